package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.testin.agent.crash.CrashHandler;

import org.junit.Test;

import support.AppTestCase;

public class AppActivityTest extends AppTestCase {
	@Test
	public void launchStoresVersionStartsSdkAndService() {
		AppActivity app = launchApp();
		assertEquals("1.0", app.getSharedPreferences("FGShared", 0).getString("versionCode", null));
		assertTrue(logs("cocos2dcpp").contains("initAppPackageName"));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		assertEquals(1, JniInterface.mRalnorixChannel);
		assertTrue(logs("MelleRelOpenApi").contains("onGameInitEnd"));
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FGService.class.getName(), service.getComponent().getClassName());
	}
}
