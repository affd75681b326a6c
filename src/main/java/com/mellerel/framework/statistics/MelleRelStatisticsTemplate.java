/*
 * Abstract contract for the statistics plugin. Every method also receives this plugin's params map
 * from SdkConfig, looked up by its class name.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import java.util.Map;

/**
 * 数据统计插件的模板。
 */
public abstract class MelleRelStatisticsTemplate {
	public abstract void statisticsInit(Activity activity, Map<String, String> statisticsSdkInfo);

	public abstract void statisticsOnResume(Activity activity, Map<String, String> statisticsSdkInfo);

	public abstract void statisticsOnPause(Activity activity, Map<String, String> statisticsSdkInfo);

	public abstract void statisticsSetAccountInfo(Map<String, String> userInfo, Map<String, String> statisticsSdkInfo);

	/**
	 * MelleRelStatLog sends CUSTOM events here and ERROR events to statisticsError, both with a
	 * map that holds desc and detail.
	 */
	public abstract void statisticsOnCustomEvent(Activity activity, String eventId, Map<String, String> eventMap,
			Map<String, String> statisticsSdkInfo);

	public abstract void statisticsOnDebugEvent(Activity activity, String event, Map<String, String> eventMap,
			Map<String, String> statisticsSdkInfo);

	public abstract void statisticsError(Activity activity, String key, Map<String, String> params,
			Map<String, String> statisticsSdkInfo);
}
