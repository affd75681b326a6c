/*
 * Tests CrashHandler reporting; the bodies sent to the report server collect in
 * CrashServer.REPORTS. Uncaught crashes are sent before the previous handler runs, and manual
 * reports wait for their send. Records made offline or on a failed send are kept in the
 * testin_records preferences and go out with the next good send. Caught exceptions and
 * logException post without waiting, and report_mode decides whether anything is stored or sent.
 * Each test starts with REPORTS empty and puts back the default uncaught handler afterwards,
 * because CrashHandler takes that role once launched.
 */
package com.testin.agent.crash;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static standin.CrashServer.REPORTS;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.testin.agent.record.RecordStore;
import com.testin.agent.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import standin.StandIns;
import support.AppTestCase;

public class CrashHandlerTest extends AppTestCase {
	/**
	 * Captured when the test instance is made, before the test changes it, so restore() can put it
	 * back.
	 */
	private final Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
	private final Application ctx = RuntimeEnvironment.getApplication();

	@Before
	public void clear() {
		REPORTS.clear();
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(prev);
	}

	private String stored() {
		// Stored records as JSON array text, or "[]" when nothing is kept.
		return ctx.getSharedPreferences("testin_records", 0).getString("records", "[]");
	}

	/**
	 * reportCrash returns only after its send has been tried, so REPORTS and the store can be
	 * checked straight after.
	 */
	private CrashHandler crash(String msg) {
		CrashHandler h = CrashHandler.getInstance(ctx);
		h.reportCrash(0, msg, "");
		return h;
	}

	/**
	 * Throws on a new thread and joins it, so the default handler has finished by the time this
	 * returns.
	 */
	private static void throwOn(RuntimeException e) throws InterruptedException {
		Thread t = new Thread(() -> {
			throw e;
		});
		t.start();
		t.join();
	}

	private static void awaitReportThreads() throws InterruptedException {
		// Waits until no ExceptionReportThread is alive, meaning every background send has ended.
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(ExceptionReportThread.class::isInstance));
	}

	@Test
	public void uncaughtReportedThenPassedOn() throws Exception {
		List<Object> got = new ArrayList<>();
		// Records REPORTS.size() at the moment the crash is passed on; the value 1 proves the
		// report was sent first.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			got.add(e);
			got.add(REPORTS.size());
		});
		launchApp();
		RuntimeException boom = new RuntimeException("boom");
		throwOn(boom);
		assertEquals(List.of(boom, 1), got);
		// substring(9) drops the 9-character "submore: " prefix, leaving a JSON array of records
		// whose first holds the crash data.
		JSONObject data = new JSONArray(REPORTS.get(0).substring(9)).getJSONObject(0).getJSONObject("data");
		assertEquals(ExceptionUtil.getStackTrace(boom), data.getString("et"));
		assertEquals("SampleDebug", data.getString("user"));
		// a crash after a finished report kills the process without reporting or passing on
		throwOn(new RuntimeException("again"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(2, got.size());
		assertEquals(1, REPORTS.size());
	}

	@Test
	public void manualReportsEachWaitAndLeaveCrashesReported() throws Exception {
		List<Object> got = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> got.add(e));
		CrashHandler h = crash("first");
		h.reportCrash(0, "second", "");
		// Both manual reports are already sent on return.
		assertEquals(2, REPORTS.size());
		Thread.setDefaultUncaughtExceptionHandler(h);
		RuntimeException boom = new RuntimeException("boom");
		// The crash is still reported and passed on to the lambda, so manual reports do not count
		// as a finished crash report.
		throwOn(boom);
		assertEquals(List.of(boom), got);
		assertEquals(3, REPORTS.size());
	}

	@Test
	public void storedWhenOfflineOrFailedSentWithNextClearedOnEn0() throws Exception {
		ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// With no active network the crash is stored instead of sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		crash("offline");
		shadowOf(cm).setActiveNetworkInfo(net);
		// With StandIns stopped the send fails, and that record is stored as well.
		StandIns.stop();
		try {
			crash("down");
		} finally {
			StandIns.start();
		}
		assertTrue(REPORTS.isEmpty());
		assertTrue(stored().contains("offline") && stored().contains("down"));
		crash(""); // ill-formed: en 1, store kept
		assertEquals(1, REPORTS.size());
		assertTrue(stored().contains("offline"));
		// The next good send carries the new record first, then the stored ones in the order they
		// were kept, and the store is emptied.
		crash("online");
		assertTrue(REPORTS.get(1).matches("submore: \\[.*online.*offline.*down.*"));
		assertEquals("[]", stored());
	}

	@Test
	public void exceptionSentOnceWithoutWaiting() throws Exception {
		ctx.getSharedPreferences("testin_records", 0).edit().putString("records", "[{}]").commit();
		// with a stored record, the report thread ends in RecordStore's lock: held here, it can't finish
		CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (RecordStore.class) {
				held.countDown();
				try {
					release.await(20, SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		held.await();
		CrashHandler h = CrashHandler.getInstance(ctx);
		// reportException returns without waiting; the second call adds no send of its own while
		// the first is held, as the count of 1 after release shows.
		h.reportException(0, "ex", "st");
		h.reportException(0, "ex2", "st");
		await(() -> REPORTS.size() == 1);
		// The report thread is blocked on the lock, so reportFinished must still be false.
		assertFalse(h.reportFinished);
		release.countDown();
		awaitReportThreads();
		assertEquals(1, REPORTS.size());
		assertTrue(REPORTS.get(0).contains("{\"type\":\"exception\",\"data\":{"));
	}

	@Test
	public void logExceptionPostsTraceNeverThrows() throws Exception {
		Exception e = new Exception("caught");
		CrashHandler.logException(e);
		// logException posts before returning: the sdkcatch body holding just the trace is already
		// there.
		assertEquals("sdkcatch: " + new JSONObject().put("et", ExceptionUtil.getStackTrace(e)), REPORTS.get(0));
		StandIns.stop();
		try {
			// With the server down it neither throws nor adds a report.
			CrashHandler.logException(e);
		} finally {
			StandIns.start();
		}
		assertEquals(1, REPORTS.size());
	}

	@Test
	public void reportMode1StoresOtherModesNeitherStoreNorSend() throws Exception {
		// In report_mode 1, crash and exception records are stored but not sent.
		ctx.getSharedPreferences("testin_agent", 0).edit().putInt("report_mode", 1).commit();
		crash("crashed").reportException(0, "caught", "");
		awaitReportThreads();
		assertTrue(REPORTS.isEmpty());
		assertTrue(stored().contains("crashed") && stored().contains("caught"));
		String kept = stored();
		ctx.getSharedPreferences("testin_agent", 0).edit().putInt("report_mode", 2).commit();
		// Mode 2 runs on a daemon thread with a 10 s limit, so a reportCrash that never returns
		// fails the test instead of hanging the run.
		Thread t = new Thread(() -> crash("mode 2"));
		t.setDaemon(true);
		t.start();
		t.join(10000);
		assertFalse("reportCrash still waiting", t.isAlive());
		assertTrue(REPORTS.isEmpty());
		// Mode 2 leaves the store as mode 1 left it.
		assertEquals(kept, stored());
	}
}
