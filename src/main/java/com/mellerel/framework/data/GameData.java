/*
 * Mutable bean that the game fills with account, server and role values and passes into most SDK
 * calls. MelleRelOpenApi stores the latest one in MelleRelManager.sFrameworkGameData, and
 * onEnterGame copies its fields into a map for the statistics plugin.
 */
package com.mellerel.framework.data;

/**
 * 游戏传给SDK的帐号、区服和角色数据。
 */
public class GameData {
	/**
	 * Fields start as empty strings, so getters return "" rather than null unless a setter stores
	 * null.
	 */
	private String accountId = "";
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	private String roleLevel = "";
	private String loginData = "";

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * loginData has no getter and can only be seen through toString.
	 */
	public void setLoginData(String loginData) {
		this.loginData = loginData;
	}

	@Override
	public String toString() {
		return "GameData[accountId=" + accountId + ", serverId=" + serverId + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", loginData=" + loginData + "]";
	}
}
