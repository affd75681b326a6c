/*
 * Defines the platform SDK's integer result codes. SUCCESS is 1, and every failure is a fixed
 * offset from one negative base.
 */
package com.mellerel.demo.platform.sdk;

public class ErrorCode {
	public static final int SUCCESS = 1;
	/**
	 * Each failure code is this base plus a small offset, e.g. PAY_LOGIN is -10300 + 5 = -10295,
	 * so a negative base keeps all failures below zero and apart from SUCCESS.
	 */
	public static final int ERROR_CODE_BASE = -10300;// 必须为负数
	// init
	public static final int ERROR_CODE_INIT_FAIL = ERROR_CODE_BASE + 0;
	public static final int ERROR_CODE_LOGIN_FAIL = ERROR_CODE_BASE + 1;
	public static final int ERROR_CODE_LOGOUT_FAIL = ERROR_CODE_BASE + 2;
	public static final int ERROR_CODE_PAY_LOGIN = ERROR_CODE_BASE + 5;
	public static final int ERROR_CODE_PAY_INIT = ERROR_CODE_BASE + 6;
	public static final int ERROR_CODE_SDK_FAIL = ERROR_CODE_BASE + 7;
	public static final int ERROR_CODE_GENERATE_TOKEN = ERROR_CODE_BASE + 8;
	public static final int ERROR_CODE_PAY_DELAY = ERROR_CODE_BASE + 9;
	public static final int ERROR_CODE_LOGIN_INIT_FAIL = ERROR_CODE_BASE + 10;
	public static final int ERROR_CODE_CHECK_VERSION_FAIL = ERROR_CODE_BASE + 11;
	

	public static final int ERROR_CODE_PAY_FAIL = ERROR_CODE_BASE + 4;
}
