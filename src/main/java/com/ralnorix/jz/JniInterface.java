/*
 * Connects the Java side to the game's native library. setActivityContext and setChannel must run
 * before Init. Init calls YZJniInterface.Init only when the channel equals FG_CHANNEL_MELLEREL,
 * and that call needs the stored activity. Results posted to mHandler arrive on the main looper
 * and are copied out of the Message. They are then queued onto the Cocos2dx GL thread, where the
 * matching private native callback runs. Message codes not in the switch are ignored.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.utils.FGCodeContent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏原生库(libcocos2dcpp)的 Java 接口。mHandler 收到的结果在 GL 线程交给游戏。
 */
public class JniInterface {
	/**
	 * Starts as FG_CHANNEL_NONE, so Init does nothing until setChannel stores the Mellerel
	 * channel.
	 */
	public static int mRalnorixChannel = FGCodeContent.FG_CHANNEL_NONE;
	public static Activity m_CrtActivity = null;

	public static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.i("FG", "JniInterface handleMessage what=" + msg.what);
			// what, arg1 and obj are copied into finals because the Looper recycles the Message
			// once handleMessage returns, which is before the queued Runnable runs on the GL
			// thread.
			final int what = msg.what;
			final int arg1 = msg.arg1;
			final Object obj = msg.obj;
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					switch (what) {
					case FGCodeContent.LOGIN_END_MSG:
						// Only an arg1 of 1 counts as success; 0 or any other value is passed as
						// failure.
						nativeLoginEnd(arg1 == 1);
						break;
					case FGCodeContent.INPUT_DONE_MSG:
						// obj must be a String or null, otherwise the cast throws on the GL
						// thread.
						nativeInputDone((String) obj);
						break;
					case FGCodeContent.LOGOUT_SUCCESS:
						nativeLogoutSuccess();
						break;
					case FGCodeContent.LOGOUT_FAILED:
						nativeLogoutFailed();
						break;
					}
				}
			});
		}
	};

	public static void setChannel(int channel) {
		Log.i("FG", "setChannel " + channel);
		mRalnorixChannel = channel;
	}

	/**
	 * YZJniInterface.Init 需要自己的 m_CrtActivity，所以两处一起设置。
	 */
	public static void setActivityContext(Activity activity) {
		m_CrtActivity = activity;
		YZJniInterface.m_CrtActivity = activity;
	}

	public static void Init() {
		if (mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL) {
			YZJniInterface.Init();
		}
	}

	public static native void initAndroidAdId();

	public static native void initAppPackageName();

	private static native void nativeLoginEnd(boolean success);

	private static native void nativeInputDone(String text);

	private static native void nativeLogoutSuccess();

	private static native void nativeLogoutFailed();
}
