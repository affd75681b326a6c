/*
 * Contract for the ad plugin. MelleRelOpenApi.init calls adInit and then adActive, each with the
 * plugin's params map from SdkConfig.
 */
package com.mellerel.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 广告插件的模板。
 */
public abstract class MelleRelAdTemplate {
	public abstract void adInit(Activity activity, Map<String, String> adSdkInfo);

	public abstract void adActive(Activity activity, Map<String, String> adSdkInfo);

	public abstract void onReceive(Context context, Intent intent);
}
