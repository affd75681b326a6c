/*
 * Holds process-wide crash-report settings in volatile statics, so the crash-handling and report
 * threads see values set from other threads. init passes the application context, not the given
 * context, to CrashHandler.
 */
package com.testin.agent;

import android.content.Context;

import com.testin.agent.crash.CrashHandler;

/**
 * 崩溃上报入口
 */
public class TestinAgent {
	private static volatile String userInfo;

	private static volatile boolean localDebug;

	/** 安装 CrashHandler 为默认的未捕获异常处理器 */
	public static void init(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(
				CrashHandler.getInstance(context.getApplicationContext()));
	}

	/** 当前游戏用户，随记录上报 */
	public static void setUserInfo(String user) {
		// May be null. RecordUtil.createRecord copies the value into each record when the record
		// is made.
		userInfo = user;
	}

	public static String getUserInfo() {
		return userInfo;
	}

	/** 为 true 时 Logger 打印日志 */
	public static void setLocalDebug(boolean debug) {
		localDebug = debug;
	}

	public static boolean isLocalDebug() {
		return localDebug;
	}
}
