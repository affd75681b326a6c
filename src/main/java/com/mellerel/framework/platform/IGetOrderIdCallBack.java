/*
 * Filled by MelleRelComImpl.getOrderId from the server's JSON reply.
 */
package com.mellerel.framework.platform;

public interface IGetOrderIdCallBack {
	/**
	 * code 为 1 时 orderId 是服务器生成的订单号。
	 */
	void callBack(int code, String msg, String orderId);
}
