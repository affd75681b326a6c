/*
 * Compile-time constants shared by the SDK: a server-address type value, a fixed foreign flag,
 * configuration key names and statistics event id strings.
 */
package com.mellerel.framework;

public class MelleRelPublicVariables {
	/** 服务器地址类型：国内 */
	public static final int SP_URL_TYPE_CHINA = 1;

	public static final boolean IS_FOREIGN = false;

	/** 平台配置键 */
	public static final String EXT = "EXT";
	public static final String EXT2 = "EXT2";
	public static final String OSDK_CONFIG_ID = "OSDK_CONFIG_ID";

	/** 统计事件id */
	public static final String STAT_EVENT_PLATFORM_INIT_END = "platform_init_end";
	public static final String STAT_EVENT_PLATFORM_CHECK_VERSION_END = "platform_check_version_end";
	public static final String STAT_EVENT_LOGIN_END = "login_end";
	public static final String STAT_EVENT_PAY_END = "pay_end";
}
