/*
 * Reads one JSON file from the assets into a singleton and answers lookups on it. getClassName,
 * getMapByName and getSdkIdByName read mConfig directly, so load must have succeeded before they
 * are called. Only getPlatformConfig copes with an unloaded file, by returning the default. Each
 * plugin entry is an object with class, id and params, e.g. {"ad":{"class":"x.Ad","id":"7"}}.
 */
package com.mellerel.framework.data;

import android.content.Context;

import com.mellerel.framework.util.MelleRelLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 读取 assets 中的平台配置：各插件(platform、ad、statistics)的类名、id 和参数，以及平台配置值(config)。
 */
public class SdkConfig {
	private static String sLogTag = SdkConfig.class.getSimpleName();
	private static String sConfigFile = "mellerel_config.json";
	private static SdkConfig sInstance = null;
	private JSONObject mConfig = null;
	private Map<String, Map<String, String>> mParams = new HashMap<String, Map<String, String>>();

	public static SdkConfig getInstance() {
		if (sInstance == null) {
			sInstance = new SdkConfig();
		}
		return sInstance;
	}

	/**
	 * 读取一次配置文件，之后返回已读到的结果。读不到或解析失败时返回 false。
	 */
	public boolean load(Context context) {
		// A failed read leaves mConfig null, so the next call tries again. After one success the
		// file is never read again.
		if (mConfig == null) {
			try {
				InputStream in = context.getAssets().open(sConfigFile);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
				mConfig = new JSONObject(out.toString("UTF-8"));
			} catch (Exception e) {
				MelleRelLog.e(sLogTag, "read " + sConfigFile + " failed: " + e);
			}
		}
		return mConfig != null;
	}

	/** 插件类名，type 为 platform、ad 或 statistics；没有配置时返回 null */
	public String getClassName(String type) {
		JSONObject plugin = mConfig.optJSONObject(type);
		return plugin == null ? null : plugin.optString("class", null);
	}

	public Map<String, String> getMapByName(String className) {
		Map<String, String> map = mParams.get(className);
		// The map is built once per class name and cached, even when it is empty, so every later
		// call returns the same mutable map. Non-string values are converted to strings, e.g. 5
		// becomes "5".
		if (map == null) {
			map = new HashMap<String, String>();
			JSONObject params = findPlugin(className).optJSONObject("params");
			if (params != null) {
				Iterator<String> keys = params.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					map.put(key, params.optString(key));
				}
			}
			mParams.put(className, map);
		}
		return map;
	}

	public String getSdkIdByName(String className) {
		return findPlugin(className).optString("id");
	}

	public String getPlatformConfig(String key, String defaultValue) {
		JSONObject config = mConfig == null ? null : mConfig.optJSONObject("config");
		return config == null ? defaultValue : config.optString(key, defaultValue);
	}

	private JSONObject findPlugin(String className) {
		Iterator<String> types = mConfig.keys();
		while (types.hasNext()) {
			JSONObject plugin = mConfig.optJSONObject(types.next());
			if (plugin != null && className.equals(plugin.optString("class"))) {
				return plugin;
			}
		}
		// Returning an empty object instead of null lets the callers' opt lookups fall back to
		// defaults, so an unknown class gets an empty id and no params.
		return new JSONObject();
	}
}
