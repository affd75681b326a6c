/*
 * Checks WebTask form posts. The pay URL receives the fields without the empty one and hands the
 * response body to the callback. The none.zip URL gives null. With no active network nothing is
 * sent, and the callback still runs with null.
 */
package com.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.DemoPayServer;
import support.AppTestCase;

public class WebTaskTest extends AppTestCase {
	@Test
	public void postsFormAndHandsBody() throws Exception {
		assertTrue(post("http://sandbox.platform.example/sdk/api/pay").contains("余额不足"));
		// The "empty" entry given to addPart is missing here, so empty values are left out of the
		// form.
		assertEquals(Map.of("username", "u", "order_id", "o", "money", "6"), DemoPayServer.lastForm);
		assertNull(post("http://cdn.update.example/127/cdn1/inner/none.zip"));
		// Cleared so that a later non-null value could only come from the offline post.
		DemoPayServer.lastForm = null;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(post("http://sandbox.platform.example/sdk/api/pay"));
		assertNull(DemoPayServer.lastForm);
	}

	private static String post(String url) throws Exception {
		// got[1] marks that the callback ran, because got[0] may rightly be null.
		String[] got = new String[2];
		WebTask t = new WebTask(RuntimeEnvironment.getApplication(), (id, r, e) -> {
			got[0] = r;
			got[1] = "done";
		}, 1);
		t.addPart(Map.of("username", "u", "order_id", "o", "money", "6", "empty", ""));
		t.execute(url);
		await(() -> got[1] != null);
		return got[0];
	}
}
