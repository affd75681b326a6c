/*
 * Tests PluginImpl against UCGameSDK under Robolectric. ev records every framework callback as a
 * short string: the name plus the code, with a type after a slash where the callback has one, so
 * tests can assert exact event order. up shows the logo, registers every listener on the shared
 * CallBackListenerManager, and fills a GameData. login runs init, idles, and then accepts the
 * login dialog. cfg returns the live config map that init reads, so changes to it take effect.
 */
package com.mellerel.foruc;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.uc.gamesdk.UCGameSDK;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.openapi.MelleRelOpenApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestCase;

public class PluginImplTest extends AppTestCase {
	Activity a;
	PluginImpl p;
	GameData gd = new GameData();
	List<String> ev = new ArrayList<>();
	String msg, order;

	@Before
	public void up() {
		a = Robolectric.buildActivity(Activity.class).setup().get();
		MelleRelOpenApi.getInstance().showLogo(a, (m, c) -> {});
		idle();
		CallBackListenerManager m = CallBackListenerManager.getInstance();
		m.setPlatformInitCallBack(new IPlatformInitCallBack() {
			public void OnInitedCallback(int c, String s) { ev.add("init" + c); }
			public void OnCheckVersionCallback(int c, String s, int t) { ev.add("ver" + c + "/" + t); }
		});
		m.setLoginCallBack((s, c) -> { msg = s; ev.add("login" + c); });
		m.setLogoutCallBack((s, c, t) -> ev.add("logout" + c + "/" + t));
		m.setPayCallBack(new IPayCallBack() {
			public void OnGetOrderIdSuccess(int c, String s, String o) { order = o; ev.add("order" + c); }
			public void OnFinished(int c, String s) { msg = s; ev.add("pay" + c); }
		});
		m.setExitCallBack((s, c) -> ev.add("exit" + c));
		m.setOtherFunctionCallBack((f, r, s) -> ev.add(f + r + s));
		p = PluginImpl.getInstance();
		gd.setAccountId("u1");
		gd.setServerId("1");
		gd.setServerName("S1");
		gd.setRoleId("r9");
		gd.setRoleName("Bob");
		gd.setRoleLevel("3");
	}

	Map<String, String> cfg() {
		return SdkConfig.getInstance().getMapByName(PluginImpl.class.getName());
	}

	ViewGroup content() {
		return a.findViewById(android.R.id.content);
	}

	View fb() {
		return content().findViewWithTag("uc_float_button");
	}

	/**
	 * Clicks a button on the most recent alert dialog, then idles so posted callbacks run before
	 * the next assertion.
	 */
	void click(int b) {
		getLatestAlertDialog().getButton(b).performClick();
		idle();
	}

	void login() {
		p.init(a);
		idle();
		p.login(gd);
		click(BUTTON_POSITIVE);
	}

	void pay() {
		p.pay(6, "gold_60", "Gold", "", "1", "gold", "", "cd", 1, gd);
	}

	/**
	 * Both conditions must hold for the same log line; an empty part matches any line that has the
	 * prefix.
	 */
	boolean has(String log, String part) {
		return logs("UCGameSDK").stream().anyMatch(s -> s.startsWith(log) && s.contains(part));
	}

	@Test
	public void init() throws Exception {
		cfg().put("orientation", "1");
		cfg().remove("debugmode");
		p.init(a);
		// init adds a RelativeLayout to the content view at once, and it is gone after the looper
		// runs.
		assertTrue(content().getChildAt(0) instanceof RelativeLayout);
		idle();
		assertEquals(0, content().getChildCount());
		// orientation "1" gives PORTRAIT, and removing debugmode gives debug=false. With its own
		// config, initFails logs LANDSCAPE and debug=true.
		assertTrue(has("initSDK gameId=550123 orientation=PORTRAIT debug=false", ""));
		// init1 is followed by a version-check result of 1 with type 102.
		assertEquals(asList("init1", "ver1/102"), ev);
		// shown and hidden from another thread before the UI thread has run the show
		Thread t = new Thread(() -> {
			LayoutUtil.showLayout(a);
			LayoutUtil.hideLayout(a);
		});
		t.start();
		t.join();
		idle();
		// A hide issued right after a show from another thread leaves no layout once the UI thread
		// has run both.
		assertEquals(0, content().getChildCount());
	}

	@Test
	public void initFails() {
		// gameid 0 makes init report -10206, with no version check, and the layout is still
		// removed after idle.
		cfg().put("gameid", "0");
		p.init(a);
		idle();
		assertTrue(has("initSDK gameId=0 orientation=LANDSCAPE debug=true", ""));
		assertEquals(0, content().getChildCount());
		assertEquals(asList("init-10206"), ev);
	}

	@Test
	public void loginModes() throws Exception {
		login();
		assertEquals(asList("init1", "ver1/102", "login1"), ev);
		// In the first login mode the message is Base64 of a JSON token holding the SDK sid, the
		// game id and the server id; flag 0 is Base64.DEFAULT.
		JSONObject t = new JSONObject(new String(Base64.decode(msg, 0)));
		assertEquals(UCGameSDK.defaultSDK().getSid(), t.getString("sid"));
		assertEquals("550123", t.getString("gameId"));
		assertEquals("1", t.getString("serverId"));
		assertTrue(logs("ComSdkImpl").contains("createFloatButton"));
		// loginMode2 answers asynchronously, hence the wait for the fourth event. Its message is
		// plain JSON whose user_id is "uc_" plus the sid.
		p.loginMode2(gd);
		click(BUTTON_POSITIVE);
		await(() -> ev.size() == 4);
		assertEquals("login1", ev.get(3));
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals("uc_" + sid, new JSONObject(msg).getJSONObject("userinfo").getString("user_id"));
	}

	@Test
	public void loginClosed() {
		p.init(a);
		idle();
		p.login(gd);
		click(BUTTON_NEGATIVE);
		p.loginMode2(gd);
		click(BUTTON_NEGATIVE);
		// Declining the dialog reports -10210 in the first mode and -10201 in mode 2, and no float
		// button is created.
		assertEquals(asList("init1", "ver1/102", "login-10210", "login-10201"), ev);
		assertFalse(logs("ComSdkImpl").contains("createFloatButton"));
	}

	@Test
	public void payPaid() throws Exception {
		login();
		ev.clear();
		// setUserPays is turned off in finally so a failed wait does not leave later tests paying.
		UCGameSDK.defaultSDK().setUserPays(true);
		try {
			pay();
			await(() -> ev.size() == 2);
		} finally {
			UCGameSDK.defaultSDK().setUserPays(false);
		}
		// The order id, which begins with MR, is reported first. The pay result then carries the
		// same id as its message, and the SDK receives it as transactionNumCP.
		assertEquals(asList("order1", "pay1"), ev);
		assertTrue(order.startsWith("MR"));
		assertEquals(order, msg);
		assertTrue(has("pay ", "transactionNumCP=" + order));
	}

	@Test
	public void payUnpaidOrSessionGone() throws Exception {
		login();
		ev.clear();
		pay();
		await(() -> ev.size() == 2);
		UCGameSDK.defaultSDK().logout();
		pay();
		await(() -> ev.size() == 5);
		// An unpaid order ends with -10211. After the SDK logs out, a logout with type 109 is
		// reported, and the next pay still gets an order but ends with -10212.
		assertEquals(asList("order1", "pay-10211", "logout1/109", "order1", "pay-10212"), ev);
	}

	@Test
	public void payRunsInitAndLogin() throws Exception {
		// pay before init or login runs init, which makes the layout appear, and then shows the
		// login dialog. Accepting it leads to the order and the unpaid result.
		pay();
		assertTrue(content().getChildAt(0) instanceof RelativeLayout);
		idle();
		assertEquals("UC登录", title());
		click(BUTTON_POSITIVE);
		await(() -> ev.size() == 2);
		assertEquals(asList("order1", "pay-10211"), ev);
	}

	String title() {
		return shadowOf(getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void logout() throws Exception {
		login();
		p.openFloatWindow(0, 0, gd);
		ev.clear();
		// After logout the float button is hidden, not removed, and the next pay opens a new login
		// dialog instead of the old one.
		p.logout(gd);
		idle();
		assertEquals(asList("logout1/109"), ev);
		assertEquals(View.GONE, fb().getVisibility());
		AlertDialog last = getLatestAlertDialog();
		pay();
		idle();
		assertNotSame(last, getLatestAlertDialog());
		assertEquals("UC登录", title());
	}

	@Test
	public void exit() {
		login();
		p.openFloatWindow(0, 0, gd);
		ev.clear();
		// Declining the exit dialog reports 104 and keeps the float button; accepting reports 103
		// and removes it.
		p.exit(gd);
		click(BUTTON_NEGATIVE);
		assertNotNull(fb());
		p.exit(gd);
		click(BUTTON_POSITIVE);
		assertNull(fb());
		assertEquals(asList("exit104", "exit103"), ev);
	}

	@Test
	public void floatCenterRoleAndOther() {
		login();
		// The first argument becomes the button's x position; closeFloatWindow hides the button
		// without removing it.
		p.openFloatWindow(5, 7, gd);
		assertEquals(View.VISIBLE, fb().getVisibility());
		assertEquals(5f, fb().getX(), 0);
		p.closeFloatWindow();
		assertEquals(View.GONE, fb().getVisibility());
		p.enterPlatformCenter(gd);
		assertEquals("UC用户中心", title());
		p.onEnterGame(gd);
		// onEnterGame passes the server name and role to the SDK and submits role data as JSON
		// that includes roleLevel.
		assertTrue(has("notifyZone zone=S1 roleId=r9 roleName=Bob", ""));
		assertTrue(has("submitExtendData type=loginGameRole", "\"roleLevel\":\"3\""));
		ev.clear();
		// The answer comes through the other-function listener as the name, result 1, and the
		// argument, joined into "f11x".
		p.callOtherFunction("f1", "x");
		idle();
		assertEquals(asList("f11x"), ev);
	}
}
