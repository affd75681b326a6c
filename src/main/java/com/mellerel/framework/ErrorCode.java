/*
 * Result codes that MelleRelComImpl and MelleRelOpenApi pass to callbacks, which compare them by
 * value against SUCCESS.
 */
package com.mellerel.framework;

/**
 * 框架错误码。SUCCESS 为正数，错误码为互不相同的负数。
 */
public class ErrorCode {
	public static final int SUCCESS = 1;
	/**
	 * 登录验证或服务器返回的数据无法解析
	 */
	public static final int LOGIN_VERIFY_JSON_ERROR = -10101;
	/**
	 * 读取平台配置文件失败
	 */
	public static final int READ_MELLEREL_PLATFORM_CONFIG_FAILED = -10102;
}
