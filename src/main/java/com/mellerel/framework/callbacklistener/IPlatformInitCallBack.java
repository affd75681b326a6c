/*
 * Registered by MelleRelOpenApi.init; the second method also carries an integer update type.
 */
package com.mellerel.framework.callbacklistener;

public interface IPlatformInitCallBack {
	void OnInitedCallback(int code, String msg);

	void OnCheckVersionCallback(int code, String msg, int updateType);
}
