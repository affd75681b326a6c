/*
 * Runs on every TIME_TICK broadcast, once a minute. It looks for FGService by class name among all
 * running services and starts it only when no match is found.
 */
package com.ralnorix.jz;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 每分钟的 TIME_TICK 到来时，FGService 没在运行就重新启动它。
 */
public class TimeTickReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so a match is never cut off by the
		// list limit.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (FGService.class.getName().equals(info.service.getClassName())) {
				return;
			}
		}
		Log.i("FG", "TimeTickReceiver start FGService");
		context.startService(new Intent(context, FGService.class));
	}
}
