// Stand-in for the UC game SDK.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private float amount;
	private String customInfo, transactionNumCP, roleId, roleName;

	public float getAmount() { return amount; }
	public void setAmount(float amount) { this.amount = amount; }
	public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
	public void setTransactionNumCP(String transactionNumCP) { this.transactionNumCP = transactionNumCP; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }

	@Override
	public String toString() {
		return "amount=" + amount + " transactionNumCP=" + transactionNumCP + " customInfo=" + customInfo
				+ " roleId=" + roleId + " roleName=" + roleName;
	}
}
