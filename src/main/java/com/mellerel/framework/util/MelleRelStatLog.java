/*
 * Sends a statistics event to the statistics plugin stored in MelleRelManager, choosing the
 * custom-event method or the error method by StatType. The console switch controls only the Log.d
 * line; the event is reported to the plugin whether or not the switch is on.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.util.Log;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 统计日志：isOpenStatLog(true) 之后输出，并交给数据统计插件上报。
 */
public class MelleRelStatLog {
	private static String sLogTag = MelleRelStatLog.class.getSimpleName();
	private static boolean sOpen = false;

	public enum StatType {
		CUSTOM, ERROR
	}

	public static void isOpenStatLog(boolean open) {
		sOpen = open;
	}

	public static void log(StatType type, String eventId, String desc, String detail) {
		if (sOpen) {
			Log.d(sLogTag, type + " eventId=" + eventId + " ,desc=" + desc + " ,detail=" + detail);
		}
		MelleRelStatisticsTemplate plugin = MelleRelManager.getInstance().getStatisticsPlugin();
		Activity activity = MelleRelManager.getInstance().getActivity();
		// Skips reporting until showLogo has set a statistics plugin and an Activity is known, so
		// events before that can only be printed.
		if (plugin == null || activity == null) {
			return;
		}
		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("desc", desc);
		eventMap.put("detail", detail);
		Map<String, String> sdkInfo = SdkConfig.getInstance().getMapByName(plugin.getClass().getName());
		if (type == StatType.CUSTOM) {
			plugin.statisticsOnCustomEvent(activity, eventId, eventMap, sdkInfo);
		} else {
			plugin.statisticsError(activity, eventId, eventMap, sdkInfo);
		}
	}
}
