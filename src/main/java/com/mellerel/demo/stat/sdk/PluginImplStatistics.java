/*
 * Implements the framework's statistics template as a lazily created singleton. Each callback
 * except the debug one logs a line and shows a short toast on the UI thread. statisticsInit stores
 * its activity in a static field. statisticsSetAccountInfo receives no activity and reads that
 * field instead, so init must run before account info is set.
 */
package com.mellerel.demo.stat.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

public class PluginImplStatistics extends MelleRelStatisticsTemplate {
	
	
	/**
	 * Single shared instance, created on the first getInstance call and returned unchanged on
	 * every later call.
	 */
	private static PluginImplStatistics Impl;
	private static String TAG = PluginImplStatistics.class.getSimpleName();
	/**
	 * Activity from the most recent statisticsInit; it stays null until init has run at least
	 * once.
	 */
	private static Activity act = null;
	/**
	 * Private, so the only instance comes through getInstance.
	 */
	private PluginImplStatistics(){
		
	}
	
	public static PluginImplStatistics getInstance(){
		if (Impl==null) {
			Impl = new PluginImplStatistics();
		}
		return Impl;
	}

	@Override
	public void statisticsInit(final Activity activity,
			Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsInit in ");
		// Kept so statisticsSetAccountInfo, which gets only maps, still has an activity to post
		// its toast to.
		act = activity;
		/*
		 * 这里实现第三方数据接口的初始化
		 */
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// Toasts must be shown from a thread with a Looper, hence the runOnUiThread
				// wrapper; it runs at once if the caller is already on the UI thread.
				Toast.makeText(activity, "数据初始化接口调用成功", Toast.LENGTH_SHORT).show();	
			}
			
		});
	}

	@Override
	public void statisticsOnResume(final Activity activity,
			Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsOnResume");
		/*
		 * 这里调用第三方数据接口，游戏恢复
		 */
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(activity, "数据游戏打开 恢复接口调用成功", Toast.LENGTH_SHORT).show();	
			}
			
		});
		
	}

	@Override
	public void statisticsOnPause(final Activity activity,
			Map<String, String> statisticsSdkInfo) {
		MelleRelLog.d(TAG, "statisticsOnPause");
		/*
		 * 这里调用第三方数据接口，游戏暂停
		 */
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(activity, "数据游戏暂停接口调用成功", Toast.LENGTH_SHORT).show();	
			}
			
		});
		
	}

	@Override
	public void statisticsSetAccountInfo(Map<String, String> userInfo,
			Map<String, String> statisticsSdkInfo) {
		// Uses the stored act rather than a parameter, so calling this before statisticsInit
		// dereferences null.
		MelleRelLog.d(TAG, "statisticsSetAccountInfo");
		/*
		 * 这里调用第三方数据接口，设置用户信息，一般在游戏登陆成功后调用
		 * userInfo：需要设置的用户信息
		 */
			act.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(act, "数据设置用户信息接口调用成功", Toast.LENGTH_SHORT).show();
			}
			
		});
	}

	@Override
	public void statisticsOnCustomEvent(final Activity activity,
			String eventId, Map<String, String> eventMap,
			Map<String, String> statisticsSdkInfo) {
		/*
		 * 这里调用第三方数据接口，自定义事件
		 * eventId：自定义事件id
		 * eventMap：具体事件内容
		 */
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(activity, "数据自定义事件接口调用成功", Toast.LENGTH_SHORT).show();	
			}
			
		});
	}

	/**
	 * Empty body: debug events are accepted and nothing is logged or shown.
	 */
	@Override
	public void statisticsOnDebugEvent(Activity activity, String event,
			Map<String, String> eventMap, Map<String, String> statisticsSdkInfo) {
		/*
		 * 这里调用第三方数据接口，输出DebugLog
		 * event：自定义事件id
		 * eventMap：具体事件内容
		 */
		}

	@Override
	public void statisticsError(final Activity activity, String key,
			Map<String, String> params, Map<String, String> statisticsSdkInfo) {
		// The key, params and SDK info maps are not read; only the fixed toast text is shown.
		MelleRelLog.d(TAG, "statisticsError ");
		/*
		 * 这里调用第三方数据接口，上传错误
		 * key：错误key
		 * params：参数，一般都是基类定义好的参数
		 * statisticsSdkInfo：第三方SDK信息，一般都是基类定义好的参数
		 */
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(activity, "数据错误事件接口调用成功", Toast.LENGTH_SHORT).show();	
				
			}
			
		});
	}

}
