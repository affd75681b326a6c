/*
 * Creates records stamped with the current user, time and package name, and stores them through
 * RecordStore. Also turns records into upload JSON; submit data and exception data are built the
 * same way.
 */
package com.testin.agent.util;

import android.content.Context;
import android.os.Build;

import com.testin.agent.TestinAgent;
import com.testin.agent.record.CrashRecord;
import com.testin.agent.record.RecordStore;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordUtil {
	public static CrashRecord createRecord(Context context, int exceptionType,
			int recordType, String tag, String title, String content) {
		// getUserInfo is read at this moment, so a later setUserInfo does not change records
		// already made.
		return new CrashRecord(exceptionType, recordType, tag, title, content,
				TestinAgent.getUserInfo(), System.currentTimeMillis(),
				context.getPackageName());
	}

	public static void saveRecord(Context context, CrashRecord record) {
		RecordStore.add(context, record);
	}

	public static JSONObject buildSubmitData(CrashRecord record) {
		return buildData(record);
	}

	public static JSONObject buildExceptionData(CrashRecord record) {
		return buildData(record);
	}

	/** 记录字段加上 "et"(堆栈)、上报时间和机型 */
	private static JSONObject buildData(CrashRecord record) {
		// Starts from the record's stored fields and adds three keys. et is a copy of title,
		// postTime is the last value given to ExceptionUtil.setPostTime, and model is Build.MODEL.
		JSONObject data = record.toJson();
		try {
			data.put("et", record.title);
			data.put("postTime", ExceptionUtil.getPostTime());
			data.put("model", Build.MODEL);
		} catch (JSONException e) {
			// 不会发生
		}
		return data;
	}
}
