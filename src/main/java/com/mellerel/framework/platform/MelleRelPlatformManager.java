/*
 * Singleton holding the one platform plugin that MelleRelOpenApi.showLogo creates. getActivity
 * forwards to MelleRelManager, so the Activity is stored in one place only.
 */
package com.mellerel.framework.platform;

import android.app.Activity;

import com.mellerel.framework.MelleRelManager;

/**
 * 保存配置中创建的平台插件。
 */
public class MelleRelPlatformManager {
	private static MelleRelPlatformManager sInstance = null;
	private MelleRelPlatformTemplate mPlatform;

	public static MelleRelPlatformManager getInstance() {
		if (sInstance == null) {
			sInstance = new MelleRelPlatformManager();
		}
		return sInstance;
	}

	public Activity getActivity() {
		return MelleRelManager.getInstance().getActivity();
	}

	public MelleRelPlatformTemplate getPlatform() {
		return mPlatform;
	}

	public void setPlatform(MelleRelPlatformTemplate platform) {
		mPlatform = platform;
	}
}
