/*
 * Callback that takes a function name, an integer result and a result string.
 */
package com.mellerel.framework.callbacklistener;

public interface IOtherFunctionCallBack {
	void onFinished(String functionName, int ret, String result);
}
