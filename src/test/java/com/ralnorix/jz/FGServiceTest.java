/*
 * Checks that FGService keeps itself alive through TIME_TICK broadcasts. Starting it twice
 * registers exactly one TimeTickReceiver. A tick while the ActivityManager lists the service
 * starts nothing, and a tick with the service missing from that list starts it again. Destroying
 * the service starts it once more and unregisters the receiver.
 */
package com.ralnorix.jz;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import support.AppTestCase;

public class FGServiceTest extends AppTestCase {
	@Test
	public void serviceKeptAliveByTimeTick() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication sa = shadowOf(app);
		// Two start commands must still leave a single receiver, so a repeated onStartCommand does
		// not register a second one.
		ServiceController<FGService> c = Robolectric.buildService(FGService.class).create().startCommand(0, 1).startCommand(0, 2);
		assertEquals(1, ticks(sa));
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, FGService.class);
		// The tick's outcome depends on whether this running-services list holds FGService; here
		// it does, so the tick below must not restart it.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(singletonList(running));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		// getNextStartedService removes the intent it returns, so null here means this tick
		// started nothing.
		assertNull(sa.getNextStartedService());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(emptyList());
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertStarted(sa.getNextStartedService());
		c.destroy();
		assertStarted(sa.getNextStartedService());
		assertEquals(0, ticks(sa));
	}

	/** TIME_TICK receivers registered now. */
	private static long ticks(ShadowApplication sa) {
		// Counts only TimeTickReceiver instances whose filter has TIME_TICK, so other receivers
		// the app registers do not change the number.
		return sa.getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof TimeTickReceiver
				&& r.intentFilter.hasAction(Intent.ACTION_TIME_TICK)).count();
	}

	private static void assertStarted(Intent i) {
		assertEquals(FGService.class.getName(), i.getComponent().getClassName());
	}
}
