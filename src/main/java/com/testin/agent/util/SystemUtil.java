/*
 * Reads upload settings from their own SharedPreferences file. Nothing in this class writes them,
 * so a missing key yields its default.
 */
package com.testin.agent.util;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences "testin_agent" 中的上报设置 */
public class SystemUtil {
	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("testin_agent", Context.MODE_PRIVATE);
	}

	public static int getSocketTimeout(Context context) {
		// Defaults to 30000 milliseconds when the key is absent.
		return prefs(context).getInt("socket_timeout", 30000);
	}

	/** 0 立即上报, 1 保存到本地 */
	public static int getReportMode(Context context) {
		return prefs(context).getInt("report_mode", 0);
	}
}
