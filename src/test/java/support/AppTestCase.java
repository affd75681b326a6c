/*
 * Before each test, reflection nulls each listed static field so the app and SDK build that object
 * again, and YZJniInterface's game data, login mode, switch flag, uid, login data and ticket are
 * reset. JniInterface's channel is set back to 0. Tests then call launchApp, which loads the
 * native library and takes AppActivity through setup, and they synchronise with idle or await.
 */
package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.MelleRelLog;
import com.ralnorix.jz.AppActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandIns;

/** Base of the tests: stand-in servers up, the app's singletons fresh, helpers for the looper and the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	@Before
	public void freshApp() throws Exception {
		StandIns.start();
		for (String field : new String[] { "com.mellerel.openapi.MelleRelOpenApi.sInstance",
				"com.mellerel.framework.MelleRelManager.sInstance", "com.mellerel.framework.MelleRelManager.sFrameworkGameData",
				"com.mellerel.framework.platform.MelleRelPlatformManager.sInstance",
				"com.mellerel.framework.data.SdkConfig.sInstance", "com.mellerel.framework.CallBackListenerManager._instance",
				"com.mellerel.foruc.PluginImpl.Impl", "com.mellerel.foruc.LayoutUtil.relativeLayout",
				"com.mellerel.demo.stat.sdk.PluginImplStatistics.Impl", "cn.uc.gamesdk.UCGameSDK.sInstance",
				"com.testin.agent.crash.CrashHandler.instance", "com.ralnorix.jz.JniInterface.m_CrtActivity",
				"com.ralnorix.jz.YZJniInterface.m_CrtActivity" }) {
			// Splits at the last dot into class and field, e.g. cn.uc.gamesdk.UCGameSDK.sInstance
			// becomes class cn.uc.gamesdk.UCGameSDK and field sInstance.
			int dot = field.lastIndexOf('.');
			set(Class.forName(field.substring(0, dot)), field.substring(dot + 1), null);
		}
		// YZJniInterface keeps its login state in static fields, so a fresh GameData, mode 0, no
		// pending switch and empty strings stand for a signed-out game.
		Class<?> yz = Class.forName("com.ralnorix.jz.YZJniInterface");
		set(yz, "gameData", new GameData());
		set(yz, "loginMode", 0);
		set(yz, "bSwitchUserFlag", false);
		for (String field : new String[] { "uid", "loginData", "osdkTicket" }) {
			set(yz, field, "");
		}
		set(Class.forName("com.ralnorix.jz.JniInterface"), "mRalnorixChannel", 0);
		// Switches MelleRelLog output on before any test, as the checks on the SDK's log tags
		// depend on those messages.
		MelleRelLog.isOpenLog(true);
	}

	/** Sets a field (static when target is a Class) by reflection. */
	public static void set(Object target, String name, Object value) throws Exception {
		// A Class target means a static field of that class, set with a null receiver; any other
		// object has an instance field of its own runtime class set.
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		// getDeclaredField sees only fields declared on that exact class, not inherited ones, and
		// throws NoSuchFieldException otherwise.
		Field f = c.getDeclaredField(name);
		// setAccessible allows private fields to be written, but a static final field still cannot
		// be set this way.
		f.setAccessible(true);
		f.set(target instanceof Class ? null : target, value);
	}

	public static void idle() {
		// Runs the tasks already due on the main looper; work that other threads post later needs
		// another call or await.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (work on other threads included), at most 10 s. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 500 tries of 20 ms make the 10 s limit; the condition is checked before each sleep, so a
		// condition already true returns at once.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		// Checked once more so that a condition met by the last idle still passes.
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** The messages logged under a tag. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Keeps log order, so callers can compare sequences as well as membership.
			messages.add(item.msg);
		}
		return messages;
	}

	/** AppActivity launched as the launcher does, with the SDK's init run. */
	public static AppActivity launchApp() {
		// The native library is loaded before the activity is built, because the activity's code
		// needs it.
		System.loadLibrary("cocos2dcpp");
		// setup takes the activity through create, start and resume; idle then runs the SDK init
		// it posted.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		idle();
		return activity;
	}
}
