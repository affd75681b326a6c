/*
 * Callback that takes a type string and an integer code; MelleRelOpenApi.exit registers it.
 */
package com.mellerel.framework.callbacklistener;

public interface IExitCallBack {
	void onFinished(String type, int code);
}
