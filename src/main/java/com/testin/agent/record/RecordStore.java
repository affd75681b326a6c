/*
 * Keeps pending records as one JSON array string in SharedPreferences and rewrites the whole
 * string on every change. add appends a record. getStoredRecord reads the array and remembers its
 * length in count. onReportSuccess(-1) then drops exactly that many records from the front, so
 * records added after packing survive. add and onReportSuccess hold the RecordStore class lock
 * while they read and rewrite.
 */
package com.testin.agent.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.base.Logger;
import com.testin.agent.json.JsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的记录: SharedPreferences "testin_records" 的 "records"，一个记录 JSON 数组
 */
public class RecordStore {
	private final Context context;

	/** getStoredRecord 打包的记录数 */
	private int count;

	public RecordStore(Context context) {
		this.context = context;
	}

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("testin_records", Context.MODE_PRIVATE);
	}

	private static JSONArray load(Context c) {
		try {
			return new JSONArray(prefs(c).getString("records", "[]"));
		} catch (JSONException e) {
			return new JSONArray(); // 损坏时丢弃
		}
	}

	/** 追加一条记录 */
	public static synchronized void add(Context c, CrashRecord record) {
		JSONArray records = load(c);
		records.put(record.toJson());
		// commit writes before returning, so the next load under the same lock sees this record.
		prefs(c).edit().putString("records", records.toString()).commit();
	}

	/** 全部本地记录打包为 {"type":"store","data":{"records":[..]}}，没有时为 null */
	public JsonBuilder getStoredRecord() {
		JSONArray records = load(context);
		count = records.length();
		if (count == 0) {
			return null;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("records", records);
		} catch (JSONException e) {
			// 不会发生
		}
		JsonBuilder jb = new JsonBuilder();
		jb.setType("store");
		jb.setData(data);
		return jb;
	}

	/** 删除已上报的前 n 条，-1 为打包的全部 */
	public void onReportSuccess(int n) {
		synchronized (RecordStore.class) {
			JSONArray records = load(context);
			JSONArray rest = new JSONArray();
			// Example: 3 records when packed and 1 added since. n = -1 starts at index 3 and keeps
			// only the new record, n = 2 keeps the last two, and an n at or beyond the length
			// keeps none.
			for (int i = n < 0 ? count : n; i < records.length(); i++) {
				rest.put(records.opt(i));
			}
			prefs(context).edit().putString("records", rest.toString()).commit();
		}
	}

	/** 上报失败，保留记录 */
	public void onReportFailure(int n) {
		// n is not used and nothing is changed, so the same records are packed again next time.
		Logger.warn("RecordStore", "report failed, " + count + " stored records kept");
	}
}
