/*
 * Tests the share screen WXEntryActivity. A share from the game starts it; it logs the scene and
 * text under WXAPI and starts a request whose reply carries the same transaction. The reply,
 * delivered through onNewIntent, sets a result text and shows the back and stay buttons. Without
 * the com.tencent.mm package installed it shows a toast and finishes. Each error code in the reply
 * extra maps to its own result text.
 */
package com.ralnorix.jz.wxapi;

import static com.utils.FGCodeContent.WECHAT_SEND_FLAG;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.ralnorix.jz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.AppTestCase;

public class WXEntryActivityTest extends AppTestCase {
	/**
	 * Extra key under which the reply intent carries its error code.
	 */
	private static final String CODE = "_wxapi_resp_errcode";

	/**
	 * Registers a com.tencent.mm package with the shadow package manager so the share path sees it
	 * as installed; without this the not-installed path runs.
	 */
	private void install() {
		PackageInfo p = new PackageInfo();
		p.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	/**
	 * Takes the intent the game started, checks that it targets the share screen, and builds the
	 * activity from that same intent so it sees the extras.
	 */
	private static ActivityController<WXEntryActivity> entry(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(WXEntryActivity.class, i).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void sharesAndGoesBack() {
		install();
		Activity app = launchApp();
		WXJniInterface.sendWechatToTimeline("tl");
		entry(app);
		// Timeline shares log scene 1, and friend shares log scene 0.
		assertEquals("scene 1: tl", logs("WXAPI").get(0));
		// Drops the next started intent so that entry() below reads the second share's intent.
		shadowOf(app).getNextStartedActivity();
		WXJniInterface.sendWechatToFriend("hi");
		// The send flag stays set while a share is under way; the back button clears it.
		assertTrue(WECHAT_SEND_FLAG);
		ActivityController<WXEntryActivity> c = entry(app);
		WXEntryActivity a = c.get();
		assertEquals("scene 0: hi", logs("WXAPI").get(1));
		View back = a.findViewById(R.id.back_game_bt);
		// Back stays hidden until a reply arrives.
		assertEquals(View.INVISIBLE, back.getVisibility());
		Intent resp = shadowOf(a).getNextStartedActivity();
		// The request the screen started is fed back as its reply and must carry the activity's
		// own transaction.
		assertEquals(a.transaction, resp.getStringExtra("_wxapi_resp_transaction"));
		c.newIntent(resp);
		assertEquals("分享成功", text(a, R.id.wechat_result));
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.stay_wechat_bt).getVisibility());
		back.performClick();
		assertFalse(WECHAT_SEND_FLAG);
		// Back does not finish at once; the finish happens only after the main looper runs, so it
		// is posted from the click.
		assertFalse(a.isFinishing());
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void notInstalledCloses() {
		Activity app = launchApp();
		WXJniInterface.sendWechatToFriend("hi");
		WXEntryActivity a = entry(app).get();
		// Not installed: a toast, the flag cleared, nothing logged under WXAPI, and a posted
		// finish.
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(WECHAT_SEND_FLAG);
		assertTrue(logs("WXAPI").isEmpty());
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void mapsErrCodes() {
		install();
		// Built straight from a reply with error code -2, with no share content.
		ActivityController<WXEntryActivity> c = Robolectric
				.buildActivity(WXEntryActivity.class, new Intent().putExtra(CODE, -2)).setup();
		Activity a = c.get();
		assertEquals("分享已取消", text(a, R.id.wechat_result));
		// Each code is fed through onNewIntent in turn and must give the text at the same index.
		int[] codes = { -4, -5, -1, 0 };
		String[] texts = { "授权被拒绝", "不支持", "未知错误", "分享成功" };
		for (int i = 0; i < codes.length; i++) {
			c.newIntent(new Intent().putExtra(CODE, codes[i]));
			assertEquals(texts[i], text(a, R.id.wechat_result));
		}
		// A screen started only by replies never starts a request of its own.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
