// Stand-in for the UC game SDK.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String name, String password);
}
