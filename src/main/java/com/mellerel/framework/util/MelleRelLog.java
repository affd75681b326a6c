/*
 * One static switch gates both levels, so while it is off the caught errors that MelleRelHttpApi
 * and SdkConfig log produce no output.
 */
package com.mellerel.framework.util;

import android.util.Log;

/**
 * SDK 日志，isOpenLog(true) 之后才输出。
 */
public class MelleRelLog {
	private static boolean sOpen = false;

	public static void isOpenLog(boolean open) {
		sOpen = open;
	}

	public static void d(String tag, String msg) {
		if (sOpen) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (sOpen) {
			Log.e(tag, msg);
		}
	}
}
