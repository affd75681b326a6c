/*
 * Immutable value for one crash or exception record. toJson maps the fields to the keys used for
 * local storage and upload, renaming userInfo to "user" and packageName to "package".
 */
package com.testin.agent.record;

import org.json.JSONException;
import org.json.JSONObject;

/** 一条崩溃/异常记录，以 JSON 保存在本地 */
public class CrashRecord {
	/**
	 * Taken unchanged from the exceptionType argument of RecordUtil.createRecord;
	 * ExceptionReportThread fills it with its own type.
	 */
	public final int exceptionType;

	/** 10 submit, 11 exception */
	public final int type;

	public final String tag;

	/** 异常信息或堆栈 */
	public final String title;

	public final String content;

	public final String userInfo;

	/**
	 * Milliseconds since the epoch, read when RecordUtil.createRecord builds the record.
	 */
	public final long time;

	public final String packageName;

	public CrashRecord(int exceptionType, int type, String tag, String title,
			String content, String userInfo, long time, String packageName) {
		this.exceptionType = exceptionType;
		this.type = type;
		this.tag = tag;
		this.title = title;
		this.content = content;
		this.userInfo = userInfo;
		this.time = time;
		this.packageName = packageName;
	}

	public int getType() {
		return type;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("exceptionType", exceptionType);
			json.put("type", type);
			// A null tag, title, content, user or package drops that key, since put removes keys
			// on null.
			json.put("tag", tag);
			json.put("title", title);
			json.put("content", content);
			json.put("user", userInfo);
			json.put("time", time);
			json.put("package", packageName);
		} catch (JSONException e) {
			// 不会发生
		}
		return json;
	}
}
