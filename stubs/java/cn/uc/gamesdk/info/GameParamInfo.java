// Stand-in for the UC game SDK.
package cn.uc.gamesdk.info;

public class GameParamInfo {
	private int gameId;
	private FeatureSwitch featureSwitch;

	public int getGameId() { return gameId; }
	public void setGameId(int gameId) { this.gameId = gameId; }
	public FeatureSwitch getFeatureSwitch() { return featureSwitch; }
	public void setFeatureSwitch(FeatureSwitch featureSwitch) { this.featureSwitch = featureSwitch; }
}
