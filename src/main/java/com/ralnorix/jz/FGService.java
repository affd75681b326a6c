package com.ralnorix.jz;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class FGService extends Service{

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		Log.i("FG", "FGService onCreate..");
		super.onCreate();
	}
	public void onDestroy() {
		stopForeground(true);
		Log.i("FG", "FGService onDestroy.");
		Intent localIntent = new Intent();
		localIntent.setClass(this, FGService.class); // 銷毀時重新啟動Service
		this.startService(localIntent);
		super.onDestroy();

	}
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("FG", "FGService onStartCommand..");
		registerAction();
		return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
	}
	private void registerAction(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_TICK");
		TimeTickReceiver timeReceiver = new TimeTickReceiver();//注册receiver；
		registerReceiver(timeReceiver, filter);
	}
	
}
