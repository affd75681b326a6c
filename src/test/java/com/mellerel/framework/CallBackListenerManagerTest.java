/*
 * Checks how CallBackListenerManager delivers results. Each call returns whether a listener was
 * set. The listener call is posted, so it runs only after idle. Every result writes a statistics
 * line under MelleRelStatLog. start launches the app, clears toasts and logs, creates a fresh
 * manager, and installs a known GameData so tests can see whether logout clears it.
 */
package com.mellerel.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.AppTestCase;

public class CallBackListenerManagerTest extends AppTestCase {
	private final List<String> got = new ArrayList<>();
	private final GameData data = new GameData();
	private CallBackListenerManager m;

	private void start() {
		launchApp();
		ShadowToast.reset();
		ShadowLog.clear();
		m = new CallBackListenerManager();
		MelleRelManager.sFrameworkGameData = data;
	}

	private static List<String> stats() {
		return logs("MelleRelStatLog");
	}

	@Test
	public void noListenerDrops() {
		start();
		m.setLoginCallBack((r, c) -> got.add(r));
		// Setting null removes the listener. Calls then return false and never reach the old
		// listener, and login logs an ERROR statistic for login_end.
		m.setLoginCallBack(null);
		assertFalse(m.callLoginResult("r", 1));
		assertFalse(m.callPayResult("r", 1));
		assertFalse(m.callLogoutResult("r", 1, 109));
		idle();
		assertTrue(got.isEmpty());
		// A logout that finds no listener leaves the shared game data in place.
		assertSame(data, MelleRelManager.sFrameworkGameData);
		assertTrue(stats().contains("ERROR eventId=login_end ,desc=getCallBack == null ,detail=getCallBack == null"));
	}

	@Test
	public void resultsReachStatistics() {
		start();
		m.setLoginCallBack((r, c) -> got.add(r + c));
		// Code 1 logs a CUSTOM login_end event with empty fields and a toast confirming the custom
		// event. Code -7 logs an ERROR with the code as desc and the result as detail, with its
		// own toast.
		assertTrue(m.callLoginResult("ok", 1));
		idle();
		assertEquals("数据自定义事件接口调用成功", getTextOfLatestToast());
		assertTrue(m.callLoginResult("bad", -7));
		idle();
		assertEquals("数据错误事件接口调用成功", getTextOfLatestToast());
		assertTrue(logs("PluginImplStatistics").contains("statisticsError "));
		m.setPlatformInitCallBack(new com.mellerel.framework.callbacklistener.IPlatformInitCallBack() {
			public void OnInitedCallback(int c, String r) {
			}

			public void OnCheckVersionCallback(int c, String r, int t) {
				got.add(r + c + t);
			}
		});
		// A version-check result adds its type to the ERROR line, here 2.
		assertTrue(m.callCheckVersionResult("t", -2, 2));
		idle();
		assertEquals(asList("ok1", "bad-7", "t-22"), got);
		assertTrue(stats().containsAll(asList("CUSTOM eventId=login_end ,desc= ,detail=", "ERROR eventId=login_end ,desc=-7 ,detail=bad",
				"ERROR eventId=platform_check_version_end ,desc=-2 ,detail=t ,type=2")));
	}

	@Test
	public void logoutClearsDataOnlyOnSuccess() {
		start();
		m.setLogoutCallBack((r, c, t) -> got.add(r + c + t));
		assertTrue(m.callLogoutResult("a", -1, 109));
		// The two-argument form delivers type 108. Only code 1 with type 110 clears
		// sFrameworkGameData; -1 with 109 and 1 with 108 keep it.
		assertTrue(m.callLogoutResult("b", 1));
		assertSame(data, MelleRelManager.sFrameworkGameData);
		assertTrue(m.callLogoutResult("c", 1, 110));
		assertNull(MelleRelManager.sFrameworkGameData);
		idle();
		assertEquals(asList("a-1109", "b1108", "c1110"), got);
	}

	@Test
	public void closedLogIsSilent() {
		// While logging is closed, d and e print nothing; after reopening, only z appears under
		// tag T.
		MelleRelOpenApi.getInstance().isOpenLog(false);
		MelleRelLog.d("T", "x");
		MelleRelLog.e("T", "y");
		MelleRelOpenApi.getInstance().isOpenLog(true);
		MelleRelLog.d("T", "z");
		assertEquals(asList("z"), logs("T"));
	}
}
