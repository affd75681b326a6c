/*
 * send starts one background thread per call, runs the blocking request there, and posts the
 * result back through a Handler on the main Looper. request does all the HTTP work and throws on
 * any problem. send is the one place that turns those exceptions into the failure JSON, so the
 * callback runs once per send.
 */
package com.mellerel.framework;

import android.os.Handler;
import android.os.Looper;

import com.mellerel.framework.util.MelleRelLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 在子线程发送表单请求，在主线程把返回的 JSON 交给回调。请求失败时回调
 * {"status":STATUS_FAILED,"desc":原因}。
 */
public class MelleRelHttpApi {
	public static final int STATUS_FAILED = -1;
	private static String sLogTag = MelleRelHttpApi.class.getSimpleName();
	/**
	 * Used for both the connect timeout and the read timeout, in milliseconds, so a stalled server
	 * fails after about 15 seconds in each phase.
	 */
	private static final int TIMEOUT = 15000;

	public enum MelleRelHttpMethod {
		POST
	}

	public void send(final MelleRelHttpMethod method, final String url, final Map<String, String> params,
			final IHttpRequestJsonCallBack callBack) {
		// Built from the main Looper, so the callback runs on the UI thread whichever thread
		// called send.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				JSONObject json;
				try {
					json = new JSONObject(request(method, url, params));
				} catch (Exception e) {
					MelleRelLog.e(sLogTag, "send " + url + " failed: " + e);
					// A server reply that itself carries status -1 cannot be told apart from this
					// local failure.
					json = new JSONObject();
					// JSONObject.put declares the checked JSONException, which is why this inner
					// try is needed.
					try {
						json.put("status", STATUS_FAILED);
						json.put("desc", e.toString());
					} catch (Exception ignored) {
					}
				}
				final JSONObject result = json;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.callBack(result);
					}
				});
			}
		}.start();
	}

	private String request(MelleRelHttpMethod method, String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		// Null values become empty, and keys and values are UTF-8 URL-encoded, e.g. {q:"a b"}
		// gives q=a+b. Pairs follow the map's iteration order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod(method.name());
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// Any response code other than 200 throws, e.g. "http 500", and send reports that text as
		// desc.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("http " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// The whole body is collected before UTF-8 decoding, so a character split across two 1 KB
		// reads still decodes correctly.
		for (int n; (n = in.read(buf)) != -1;) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
