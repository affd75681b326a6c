/*
 * Tests CheckVersionActivity's content update against UpdateServer. UpdateServer.packDir points at
 * a fresh temporary directory for each test and is restored afterwards. pack writes a zip whose
 * file name carries a version. net marks mobile data connected or every network down. Each test
 * stores versionCode in FGShared and opens the activity. It then either answers the update dialog
 * or waits for AppActivity to start and reads the update and lib extras.
 */
package com.ralnorix.jz;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateServer;
import support.AppTestCase;

public class CheckVersionActivityTest extends AppTestCase {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("FGShared", 0);
	/**
	 * old keeps the packDir from before the test so restore can put it back.
	 */
	private File old = UpdateServer.packDir, dir;

	@Before
	public void packs() throws Exception {
		dir = Files.createTempDirectory("packs").toFile();
		UpdateServer.packDir = dir;
		net(true);
	}

	@After
	public void restore() {
		UpdateServer.packDir = old;
		for (File f : dir.listFiles()) {
			f.delete();
		}
		dir.delete();
	}

	private File pack(String name, String... files) throws Exception {
		File f = new File(dir, name);
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			for (String file : files) {
				z.putNextEntry(new ZipEntry(file));
				// Each entry holds a known repeated text, so extracted files can be compared
				// exactly.
				z.write(("data of " + file).repeat(300).getBytes());
			}
		}
		return f;
	}

	private void net(boolean up) {
		// Only mobile can ever be connected; wifi is always disconnected.
		for (int type : new int[] { TYPE_MOBILE, TYPE_WIFI }) {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
					ShadowNetworkInfo.newInstance(up && type == TYPE_MOBILE ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
							type, 0, true, up && type == TYPE_MOBILE));
		}
	}

	private CheckVersionActivity open(String version) {
		if (version != null) {
			prefs.edit().putString("versionCode", version).commit();
		}
		return Robolectric.buildActivity(CheckVersionActivity.class).setup().get();
	}

	private AlertDialog tip(String message) throws Exception {
		idle();
		// The dialog can appear after background work finishes, hence the wait after idle.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage());
		return d;
	}

	private Intent started() throws Exception {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void downloadsNewerPack() throws Exception {
		// Example: the stored version is 1.0.901 and the pack is lib_1_0_905, so 1.0.905 is newer
		// and the dialog is offered. After the download both files are in filesDir, the bar's max
		// and progress equal the zip size, and versionCode becomes 1.0.905. libName and the lib
		// extra become b.so, the last entry.
		File zip = pack("lib_1_0_905.zip", "a.so", "b.so");
		CheckVersionActivity a = open("1.0.901");
		tip("有内容更新，是否下载").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent i = started();
		assertTrue(i.getBooleanExtra("update", false));
		assertEquals("b.so", i.getStringExtra("lib"));
		ProgressBar bar = a.findViewById(R.id.progress_bar);
		assertEquals(zip.length(), bar.getMax());
		assertEquals(zip.length(), bar.getProgress());
		for (String f : new String[] { "a.so", "b.so" }) {
			assertEquals(("data of " + f).repeat(300), new String(Files.readAllBytes(new File(a.getFilesDir(), f).toPath())));
		}
		assertEquals("1.0.905", prefs.getString("versionCode", null));
		assertEquals("b.so", prefs.getString("libName", null));
	}

	@Test
	public void sameVersionOrEmptyGoesOn() throws Exception {
		// A pack with the same version starts the game with update false and shows the
		// latest-version toast. With no pack at all the game also starts with no dialog.
		File zip = pack("lib_1_0_901.zip", "a.so");
		open("1.0.901");
		Intent i = started();
		assertFalse(i.getBooleanExtra("update", true));
		assertFalse(i.hasExtra("lib"));
		assertEquals("目前为最新版本", ShadowToast.getTextOfLatestToast());
		zip.delete();
		open("1.0.901");
		assertFalse(started().getBooleanExtra("update", true));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherMainVersionOffers() throws Exception {
		// A different main version, 2.0 against 1.0, is offered even though the last part is
		// equal.
		pack("lib_2_0_901.zip", "a.so");
		open("1.0.901");
		tip("有内容更新，是否下载");
	}

	@Test
	public void noStoredVersion() throws Exception {
		// With no stored version, an older pack is not offered and the game starts at once.
		pack("lib_1_0_900.zip", "a.so");
		open(null);
		assertFalse(started().getBooleanExtra("update", true));
		assertEquals("目前为最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetwork() throws Exception {
		pack("lib_1_0_905.zip", "a.so");
		CheckVersionActivity a = open("1.0.901");
		AlertDialog d = tip("有内容更新，是否下载");
		// The network drops after the dialog. Accepting then shows the network-unavailable tip and
		// a retry button, and nothing starts. Once the network is back, retry downloads and starts
		// the game with lib a.so.
		net(false);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		tip("网络不可用,请稍候重试");
		View retry = a.findViewById(R.id.download_bt);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		net(true);
		retry.performClick();
		assertEquals("a.so", started().getStringExtra("lib"));
	}
}
