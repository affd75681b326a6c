/*
 * Listener that receives an integer status and a message string when an operation finishes.
 */
package com.mellerel.demo.platform.sdk;

public interface IPlugPayCallBack {
	/**
	 * status 为 0 时支付成功，msg 是服务器返回的 JSON；否则 msg 是失败原因。
	 */
	void onFinish(int status, String msg);
}
