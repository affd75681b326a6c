/*
 * Registered by MelleRelOpenApi.pay; one of its methods also carries an order id string.
 */
package com.mellerel.framework.callbacklistener;

public interface IPayCallBack {
	void OnGetOrderIdSuccess(int code, String msg, String ordid);

	void OnFinished(int code, String msg);
}
