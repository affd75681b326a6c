/*
 * Implements the ad template's init and active hooks as a singleton. Each hook only logs and shows
 * a short toast on the UI thread, and the broadcast hook only logs.
 */
package com.mellerel.demo.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

public class PluginImplAds extends MelleRelAdTemplate {
	private static String TAG = PluginImplAds.class.getSimpleName();
	private static PluginImplAds sPluginImplAds = null;

	private String eventId = "0";
	private String label = "0";

	private PluginImplAds() {
	}

	public static PluginImplAds getInstance() {
		if (sPluginImplAds == null) {
			sPluginImplAds = new PluginImplAds();
		}
		return sPluginImplAds;
	}

	@Override
	public void adInit(final Activity activity, Map<String, String> adSdkInfo) {
		MelleRelLog.d(TAG, "adInit start");

		// A toast must be shown on the UI thread, so it is posted there, while the log lines run
		// on the caller's thread; the toast may therefore appear after "adInit end" is logged.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "广告初始化接口调用成功", Toast.LENGTH_SHORT)
				.show();
			}
		});

		MelleRelLog.d(TAG, "adInit end");
	}

	@Override
	public void adActive(final Activity activity, Map<String, String> adSdkInfo) {
		MelleRelLog.d(TAG, "adActive start");
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "广告Active接口调用成功", Toast.LENGTH_SHORT)
				.show();
			}
		});

		MelleRelLog.d(TAG, "adActive end");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		MelleRelLog.d(TAG, "onReceive over");

	}

}
