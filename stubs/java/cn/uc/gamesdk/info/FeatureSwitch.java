// Stand-in for the UC game SDK.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean payHistory, switchAccount;

	public FeatureSwitch(boolean payHistory, boolean switchAccount) {
		this.payHistory = payHistory;
		this.switchAccount = switchAccount;
	}

	@Override
	public String toString() {
		return "payHistory=" + payHistory + " switchAccount=" + switchAccount;
	}
}
