/*
 * Static fields shared by the whole process that hold the demo account's name and password.
 */
package com.mellerel.demo.platform.sdk;

/**
 * 演示平台当前登录的帐号，登录成功后设置；未登录时为空串。
 */
public class PluginLogin {
	public static String sUserName = "";
	public static String sPassword = "";
}
