/*
 * Integer result codes: SUCCESS is 1, and each error is the private base minus a distinct offset,
 * so the errors run from -10201 to -10212 and never equal SUCCESS.
 */
package com.mellerel.foruc;

public class ErrorCode {
	/**
	 * Shared base subtracted from: ERROR_CODE_LOGIN is -10200 - 1 = -10201, and
	 * ERROR_CODE_PAY_ERROR is -10200 - 12 = -10212.
	 */
	private static final int ERROR_CODE_BASE = -10200;
	public static final int SUCCESS = 1;
	/**
	 * 参数错误，未初始化登陆接口
	 */
	public static final int ERROR_CODE_LOGIN = ERROR_CODE_BASE - 1;
	/**
	 * 支付前未登录
	 */
	public static final int ERROR_CODE_PAY_NOT_LOGIN = ERROR_CODE_BASE - 2;
	/**
	 * Evaluates to -10203.
	 */
	public static final int ERROR_CODE_PAY_LOGIN = ERROR_CODE_BASE - 3;
	/**
	 * 参数错误，未初始化支付接口
	 */
	public static final int ERROR_CODE_PAY_INIT = ERROR_CODE_BASE - 4;
	/**
	 * 获取服务器列表
	 */
	public static final int ERROR_CODE_GET_GAME_SERVERS = ERROR_CODE_BASE - 5;
	/**
	 * 调用uc sdk init接口
	 */
	public static final int ERROR_CODE_INIT = ERROR_CODE_BASE - 6;
	/**
	 * 快速登陆错误
	 */
	public static final int ERROR_CODE_FAST_LOGIN = ERROR_CODE_BASE - 7;
	/**
	 * 调用uc sdk exit接口
	 */
	public static final int ERROR_CODE_LOGOUT = ERROR_CODE_BASE - 8;
	/**
	 * Evaluates to -10209.
	 */
	public static final int ERROR_CODE_LOGIN_INIT = ERROR_CODE_BASE - 9;
	/**
	 * 登陆错误
	 */
	public static final int ERROR_CODE_LOGIN_ERROR = ERROR_CODE_BASE - 10;
	/**
	 * Evaluates to -10211.
	 */
	public static final int ERROR_CODE_PAY_EXIT = ERROR_CODE_BASE - 11;
	/**
	 * 支付错误
	 */
	public static final int ERROR_CODE_PAY_ERROR = ERROR_CODE_BASE - 12;
}
