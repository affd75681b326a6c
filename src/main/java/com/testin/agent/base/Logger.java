/*
 * Routes info and warn to android.util.Log only while TestinAgent.isLocalDebug() is true;
 * otherwise the message is dropped.
 */
package com.testin.agent.base;

import android.util.Log;

import com.testin.agent.TestinAgent;

/** 仅在本地调试模式下打印 */
public class Logger {
	public static void info(String tag, String msg) {
		if (TestinAgent.isLocalDebug()) {
			Log.i(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (TestinAgent.isLocalDebug()) {
			Log.w(tag, msg);
		}
	}
}
