/*
 * Holds shared integer and string constants: network state codes, message codes for the app's
 * handler, sharing type and result codes, channel IDs, version-check request pieces and preference
 * key names.
 */
package com.utils;

public class FGCodeContent {
	public static final int NETWORK_STATE_NONE = 0;
	/**
	 * Values repeat across groups, such as LOGIN_END_MSG and NETWORK_STATE_WIFI both being 1, so a
	 * code only has meaning within its own group.
	 */
	public static final int NETWORK_STATE_WIFI = 1;
	public static final int NETWORK_STATE_MOBILE = 2;
	
	/*登陆结束*/
	public static final int LOGIN_END_MSG = 1;
	
	/**
	 * Sent as message.what by FGEditTextDialog whenever input ends.
	 */
	public static final int INPUT_DONE_MSG = 2;
	
	public static final int LOGOUT_SUCCESS = 3;
		
	public static final int LOGOUT_FAILED = 4;
	
	public static final int WECHAT_CALLBACK = 5;
	
	/**微信 appid*/
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	
	/**微信发送类型*/
	public static final int WECHAT_TYPE_FRIEND = 10;
	public static final int WECHAT_TYPE_TIMELINE = 11;
	public static final int WECHAT_ERRCODE_FAILED = -1;
	public static final int WECHAT_ERRCODE_OK = 0;
	/**
	 * Not final, so unlike the rest of the class it can change at run time.
	 */
	public static boolean WECHAT_SEND_FLAG = false;
	
	//superSDK渠道
	public static final int FG_CHANNEL_NONE = 0;
	public static final int FG_CHANNEL_MELLEREL = 1;

	//相关版本信息
	public static final String URL_HOST_MAIN = "http://patch.server.example/json.php";
	public static final String URL_HOST_BACKUP = "";
	
	public static final String URL_VERSION_PATH = "?_c=resPack&_f=lib&ver=";
	
	public static final String META_DATA_CHANNEL_ID = "yzsdk_channelid";
	
	public static final String VERSION_CODE_DEFAULT = "900";
	
	public static final String SHARED_KEY_LIBNAME = "libName";
	public static final String SHARED_KEY_VERSION = "versionCode";
	public static final String SHARED_NAME = "FGShared";
}
