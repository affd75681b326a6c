/*
 * Singleton created on the first getInstance call, holding the game's Activity and the ad and
 * statistics plugins so other SDK classes can reach them without passing references around.
 * MelleRelOpenApi.showLogo fills all of these fields and init resets the Activity; until then the
 * getters return null.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;

/**
 * 保存游戏的 Activity、最近一次传入的游戏数据，以及广告和数据统计插件。
 */
public class MelleRelManager {
	private static MelleRelManager sInstance = null;
	/**
	 * 游戏最近一次传给 SDK 的数据，注销成功时由 CallBackListenerManager 清空。
	 */
	public static GameData sFrameworkGameData = null;
	private Activity mActivity;
	private MelleRelAdTemplate mAdPlugin;
	private MelleRelStatisticsTemplate mStatisticsPlugin;

	public static MelleRelManager getInstance() {
		if (sInstance == null) {
			sInstance = new MelleRelManager();
		}
		return sInstance;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Needs setActivity to have run first, because it dereferences the stored Activity. The
	 * application context it returns outlives that Activity.
	 */
	public Context getContext() {
		return mActivity.getApplicationContext();
	}

	public String getPlatformConfig(String key, String defaultValue) {
		return SdkConfig.getInstance().getPlatformConfig(key, defaultValue);
	}

	public MelleRelAdTemplate getAdPlugin() {
		return mAdPlugin;
	}

	public void setAdPlugin(MelleRelAdTemplate adPlugin) {
		mAdPlugin = adPlugin;
	}

	public MelleRelStatisticsTemplate getStatisticsPlugin() {
		return mStatisticsPlugin;
	}

	public void setStatisticsPlugin(MelleRelStatisticsTemplate statisticsPlugin) {
		mStatisticsPlugin = statisticsPlugin;
	}
}
