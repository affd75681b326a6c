/*
 * Sends one JSON body by HTTP POST and reads the whole reply as UTF-8 text.
 */
package com.testin.agent.crash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpSender {
	/** POST body 到 url?type=type，返回 200 响应的内容，否则 null */
	static String post(String url, String body, String type, int timeout)
			throws IOException {
		// type is appended as it stands after ?type=.
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?type=" + type)
				.openConnection();
		try {
			// timeout is in milliseconds and applies both to connecting and to each read.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body. Network failures propagate as IOException.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on every path, including the null return and thrown exceptions.
			conn.disconnect();
		}
	}
}
