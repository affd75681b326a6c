/*
 * Keeps a service running that hears the system's once-a-minute time-tick broadcast through
 * TimeTickReceiver. The receiver is registered on start, and the service asks to be started again
 * when it is destroyed.
 */
package com.ralnorix.jz;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class FGService extends Service{
	private TimeTickReceiver timeReceiver;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		Log.i("FG", "FGService onCreate..");
		super.onCreate();
	}
	public void onDestroy() {
		// Requests a new start of this service before unregistering the receiver, so the next
		// instance registers its own receiver in onStartCommand.
		stopForeground(true);
		Log.i("FG", "FGService onDestroy.");
		Intent localIntent = new Intent();
		localIntent.setClass(this, FGService.class); // 銷毀時重新啟動Service
		this.startService(localIntent);
		unregisterReceiver(timeReceiver);
		super.onDestroy();

	}
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("FG", "FGService onStartCommand..");
		registerAction();
		super.onStartCommand(intent, flags, startId);
		// Asks the system to recreate the service and redeliver the last intent if its process is
		// killed.
		return START_REDELIVER_INTENT;
	}
	private void registerAction(){
		if (timeReceiver != null) return; // 每个服务实例只注册一次，销毁时注销
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_TICK");
		timeReceiver = new TimeTickReceiver();//注册receiver；
		registerReceiver(timeReceiver, filter);
	}
	
}
