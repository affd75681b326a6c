/*
 * Keeps a Context, a config id and a boolean flag in static fields, overwrites them on each init
 * call, and logs the id and the flag.
 */
package com.mellerel.framework.util;

import android.content.Context;

/**
 * 保存 flycode 所需的参数，供 SDK 之后使用。
 */
public class FlyCodeUtil {
	private static Context sContext;
	private static String sConfigId;
	private static boolean sIsForeign;

	public static void init(Context context, String configId, boolean isForeign) {
		sContext = context;
		sConfigId = configId;
		sIsForeign = isForeign;
		MelleRelLog.d(FlyCodeUtil.class.getSimpleName(), "init configId=" + configId + " ,isForeign=" + isForeign);
	}
}
