/*
 * Drives PlugPay's pay dialog under Robolectric against DemoPayServer, for a fixed amount, an
 * amount the user types, and a user who is not logged in. open sets the login name as both user
 * name and password, clears DemoPayServer.lastForm, and shows the dialog. pay clicks the view with
 * id 3 and waits until the callback list reaches a given size. Each reply is recorded as "status
 * message", and reset restores the shared statics after every test.
 */
package com.mellerel.demo.platform.sdk;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.DemoPayServer;
import support.AppTestCase;

public class PlugPayTest extends AppTestCase {
	private final List<String> got = new ArrayList<String>();
	private final IPlugPayCallBack cb = (status, msg) -> got.add(status + " " + msg);

	/**
	 * A null amount selects the overload without an amount, which shows an amount field; a number
	 * selects the fixed-amount overload with its flag set to true.
	 */
	private Activity open(String user, Integer amount) {
		PluginLogin.sUserName = user;
		PluginLogin.sPassword = user;
		DemoPayServer.lastForm = null;
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		if (amount == null) {
			PlugPay.getInstance().showPayView(a, false, "o2", cb);
		} else {
			PlugPay.getInstance().showPayView(a, true, amount, "o1", cb);
		}
		idle();
		assertTrue(PlugPay.sAlertDialog.isShowing());
		return a;
	}

	private void pay(int replies) throws Exception {
		PlugPay.sPayView.findViewById(3).performClick();
		// replies is the total number of replies expected so far, not the number added by this
		// call; for example, pay(2) follows one earlier reply.
		await(() -> got.size() == replies);
	}

	@After
	public void reset() {
		PluginLogin.sUserName = "";
		PluginLogin.sPassword = "";
		DemoPayServer.pays = false;
	}

	@Test
	public void fixedAmount() throws Exception {
		open("u", 6);
		assertEquals("本次充值金额为6元,\n订单号:o1", PlugPay.sPayInfoText.getText().toString());
		pay(1);
		assertEquals("1 余额不足", got.get(0));
		assertEquals("支付失败：msg=余额不足", ShadowToast.getTextOfLatestToast());
		assertTrue(PlugPay.sAlertDialog.isShowing());
		Map<String, String> f = DemoPayServer.lastForm;
		// The form carries the login name as username and password, is_qa 1 for the fixed-amount
		// dialog, the order id, and the amount.
		assertEquals("u u 1 o1 6", f.get("username") + " " + f.get("password") + " " + f.get("is_qa") + " "
				+ f.get("order_id") + " " + f.get("money"));
		DemoPayServer.pays = true;
		pay(2);
		// On success the message is JSON text that contains the success word, and the dialog
		// closes. After the earlier failure it stayed open.
		assertTrue(got.get(1), got.get(1).startsWith("0 {") && got.get(1).contains("支付成功"));
		assertFalse(PlugPay.sAlertDialog.isShowing());
	}

	@Test
	public void enteredAmount() throws Exception {
		open("u", null);
		// A non-number and an amount above 10000 are both rejected with a toast before any form is
		// sent.
		String[][] bad = { { "x", "支付金额不合法或超过最大范围" }, { "10001", "支付钱超过10000了" } };
		for (String[] b : bad) {
			PlugPay.sAmountText.setText(b[0]);
			PlugPay.sPayView.findViewById(3).performClick();
			assertEquals(b[1], ShadowToast.getTextOfLatestToast());
		}
		assertNull(DemoPayServer.lastForm);
		PlugPay.sAmountText.setText("25");
		pay(1);
		assertEquals("25 0 o2", DemoPayServer.lastForm.get("money") + " " + DemoPayServer.lastForm.get("is_qa") + " "
				+ DemoPayServer.lastForm.get("order_id"));
		assertEquals("1 余额不足", got.get(0));
		// In the entered-amount dialog a failed payment still closes the dialog, unlike the
		// fixed-amount case.
		assertFalse(PlugPay.sAlertDialog.isShowing());
	}

	@Test
	public void notLoggedInAndCancel() throws Exception {
		// Without a login each attempt replies with ERROR_CODE_PAY_LOGIN and sends no form;
		// cancelling the dialog then adds a separate -1 reply.
		String no = ErrorCode.ERROR_CODE_PAY_LOGIN + " 帐号没登陆";
		open("", 6);
		pay(1);
		assertEquals(no, got.get(0));
		assertEquals("帐号没登陆", ShadowToast.getTextOfLatestToast());
		PlugPay.sAlertDialog.cancel();
		idle();
		assertEquals("-1 支付取消", got.get(1));
		open("", null);
		PlugPay.sAmountText.setText("5");
		// 3 counts the two replies from the first dialog plus this one.
		pay(3);
		assertEquals(no, got.get(2));
		PlugPay.sAlertDialog.cancel();
		idle();
		assertEquals("-1 支付取消", got.get(3));
		assertNull(DemoPayServer.lastForm);
	}
}
