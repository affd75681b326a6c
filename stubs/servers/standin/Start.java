package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way Android does, with Robolectric as the host: the stand-in servers, then the
 * manifest's launcher activity (or -Dactivity=<name>), the main looper for -Dseconds (default 5),
 * with the services and activities it starts; prints the log and what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		StandIns.start();
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, app.getPackageName() + "." + name);
		Activity activity = launch(intent);
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 5);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			while ((intent = shadowOf(app).getNextStartedService()) != null) {
				System.out.println("== service started: " + intent.getComponent().getClassName());
				Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class),
						intent).create().startCommand(0, 1);
			}
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				activity = launch(intent);
			}
			Thread.sleep(50);
		}
		System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("== toasts shown: " + ShadowToast.shownToastCount() + ", latest: "
					+ ShadowToast.getTextOfLatestToast());
		}
		StandIns.stop();
	}

	private static Activity launch(Intent intent) throws Exception {
		System.out.println("== activity started: " + intent);
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		try {
			id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		} catch (Exception e) {
			id = " #" + view.getId();
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
