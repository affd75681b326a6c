/*
 * Fixed identity strings for the plugin, and the key names for its configuration values.
 */
package com.mellerel.foruc;

public class Constants {
	
	
	/**
	 * Kept as a string so the leading zeros survive.
	 */
	public static final String PLUGIN_ID = "0010008";
	
	public static final String FRAMEWORK_VERSION = "v2.2.0";
	
	public static final String PLUGIN_VERSION = "v2.0.0";
	
	public static final String PLUGIN_NAME = "uc";
	
	/**
	 * Holds a fully qualified class name despite the field name.
	 */
	public static final String JAR_NAME = "com.mellerel.foruc.PluginImpl";
	
	public static final String _3RD_VERSION = "v3.4.15.3";
	

	/**
	 * 游戏信息  申请到的游戏id。
	 */
	public static final String GAME_ID = "gameid";
	
	/**
	 * 屏幕方向。
	 */
	public static final String ORIENTATION = "orientation";
	
	/**
	 * 是否显示切换账号按钮。
	 */
	public static final String SHOW_SWITCH_ACCOUNT = "showswitchaccount";
	
	/**
	 * 调试模式配置键。
	 */
	public static final String DEBUGMODE_KEY = "debugmode";
	
	/**
	 * 是否显示充值记录。
	 */
	public static final String SHOW_PAY_HISTORY = "showpayhistory";
	
}
