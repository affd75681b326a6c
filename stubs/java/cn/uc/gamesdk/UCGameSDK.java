// Stand-in for the UC game SDK: state in memory, AlertDialogs as windows, view work on the activity's UI
// thread, answers posted to the main looper.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static UCGameSDK sInstance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private UCOrientation orientation;
	private UCCallbackListener<String> logoutListener;
	private int gameId;
	private boolean initialised, userPays;
	private String sid;
	private TextView floatButton;

	public static UCGameSDK defaultSDK() {
		if (sInstance == null) sInstance = new UCGameSDK();
		return sInstance;
	}

	private <T> void answer(UCCallbackListener<T> l, int code, T data) {
		handler.post(() -> l.callback(code, data));
	}

	/** Runs view work on the UI (main) thread, as Activity.runOnUiThread does: now if already on it. */
	private void onUiThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) r.run();
		else handler.post(r);
	}

	private static void check(Object l) throws UCCallbackListenerNullException {
		if (l == null) throw new UCCallbackListenerNullException();
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK gameId=" + info.getGameId() + " orientation=" + orientation + " debug=" + debug
				+ " logLevel=" + level + " " + info.getFeatureSwitch());
		if (info.getGameId() <= 0) {
			answer(listener, -2, "bad game id");
			return;
		}
		gameId = info.getGameId();
		initialised = true;
		answer(listener, 0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener, IGameUserLogin userLogin, String title)
			throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			answer(listener, -10, "not initialised");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("UC登录")
				.setPositiveButton("登录", (d, w) -> {
					sid = gameId + "-" + UUID.randomUUID();
					answer(listener, 0, sid);
					answer(listener, -600, "closed");
				})
				.setNegativeButton("关闭", (d, w) -> answer(listener, -600, "closed"))
				.setOnCancelListener(d -> answer(listener, -600, "closed"))
				.show();
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (!initialised) throw new UCFloatButtonCreateException();
		onUiThread(() -> {
			destoryFloatButton(activity);
			floatButton = new TextView(activity);
			floatButton.setText("UC");
			floatButton.setBackgroundColor(0xFFFF8C00);
			floatButton.setTextColor(0xFF000000);
			floatButton.setPadding(16, 8, 16, 8);
			floatButton.setTag("uc_float_button");
			answer(listener, 0, "created");
		});
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		onUiThread(() -> {
			if (floatButton == null) return;
			if (visible) {
				if (floatButton.getParent() == null)
					((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatButton,
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				floatButton.setX(x);
				floatButton.setY(y);
			}
			floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		});
	}

	public void destoryFloatButton(Activity activity) {
		onUiThread(() -> {
			if (floatButton != null && floatButton.getParent() instanceof ViewGroup)
				((ViewGroup) floatButton.getParent()).removeView(floatButton);
			floatButton = null;
		});
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		Log.i(TAG, "logout sid=" + sid);
		sid = null;
		answer(logoutListener, 0, "logged out");
	}

	/** For tests only: whether the pay window ends in a payment (default false, the user closes it). */
	public void setUserPays(boolean pays) {
		userPays = pays;
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + info);
		if (!initialised) answer(listener, -10, null);
		else if (info.getAmount() <= 0 || sid == null) answer(listener, -2, null);
		else if (!userPays) answer(listener, -500, null);
		else answer(listener, 0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 1, "支付宝"));
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (sid == null) {
			answer(listener, -11, "not signed in");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("UC用户中心").setMessage(sid)
				.setOnDismissListener(d -> answer(listener, 0, "closed"))
				.show();
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", (d, w) -> answer(listener, -702, "exit"))
				.setNegativeButton("继续游戏", (d, w) -> answer(listener, -703, "continue"))
				.setOnCancelListener(d -> answer(listener, -703, "continue"))
				.show();
	}

	public void notifyZone(String zone, String roleId, String roleName) {
		Log.i(TAG, "notifyZone zone=" + zone + " roleId=" + roleId + " roleName=" + roleName);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData type=" + type + " data=" + data);
	}
}
