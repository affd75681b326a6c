/*
 * Receives a WebTask's ID, its response body or null, and its error code.
 */
package com.utils;

public interface WebTaskListener{
	public void onWebTaskFinish(int taskId, String result, int errorcode);
}
