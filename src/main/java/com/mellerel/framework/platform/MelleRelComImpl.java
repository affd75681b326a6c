/*
 * Static helpers that POST a form to one of two fixed endpoints through MelleRelHttpApi and turn
 * the JSON reply, delivered on the main thread, into a plugin callback. No state is kept between
 * calls. Each helper maps the STATUS_FAILED transport case to its own return values.
 */
package com.mellerel.framework.platform;

import android.util.Base64;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插件共用的 SDK 服务器接口：登录验证和生成订单号。
 */
public class MelleRelComImpl {
	private static String sLogTag = MelleRelComImpl.class.getSimpleName();
	private static final String LOGIN_VERIFY_URL = "http://sdk.mellerel.example/api/login/verify";
	private static final String ORDER_ID_URL = "http://sdk.mellerel.example/api/order/create";

	/**
	 * 把插件的登录参数包装成发给服务器的 token。
	 */
	public static String generateToken(String loginParam) {
		try {
			// NO_WRAP keeps the output on one line so it can be sent as a form value, e.g. "ab"
			// becomes "YWI=". A null loginParam also lands in the catch and yields an empty
			// string.
			return Base64.encodeToString(loginParam.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 服务器有应答时 ret 为 SUCCESS，result 是应答的 JSON（其中 status 为 1 表示验证通过）；
	 * 请求失败时 ret 为 LOGIN_VERIFY_JSON_ERROR。
	 */
	public static void loginVerify(String ext, String token, final IVerifyCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("ext", ext);
		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, LOGIN_VERIFY_URL, params,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject jsonObj) {
						MelleRelLog.d(sLogTag, "loginVerify result=" + jsonObj);
						// A reply without a status field reads as 0 here, so it still takes the
						// success path and its full JSON text is passed on.
						if (jsonObj.optInt("status") == MelleRelHttpApi.STATUS_FAILED) {
							callBack.callBack(ErrorCode.LOGIN_VERIFY_JSON_ERROR, jsonObj.optString("desc"));
						} else {
							callBack.callBack(ErrorCode.SUCCESS, jsonObj.toString());
						}
					}
				});
	}

	public static void getOrderId(int amount, String userId, String paymentSdkId, String serverId, int channelId,
			String deviceId, String productId, String productName, String roleId, String time, String customData,
			final IGetOrderIdCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount", String.valueOf(amount));
		params.put("user_id", userId);
		params.put("payment_sdk_id", paymentSdkId);
		params.put("server_id", serverId);
		params.put("channel_id", String.valueOf(channelId));
		params.put("device_id", deviceId);
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("role_id", roleId);
		params.put("time", time);
		params.put("custom_data", customData);
		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, ORDER_ID_URL, params,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject jsonObj) {
						MelleRelLog.d(sLogTag, "getOrderId result=" + jsonObj);
						// status falls back to LOGIN_VERIFY_JSON_ERROR when the reply lacks it,
						// while a transport failure passes through as -1. order_id is read only
						// for status 1, e.g. {"status":1,"order_id":"A9"} gives (1, "", "A9"), and
						// a failure gives (-1, reason, null).
						int status = jsonObj.optInt("status", ErrorCode.LOGIN_VERIFY_JSON_ERROR);
						callBack.callBack(status, jsonObj.optString("desc"),
								status == ErrorCode.SUCCESS ? jsonObj.optString("order_id") : null);
					}
				});
	}
}
