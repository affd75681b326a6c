/*
 * Callback with a message, a code and a type, registered by MelleRelOpenApi.init.
 */
package com.mellerel.framework.callbacklistener;

public interface ILogoutCallBack {
	void onFinished(String msg, int code, int type);
}
