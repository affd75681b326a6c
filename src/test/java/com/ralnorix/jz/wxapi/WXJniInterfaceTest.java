/*
 * Checks that each share call starts WXEntryActivity with the text under content and the share
 * type under wechat: 10 for a friend share and 11 for a timeline share.
 */
package com.ralnorix.jz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import support.AppTestCase;

public class WXJniInterfaceTest extends AppTestCase {
	@Test
	public void sendStartsWxEntry() {
		ShadowActivity app = shadowOf(launchApp());
		WXJniInterface.sendWechatToFriend("hi");
		check(app.getNextStartedActivity(), 10);
		WXJniInterface.sendWechatToTimeline("hi");
		check(app.getNextStartedActivity(), 11);
	}

	private static void check(Intent i, int type) {
		assertEquals(WXEntryActivity.class.getName(), i.getComponent().getClassName());
		// The default 0 matches neither type, so a missing extra fails the check.
		assertEquals(type, i.getIntExtra("wechat", 0));
		assertEquals("hi", i.getStringExtra("content"));
	}
}
