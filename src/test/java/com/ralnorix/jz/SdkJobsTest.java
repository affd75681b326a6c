/*
 * Drives the SDK flows end to end through the YZJniInterface calls the game makes. It covers
 * launch and init, a missing config file, login with a server check, logout and account switch,
 * payment orders, game events with the float button, and config and device-id lookups. Outcomes
 * are read from log tags written by the app, the SDK layers and the native side under cocos2dcpp,
 * plus the last order kept by SdkServer. Login windows are AlertDialogs, so click() presses their
 * positive button. game() and await() let the main looper and other threads run until an expected
 * count is logged.
 */
package com.ralnorix.jz;

import static android.provider.Settings.Secure.ANDROID_ID;
import static android.provider.Settings.Secure.putString;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;

import cn.uc.gamesdk.UCGameSDK;

import com.mellerel.foruc.PluginBase;
import com.mellerel.foruc.PluginImpl;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.SdkServer;
import support.AppTestCase;

public class SdkJobsTest extends AppTestCase {
	/**
	 * Idles first so a dialog posted to the main looper exists before the latest one is fetched;
	 * it is returned so callers can tell one window from another.
	 */
	private static AlertDialog click() {
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return d;
	}

	private static void game(String msg, int n) throws Exception {
		// Counts with frequency rather than contains, so n is the running total and the message of
		// a second login is told apart from the first.
		await(() -> Collections.frequency(logs("cocos2dcpp"), msg) == n);
	}

	/**
	 * n is the number of successful logins expected so far, e.g. 2 for the second login in
	 * logoutAndSwitch.
	 */
	private static AlertDialog login(int n) throws Exception {
		YZJniInterface.Login();
		AlertDialog d = click();
		game("loginEnd success", n);
		return d;
	}

	@Test
	public void logoAndInit() {
		AppActivity app = launchApp();
		assertTrue(logs("MelleRelOpenApi").contains("onGameInitEnd"));
		assertTrue(logs("CallBackListenerManager").contains("callCheckVersionResult：result= ,ret=1 ,type=102"));
		assertTrue(logs("PluginImplAds").containsAll(asList("adInit start", "adActive start")));
		assertTrue(logs("PluginImplStatistics").contains("statisticsInit in "));
		assertFalse(app.isFinishing());
	}

	@Test
	public void unreadableConfigFinishes() throws Exception {
		set(SdkConfig.class, "sConfigFile", "missing.json");
		try {
			assertTrue(launchApp().isFinishing());
			assertTrue(logs("CallBackListenerManager").contains("callPlatformInitResult：result=read platform config failed ,ret="
					+ ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED));
		} finally {
			set(SdkConfig.class, "sConfigFile", "mellerel_config.json");
		}
	}

	@Test
	public void loginVerifiedByServer() throws Exception {
		launchApp();
		login(1);
		String sid = UCGameSDK.defaultSDK().getSid(), uid = YZJniInterface.getUid();
		assertEquals("uc_" + sid, uid);
		assertEquals(uid, YZJniInterface.getGameDataAccountId());
		JSONObject data = new JSONObject(YZJniInterface.getLoginData());
		assertEquals(asList(sid, "550123", "1"), asList(data.get("sid"), data.get("gameId"), data.get("serverId")));
		// Rebuilds the expected ticket: a token from the login parameters, then a name-based UUID
		// of that token's UTF-8 bytes.
		String token = MelleRelComImpl.generateToken(PluginBase.assembleLoginPlatformParam(sid, "550123", "1"));
		assertEquals(UUID.nameUUIDFromBytes(token.getBytes("UTF-8")).toString(), YZJniInterface.getOsdkTicket());
		// Blanking gameid in the plugin's config makes the next login end as loginEnd failed even
		// though its window is clicked.
		SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).put("gameid", "");
		YZJniInterface.Login();
		click();
		game("loginEnd failed", 1);
	}

	@Test
	public void logoutAndSwitch() throws Exception {
		launchApp();
		AlertDialog d1 = login(1);
		YZJniInterface.logout();
		game("logout success", 1);
		assertEquals("", YZJniInterface.getUid());
		// After logout a new login window appears without another Login call, so the dialog
		// clicked here must be a different one from the first.
		assertNotSame(d1, click());
		game("loginEnd success", 2);
		// Switching account clears the uid and shows a login window, but, as the last assertion
		// shows, it sends no further logout success to the game.
		YZJniInterface.switchAccount();
		idle();
		assertEquals("", YZJniInterface.getUid());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click();
		game("loginEnd success", 3);
		assertEquals(1, Collections.frequency(logs("cocos2dcpp"), "logout success"));
	}

	@Test
	public void payMapsProductAndChannel() throws Exception {
		launchApp();
		// Before login the pay still opens a window that must be clicked, and the order reaches
		// SdkServer with an empty user_id.
		YZJniInterface.pay(6.9f, "gold_60", "60金币", "d", "t", "x");
		click();
		await(() -> logs("FG").contains("充值失败 msg=invalid order ,code=0"));
		assertEquals("", SdkServer.lastOrder.get("user_id"));
		login(1);
		YZJniInterface.pay(6.9f, "gold_60", "60金币", "d", "t", "x");
		await(() -> logs("FG").contains("充值失败 msg=ok ,code=-10211"));
		Map<String, String> o = SdkServer.lastOrder;
		// The amount 6.9 arrives as "6", so the fraction is dropped; the product id gains a uc_
		// prefix, the channel is 1 and the user is the logged-in uid.
		assertEquals(asList("6", "1", "uc_gold_60", YZJniInterface.getUid()),
				asList(o.get("amount"), o.get("channel_id"), o.get("product_id"), o.get("user_id")));
		// Order ids are MR, then the order's time field, then exactly four digits.
		assertTrue(logs("FG").stream().anyMatch(m -> m.matches("OnGetOrderIdSuccess ordid == MR" + o.get("time") + "\\d{4}")));
		YZJniInterface.pay(1f, "gem_1", "gem", "d", "t", "x");
		// Waiting on lastOrder rather than on a log proves this second order reached the server
		// with its own product id.
		await(() -> "gem_1".equals(SdkServer.lastOrder.get("product_id")));
	}

	@Test
	public void eventsFloatConfigAndDevice() throws Exception {
		AppActivity app = launchApp();
		login(1);
		YZJniInterface.setGameDataServerName("s1");
		YZJniInterface.setGameDataRoleId("r1");
		YZJniInterface.setGameDataRoleName("n1");
		YZJniInterface.onEnterGame();
		YZJniInterface.onCreatRole();
		YZJniInterface.onLevelUp();
		YZJniInterface.onOpenMainPage();
		YZJniInterface.onGameCheckVersionBegin();
		YZJniInterface.onGameCheckVersionEnd(true);
		YZJniInterface.onEnterLoginView();
		assertTrue(logs("MelleRelOpenApi").containsAll(asList("onEnterGame", "onCreatRole", "onLevelUp", "onOpenMainPage",
				"onGameCheckVersionBegin", "onGameCheckVersionEnd true", "onEnterLoginView")));
		assertTrue(logs("result").containsAll(asList("onEnterGame", "onCreatRole", "onLevelUp")));
		assertTrue(logs("UCGameSDK").contains("notifyZone zone=s1 roleId=r1 roleName=n1"));
		assertTrue(logs("PluginImplStatistics").contains("statisticsSetAccountInfo"));
		View root = app.getWindow().getDecorView();
		// openFloatWindow runs off the main thread, so its view work is posted; join then idle
		// lets that posted work run before the button is looked up.
		Thread gameThread = new Thread(YZJniInterface::openFloatWindow);
		gameThread.start();
		gameThread.join();
		idle();
		View f = root.findViewWithTag("uc_float_button");
		assertEquals(View.VISIBLE, f.getVisibility());
		// Called on the main thread, closeFloatWindow hides the button at once, with no idle
		// needed.
		YZJniInterface.closeFloatWindow();
		assertEquals(View.GONE, f.getVisibility());
		YZJniInterface.onExitGame();
		assertTrue(logs("result").contains("onExitGame"));
		// Exiting the game takes the button out of the view tree, not just hides it.
		assertNull(root.findViewWithTag("uc_float_button"));
		MelleRelOpenApi api = MelleRelOpenApi.getInstance();
		assertEquals("1|0", YZJniInterface.getExt1Config());
		// A key with no config entry returns the default passed in.
		assertEquals("d", api.getPlatformConfig("NONE", "d"));
		// The device UUID stays the same while ANDROID_ID does and changes when it changes, so it
		// follows ANDROID_ID.
		putString(app.getContentResolver(), ANDROID_ID, "a1");
		String u = api.getDeviceUUID();
		assertEquals(u, api.getDeviceUUID());
		putString(app.getContentResolver(), ANDROID_ID, "a2");
		assertNotEquals(u, api.getDeviceUUID());
	}
}
