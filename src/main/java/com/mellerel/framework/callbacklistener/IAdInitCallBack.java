/*
 * Callback that takes a message string and an integer result code.
 */
package com.mellerel.framework.callbacklistener;

public interface IAdInitCallBack {
	void onFinished(String msg, int code);
}
