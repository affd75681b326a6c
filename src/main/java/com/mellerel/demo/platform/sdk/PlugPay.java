/*
 * Builds a modal payment dialog in code, posts the payment to PAY_URL through MelleRelDemoHttpApi
 * and reports the outcome through IPlugPayCallBack. One showPayView variant shows a fixed amount;
 * the other takes an integer amount typed by the user, at most 10000. Both read the credentials in
 * PluginLogin's static fields, so login must fill them before pay is pressed. The widgets and
 * dialog live in static fields, so each call replaces the previous ones and the HTTP callbacks act
 * on the dialog shown last.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlugPay {

	private static final String sLogTag = PlugPay.class.getName();
	private static PlugPay sPlugPay = null;

	public static RelativeLayout sPayView = null;
	public static EditText sAmountText = null;
	public static TextView sPayInfoText = null;
	/**
	 * Assigned on the UI thread when a dialog is created, and dismissed from the HTTP callbacks.
	 */
	public static AlertDialog sAlertDialog = null;

	public static PlugPay getInstance() {
		if (sPlugPay == null) {
			sPlugPay = new PlugPay();
		}
		return sPlugPay;
	}

	/**
	 * Fixed-amount variant: amount is sent as the money field and order_id is passed through;
	 * is_qa becomes "1" or "0". The callback gets status 0 and the reply's JSON text on success, a
	 * code and message on failure, and -1 on cancel.
	 */
	public void showPayView(final Activity activity, final Boolean is_qa,
			final int amount, final String order_id,final IPlugPayCallBack plugPayCallBack) {
		sPayView = new RelativeLayout(activity);
		sPayView.setPadding(0, 0, 0, 20);

		sPayInfoText = new TextView(activity);
		sPayInfoText.setText("本次充值金额为" + amount + "元,\n订单号:" + order_id);
		sPayInfoText.setTextSize(25);
		// Id 1 anchors the button, which is placed BELOW and ALIGN_LEFT of this view.
		sPayInfoText.setId(1);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = 20;
		lp1.topMargin = 20;
		sPayView.addView(sPayInfoText, lp1);

		Button btn1 = new Button(activity);
		btn1.setText("确认支付");
		btn1.setId(3);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both credentials must be non-empty, or no request is sent and the callback gets
				// ERROR_CODE_PAY_LOGIN.
				if (!PluginLogin.sUserName.isEmpty()
						&& !PluginLogin.sPassword.isEmpty()) {
					Map<String, String> loginParam = new HashMap<String, String>();
					loginParam.put("username", PluginLogin.sUserName);
					loginParam.put("password", PluginLogin.sPassword);
					loginParam.put("is_qa", is_qa ? "1" : "0");
					loginParam.put("order_id", order_id);
					loginParam.put("money", String.valueOf(amount));
					// 日志中不输出密码
					Map<String, String> logParam = new HashMap<String, String>(loginParam);
					logParam.put("password", "***");
					MelleRelLog.d(sLogTag, "loginParam=" + logParam.toString());
					String url = Constants.PAY_URL;
					new MelleRelDemoHttpApi().send(
							MelleRelHttpApi.MelleRelHttpMethod.POST, url, loginParam,
							new IHttpRequestJsonCallBack() {

								@Override
								public void callBack(JSONObject jsonObj) {
									MelleRelLog
											.d(sLogTag,
													"MelleRelDemoHttpApi callBack jsonObj="
															+ jsonObj
																	.toString());
									// If the reply lacks "status" or "desc", the catch replaces
									// status with the framework's LOGIN_VERIFY_JSON_ERROR and msg
									// with the exception message, even when status itself was
									// read.
									int status = 0;
									String msg = "没解析到";
									String result;
									try {
										status = jsonObj.getInt("status");
										msg = jsonObj.getString("desc");
									} catch (Exception e) {
										e.printStackTrace();
										msg = e.getMessage();
										status = com.mellerel.framework.ErrorCode.LOGIN_VERIFY_JSON_ERROR;
									}
									// Status 0 is success: the dialog closes and the whole JSON
									// text is passed on. On failure the dialog stays open and a
									// long toast shows the server's desc.
									if (status == 0) {
										sAlertDialog.dismiss();
										result = jsonObj.toString();
										plugPayCallBack.onFinish(status, result);
									} else {
										Toast.makeText(
												activity.getApplicationContext(),
												"支付失败：msg=" + msg,
												Toast.LENGTH_LONG).show();
										if (plugPayCallBack != null) {
											plugPayCallBack.onFinish(status,
													msg);
										}
									}

								}
							});
				} else {
					Toast.makeText(activity, "帐号没登陆", Toast.LENGTH_LONG)
							.show();
					plugPayCallBack
					.onFinish(ErrorCode.ERROR_CODE_PAY_LOGIN, "帐号没登陆");
				}
			}
		});
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, 1);
		lp3.addRule(RelativeLayout.ALIGN_LEFT, 1);
		lp3.topMargin = 10;
		sPayView.addView(btn1, lp3);

		// The view is built on the caller's thread, but the dialog is created on the UI thread.
		// When called from another thread, sAlertDialog is set only after this method returns.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Cancel by back key or outside touch reports -1; dismiss() from the HTTP callback
				// does not fire this listener.
				sAlertDialog = new AlertDialog.Builder(activity)
						.setTitle("支付信息").setView(sPayView)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                plugPayCallBack.onFinish(-1,"支付取消");
                            }
                        })
						.create();
				sAlertDialog.show();
			}
		});
	}

	public void showPayView(final Activity activity, final Boolean is_qa,
			final String order_id,final IPlugPayCallBack plugPayCallBack) {
		sPayView = new RelativeLayout(activity);
		sAmountText = new EditText(activity);
		sAmountText.setHint("输入金额，金额为整数，小于10000");
		sAmountText.setTextSize(25);
		sAmountText.setId(1);
		// DigitsKeyListener(false, true) allows digits and a decimal point but no sign, so "12.5"
		// can be typed yet fails the parse below.
		sAmountText.setKeyListener(new DigitsKeyListener(false, true));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = 20;
		lp1.topMargin = 20;
		sPayView.addView(sAmountText, lp1);

		Button btn1 = new Button(activity);
		btn1.setText("支付");
		btn1.setId(3);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!PluginLogin.sUserName.isEmpty()
						&& !PluginLogin.sPassword.isEmpty()) {
					try {
						// The parse only validates. Empty text, a decimal point or a value past
						// Integer.MAX_VALUE shows the invalid-amount toast and returns without
						// calling the callback.
						Integer.parseInt(sAmountText.getText().toString());
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(activity, "支付金额不合法或超过最大范围", Toast.LENGTH_LONG)
								.show();
						return;
					}
					// The limit is inclusive: 10000 is sent, while 10001 only shows a toast and
					// leaves the dialog open.
					if (Integer.parseInt(sAmountText.getText().toString()) > 10000) {
						Toast.makeText(activity, "支付钱超过10000了", Toast.LENGTH_LONG)
								.show();
					} else {
						Map<String, String> loginParam = new HashMap<String, String>();
						loginParam.put("username", PluginLogin.sUserName);
						loginParam.put("password", PluginLogin.sPassword);
						loginParam.put("is_qa", is_qa ? "1" : "0");
						loginParam.put("order_id", order_id);
						// The raw text is sent, so "0050" goes out as typed although it parses as
						// 50.
						loginParam.put("money", sAmountText.getText().toString());
						// 日志中不输出密码
						Map<String, String> logParam = new HashMap<String, String>(loginParam);
						logParam.put("password", "***");
						MelleRelLog.d(sLogTag,
								"loginParam=" + logParam.toString());
						String url = Constants.PAY_URL;
						new MelleRelDemoHttpApi().send(
								MelleRelHttpApi.MelleRelHttpMethod.POST, url, loginParam,
								new IHttpRequestJsonCallBack() {

									@Override
									public void callBack(JSONObject jsonObj) {
										int status = 0;
										String msg = "没解析到";
										String result;
										try {
											status = jsonObj.getInt("status");
											msg = jsonObj.getString("desc");
										} catch (Exception e) {
											e.printStackTrace();
											msg = e.getMessage();
											status = com.mellerel.framework.ErrorCode.LOGIN_VERIFY_JSON_ERROR;
										}
										// Unlike the fixed-amount variant, this dialog closes on
										// every reply and no failure toast is shown.
										sAlertDialog.dismiss();
										if (status == 0) {
											result = jsonObj.toString();
											plugPayCallBack.onFinish(status, result);
										} else {
											if (plugPayCallBack != null) {
												plugPayCallBack.onFinish(status, msg);
											}
										}

									}
								});
					}
				} else {
					Toast.makeText(activity, "帐号没登陆", Toast.LENGTH_LONG)
							.show();
					plugPayCallBack
					.onFinish(ErrorCode.ERROR_CODE_PAY_LOGIN, "帐号没登陆");
				}
			}
		});
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, 1);
		lp3.addRule(RelativeLayout.ALIGN_LEFT, 1);
		sPayView.addView(btn1, lp3);

		activity.runOnUiThread(new Runnable() {
			public void run() {
				sAlertDialog = new AlertDialog.Builder(activity)
						.setTitle("支付页面").setView(sPayView)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                plugPayCallBack.onFinish(-1,"支付取消");
                            }
                        })
						.create();
				sAlertDialog.show();
			}
		});
	}
}
