/*
 * Holds fixed plugin settings: the plugin class name, its assigned id, the client name and the
 * sandbox endpoints. PlugPay posts payments to PAY_URL.
 */
package com.mellerel.demo.platform.sdk;

public class Constants {
	// 必填，插件jar包中PluginImpl的包名
	public static final String JAR_NAME = "com.mellerel.platform.sdk.PluginImpl";
	
	//必填，接入平台时所分配的plugin_id
	public static final String PLUGIN_ID = "0010008";
	
	//必填，此参数用来区别客户端
	public static final String PLUGIN_NAME = "mubao";

	//选填，登录接口地址
	public static final String LOGIN_URL = "http://sandbox.platform.example/sdk/api/login";
	
	//选填，注册接口地址
	public static final String REGISTER_URL = "http://sandbox.platform.example/sdk/api/register";

	//选填，支付接口地址
	public static final String PAY_URL = "http://sandbox.platform.example/sdk/api/pay";

	//选填，充值接口地址
	public static final String RECHARGE_URL = "http://sandbox.platform.example/sdk/api/recharge";
}
