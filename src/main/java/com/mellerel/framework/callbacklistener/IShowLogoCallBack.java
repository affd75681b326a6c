/*
 * Registered by MelleRelOpenApi.showLogo, which reports one result code per call.
 */
package com.mellerel.framework.callbacklistener;

public interface IShowLogoCallBack {
	void onFinished(String msg, int code);
}
