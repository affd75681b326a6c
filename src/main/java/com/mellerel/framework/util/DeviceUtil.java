/*
 * Reads ANDROID_ID from the secure settings; MelleRelOpenApi.getDeviceUUID hashes the result into
 * a UUID.
 */
package com.mellerel.framework.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
	/**
	 * 设备的 ANDROID_ID，取不到时为空串。
	 */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
