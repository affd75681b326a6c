/*
 * Launches AppActivity under Robolectric and checks start-up, forwarding of lifecycle calls to the
 * SDK, the back-key exit dialog, and JniInterface.mHandler. Log tags such as cocos2dcpp and
 * MelleRelOpenApi show which native and SDK calls ran. For the exit checks a SecurityManager whose
 * checkExit throws is installed, so System.exit surfaces as a SecurityException instead of ending
 * the JVM. The previous manager is restored in finally.
 */
package com.ralnorix.jz;

import static android.view.KeyEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.testin.agent.crash.CrashHandler;
import com.utils.FGCodeContent;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import support.AppTestCase;

public class AppActivityTest extends AppTestCase {
	@Test
	public void launchStoresVersionStartsSdkAndService() {
		AppActivity app = launchApp();
		// A launch stores the version in FGShared, passes the package name to native code,
		// installs CrashHandler, sets channel 1, notifies the SDK, keeps the screen on, and starts
		// FGService.
		assertEquals("1.0", app.getSharedPreferences("FGShared", 0).getString("versionCode", null));
		assertTrue(logs("cocos2dcpp").contains("initAppPackageName"));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertEquals(1, JniInterface.mRalnorixChannel);
		assertTrue(logs("MelleRelOpenApi").contains("onGameInitEnd"));
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FGService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void changedVersionDeletesPackageFolder() throws Exception {
		android.content.SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("FGShared", 0);
		// After the first launch the stored 0.9 is unchanged. The package folder is created only
		// afterwards. The second launch deletes the whole package directory and only then stores
		// 1.0.
		p.edit().putString("versionCode", "0.9").commit();
		launchApp();
		assertEquals("0.9", p.getString("versionCode", null));
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "package/sub");
		assertTrue(dir.mkdirs() && new File(dir, "f").createNewFile());
		launchApp();
		assertFalse(dir.getParentFile().exists());
		assertEquals("1.0", p.getString("versionCode", null));
	}

	@Test
	public void lifecycleReachesSdkOnlyOnChannel1() {
		AppActivity app = launchApp();
		ShadowLog.clear();
		hooks(app);
		// With channel 1 every hook reaches the SDK in call order; after channel is set to 0, none
		// does.
		assertEquals(asList("onStartGame", "onStopGame", "onPauseGame", "onResumeGame", "onSaveInstanceState",
				"onNewIntent", "onConfigurationChanged", "onActivityResult", "onDestroy"), logs("MelleRelOpenApi"));
		JniInterface.mRalnorixChannel = 0;
		ShadowLog.clear();
		hooks(app);
		assertEquals(0, logs("MelleRelOpenApi").size());
	}

	private static void hooks(AppActivity a) {
		a.onStart();
		a.onStop();
		a.onPause();
		a.onResume();
		a.onSaveInstanceState(new Bundle());
		a.onNewIntent(new Intent());
		a.onConfigurationChanged(new Configuration());
		a.onActivityResult(1, 0, null);
		a.onDestroy();
	}

	@Test
	public void backKeyExitFlow() {
		AppActivity app = launchApp();
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int status) {
				throw new SecurityException();
			}
		});
		try {
			// A repeated key-down, with repeat count 1, starts no exit flow.
			app.onKeyDown(KEYCODE_BACK, KeyEvent.changeTimeRepeat(new KeyEvent(ACTION_DOWN, KEYCODE_BACK), 0, 1));
			assertFalse(logs("MelleRelOpenApi").contains("exit"));
			// A first press is consumed and shows a dialog. The negative button keeps the activity
			// running and calls no onExitGame.
			assertTrue(app.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK)));
			answer(AlertDialog.BUTTON_NEGATIVE);
			assertFalse(app.isFinishing() || logs("MelleRelOpenApi").contains("onExitGame"));
			// Accepting marks the activity finishing, runs onExitGame and then exits;
			// onBackPressed goes through the same dialog and exit.
			exits(() -> app.onKeyDown(KEYCODE_BACK, new KeyEvent(ACTION_DOWN, KEYCODE_BACK)));
			assertTrue(app.isFinishing());
			exits(app::onBackPressed);
		} finally {
			System.setSecurityManager(old);
		}
	}

	private static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		idle();
	}

	private static void exits(Runnable back) {
		ShadowLog.clear();
		back.run();
		// The positive button ends in System.exit, which the installed SecurityManager turns into
		// a SecurityException.
		assertThrows(SecurityException.class, () -> answer(AlertDialog.BUTTON_POSITIVE));
		assertTrue(logs("MelleRelOpenApi").contains("onExitGame"));
	}

	@Test
	public void handlerHandsResultsToGame() {
		AppActivity app = launchApp();
		List<Runnable> queued = new ArrayList<>();
		// The anonymous view collects queued Runnables instead of running them; the assertions
		// rely on JniInterface queueing onto this view.
		new Cocos2dxGLSurfaceView(app) {
			@Override
			public void queueEvent(Runnable r) {
				queued.add(r);
			}
		};
		ShadowLog.clear();
		JniInterface.mHandler.obtainMessage(FGCodeContent.LOGIN_END_MSG, 1, 0).sendToTarget();
		JniInterface.mHandler.obtainMessage(FGCodeContent.LOGIN_END_MSG, 0, 0).sendToTarget();
		JniInterface.mHandler.obtainMessage(FGCodeContent.INPUT_DONE_MSG, "abc").sendToTarget();
		JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_SUCCESS);
		JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_FAILED);
		idle();
		// After idle the handler has only queued work, and nothing native has run. Running the
		// queue then calls the callbacks in message order, with arg1 1 as success and 0 as
		// failure.
		assertEquals(0, logs("cocos2dcpp").size());
		queued.forEach(Runnable::run);
		assertEquals(asList("loginEnd success", "loginEnd failed", "inputDone abc", "logout success", "logout failed"),
				logs("cocos2dcpp"));
	}
}
