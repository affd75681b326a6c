/*
 * Turns a throwable's printed stack trace, causes included, into a string. Also keeps the time of
 * the most recent report, which RecordUtil.buildData adds to upload data.
 */
package com.testin.agent.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {
	private static volatile long postTime;

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/** 记录最近一次上报时间，null 为当前时间 */
	public static void setPostTime(Long time) {
		// postTime stays 0 until this is first called, so data built before then carries postTime
		// 0.
		postTime = time == null ? System.currentTimeMillis() : time;
	}

	static long getPostTime() {
		return postTime;
	}
}
