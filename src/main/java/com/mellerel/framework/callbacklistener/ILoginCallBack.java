/*
 * Callback with a message and a code, registered by MelleRelOpenApi.loginMode2.
 */
package com.mellerel.framework.callbacklistener;

public interface ILoginCallBack {
	void onFinished(String msg, int code);
}
