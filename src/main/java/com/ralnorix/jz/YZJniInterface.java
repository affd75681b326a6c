/*
 * Static bridge between the game and the SDK, with every method static. Init registers init and
 * logout callbacks on the main thread, Login runs mode-2 login and reports the outcome to
 * JniInterface.mHandler, and pay resolves a platform product id before calling the SDK's pay.
 * Static fields (uid, loginData, osdkTicket, loginMode, the switch and logout flags, and one
 * GameData that the setters fill and many SDK calls receive) carry state between callbacks and
 * getters. Set m_CrtActivity before Init, because its callbacks finish that activity.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;
import com.testin.agent.TestinAgent;
import com.utils.FGCodeContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class YZJniInterface 
{
	/**
	 * Starts at 0 and is set only to 2, by Login; the logout callback acts on types 108 and 109
	 * only when it is 2.
	 */
	static int loginMode = 0;
	public static GameData gameData = new GameData();
	public static Activity  m_CrtActivity = null;
	/**
	 * Set by switchAccount and cleared by a successful login; while set, a successful logout
	 * callback starts Login again.
	 */
	static boolean bSwitchUserFlag = false;
	/**
	 * Exposed by getLogoutWithLoginFlag: false after a type 108 or 109 logout in mode 2, true
	 * after type 110.
	 */
	static boolean bLogoutWithLoginFlag = true;
	static String FG_SPSDK_TAG = "YZJniInterface";
	static String uid = "";
	private static String access_token = "";
	static String loginData = "";
	static String osdkTicket = "";
	private static String uzChannelId = "";
	
	
	
	public static void Login () {
		
		// The SDK call is posted to the main looper, so Login may be called from any thread and
		// returns before login finishes.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loginMode=2;
				MelleRelOpenApi.getInstance().loginMode2( new ILoginCallBack() {

					@Override
					public void onFinished(String msg, int code) {
						// A non-success code sends nothing to mHandler, so the game gets no
						// LOGIN_END_MSG in that case.
						if (code==ErrorCode.SUCCESS) {
							bSwitchUserFlag = false;
							// Stays -1 if parsing throws, which leads to the failure message.
							// Fields assigned before the throw keep their new values: if "data" is
							// missing, uid and osdkTicket are updated but loginData keeps its old
							// value.
							int status = -1;
							try {
								JSONObject jsonObj = new JSONObject(msg);
								status = jsonObj.getInt("status");
								uid = jsonObj.getJSONObject("userinfo").getString("user_id");
								gameData.setAccountId(uid);
								osdkTicket = jsonObj.getString("osdk_ticket");
								loginData = jsonObj.getJSONObject("data").toString();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							try {
								URLEncoder.encode(msg, "utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							if(status == 1){	//登入成功
								if (uid.length() > 0) {
									TestinAgent.setUserInfo(uid);
								}
								
								gameData.setLoginData(loginData);
								
								// arg1 carries the result to the handler: 1 for success, 0 for
								// failure.
								Message message = new Message();
								message.arg1 = 1;	//login succ
								message.what = FGCodeContent.LOGIN_END_MSG;
								JniInterface.mHandler.sendMessage(message);
							}else{	//登入失败
								Message message = new Message();
								message.arg1 = 0;	//login failed
								message.what = FGCodeContent.LOGIN_END_MSG;
								JniInterface.mHandler.sendMessage(message);
							}
						}
					}
				} ); }});
		
		
	}
	
	public static void pay(final float amount,
			final String productId,
			final String productName,
			final String productDesc,
			final String orderTitle,
			final String extraData) {
		// Runs on the caller's thread; only the SDK pay call below is posted to the main looper.
		String extStr = getExt1Config();
		Log.i("FG", "extStr = "+extStr.toString());
		// Takes the text before the first '|': "2|x" gives "2", and an empty config gives "",
		// which becomes "0". Text that is not a number makes parseInt throw before any pay call.
		String extConfigStr = extStr.split("\\|")[0];
		Log.i("FG", "extConfigStr = "+ extConfigStr);
		if (extConfigStr.isEmpty() || extConfigStr.equals(""))
			extConfigStr = "0";
		final int extConfigInt = Integer.parseInt(extConfigStr);
		
		boolean opProductFlag = false;
		//1、取商品号映射表ext2
				// 游戏的商品号映射管理，使用SDK后台配置的编号，如果有填写有效的映射关系平台后台，那么会返回一个平台的商品号。如果没有，将返回之前的商品号
				String extra2 = MelleRelOpenApi
						.getInstance()
						.getPlatformConfig(
								MelleRelPublicVariables.EXT2,
								"0");
				String tmpStr = "";
				// 2、取某个商品的平台计费点
				if ((extra2 != null) && !(extra2.equals(""))) {
					try {
						JSONObject jsonObj = new JSONObject(extra2);
						// getString throws JSONException when productId is not a key. That is
						// caught, so the id falls back to productId.
						tmpStr = jsonObj.getString(productId);
						if (  (tmpStr != null) && !(tmpStr.equals("")) ) {
							opProductFlag = true;
						}
					} catch (JSONException e) {
						Log.e("FG", "extra2 json resolve failed.");
						e.printStackTrace();
					}
				}
				// Example: with EXT2 {"p1":"op9"}, product p1 is paid as op9 and product p2 stays
				// p2.
				if (!opProductFlag) {
					tmpStr = productId;
				}
				Log.i("FG", "opProductId == "+tmpStr);
				final String opProductId = tmpStr;
		
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The int cast truncates the price, so 6.99 is sent as 6. The pay callbacks only
				// log, so the game gets no result message from this path.
				MelleRelOpenApi.getInstance().pay(
				(int)amount,// 真实价格，人民币，以元为单位
				opProductId,// 游戏的商品号
				productName,// 游戏的商品名
				productDesc,// 游戏的商品描述
				"10",// 游戏商品数量，由游戏开发者提供
				"钻石",// 游戏的货币名称
				orderTitle,
				extraData,// 游戏透传参数，用户请求回调原样返回
				extConfigInt,//为空默认发送给服务器|发送给服务器和资产库填1|发送给资产库2
				new IPayCallBack() {
					@Override
					public void OnGetOrderIdSuccess(int code, String msg, String ordid) {
						Log.i("FG", "OnGetOrderIdSuccess ordid == "+ordid);
					}

					@Override
					public void OnFinished(int code, String msg) {
						Log.i("FG", "pay OnFinished");
						if (code == ErrorCode.SUCCESS){
							Log.i("FG", "充值成功 msg=" + msg + " ,code=" + code);
						} else {
							Log.i("FG", "充值失败 msg=" + msg + " ,code=" + code);
						}
					}
				},
				gameData);
			}});
	}

	public static void Init() {

		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				MelleRelOpenApi.getInstance().init(
						m_CrtActivity,
						MelleRelPublicVariables.SP_URL_TYPE_CHINA,
						new IPlatformInitCallBack() {

							@Override
							public void OnInitedCallback(int code, String msg) {
								// A config read failure, or any other code that is not success,
								// finishes the activity. Only success tells the SDK that game init
								// has ended.
								if (code == ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED) {
									
									m_CrtActivity.finish();
								} else if (code == ErrorCode.SUCCESS) {
									
									MelleRelOpenApi.getInstance().onGameInitEnd();
								} else {
									
									m_CrtActivity.finish();
								}
								// Runs after every init result, including after finish() was
								// called.
								Log.e("test", MelleRelOpenApi.getInstance().getDeviceUUID());
							}

							@Override
							public void OnCheckVersionCallback(int code, String msg,
									int updateType) {
								if (code == ErrorCode.SUCCESS) {
									// On a successful check, updateType 100 finishes the activity;
									// other update types are ignored.
									if (updateType == 100) {
										m_CrtActivity.finish();
									}
								}
							}
						},
						//SDK登出回调
						new ILogoutCallBack() {
							@Override
							public void onFinished(String msg, int code, int type) {
								Log.i("FG", "logout callback onfinished.");
								if (code == ErrorCode.SUCCESS) {
									// uid is cleared on every successful logout, whatever its
									// type.
									uid = "";
									// An account switch is checked before the type, so the logout
									// type is ignored and Login runs again.
									if (bSwitchUserFlag) {	//切号
										Log.i(FG_SPSDK_TAG, "switch account logout success..");
										Login();
										
									} else if (type == 108) {
										// Reports LOGOUT_SUCCESS only in loginMode 2; in other
										// modes nothing is sent.
										Log.e(FG_SPSDK_TAG, "LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN");
										if (loginMode != 1) {	//SDK登录
											if (loginMode == 2) { //游戏登录
												Log.i(FG_SPSDK_TAG, "logout success LOGOUT_WITH_OPEN_OR_NOT_OPEN_LOGIN");
												bLogoutWithLoginFlag = false;
												JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_SUCCESS);
											}
										}
									} else if (type == 109) {
										Log.e(FG_SPSDK_TAG, "LOGOUT_WITH_NOT_OPEN_LOGIN");
										if (loginMode != 1) {    //SDK登录
											if (loginMode == 2) {  //游戏登录
												// Same as type 108, but after reporting it starts
												// Login again.
												Log.i(FG_SPSDK_TAG, "logout success LOGOUT_WITH_NOT_OPEN_LOGIN");
												bLogoutWithLoginFlag = false;
												JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_SUCCESS);
												
												Login();
											}
										}
									} else if (type == 110) {
										// Reported whatever the loginMode is. Any other successful
										// type only clears uid and sends no message.
										Log.e(FG_SPSDK_TAG, "LOGOUT_WITH_OPEN_LOGIN");
										bLogoutWithLoginFlag = true;
										JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_SUCCESS);
									}
								} else {
									Log.i("FG", "LOGOUT_FAILED");
									// A failed logout sends LOGOUT_FAILED and leaves uid and all flags
									// unchanged.
									JniInterface.mHandler.sendEmptyMessage(FGCodeContent.LOGOUT_FAILED);
								}
							}
						});
			}});
	}
	
	private static void logoutFromSdkFloatWindow() {
		
	}

	/**
	 * uid is cleared at once, before the SDK confirms. The result arrives through the logout
	 * callback registered in Init.
	 */
	public static void logout() {
		Log.i("FG", "coming into logout..");
		//调用sdk登出
		uid = "";
		MelleRelOpenApi.getInstance().logout(gameData);
	}
	
	public static void switchAccount() {
		// The flag must be set before logout, so that the logout callback starts Login again
		// instead of reporting a plain logout.
		bSwitchUserFlag = true;
		MelleRelOpenApi.getInstance().logout(gameData);
	}
	
	public static void onGameCheckVersionBegin() {
		MelleRelOpenApi.getInstance().onGameCheckVersionBegin();
	}
	
	public static void onGameCheckVersionEnd(boolean isSuccess) {
		MelleRelOpenApi.getInstance().onGameCheckVersionEnd(isSuccess);
	}
	
	public static void onEnterLoginView() {
		MelleRelOpenApi.getInstance().onEnterLoginView();
	}
	
	public static void onEnterGame() {
		MelleRelOpenApi.getInstance().onEnterGame(gameData);
	}
	
	public static void onCreatRole() {
		MelleRelOpenApi.getInstance().onCreatRole(gameData);
	}
	
	public static void onOpenMainPage() {
		MelleRelOpenApi.getInstance().onOpenMainPage(gameData);
	}
	
	public static void onLevelUp() {
		MelleRelOpenApi.getInstance().onLevelUp(gameData);
	}
	
	public static void onExitGame() {
		MelleRelOpenApi.getInstance().onExitGame(gameData);
	}
	
	public static String getUid() {
		Log.i("FG", "getUid == " + uid);
		return uid;
	}
	
	public static String getExt1Config() {
		// "0" is passed to the SDK as the default value of the EXT config.
		return MelleRelOpenApi.getInstance().getPlatformConfig(MelleRelPublicVariables.EXT, "0");
	}
	
	public static String getLoginData() {
		return loginData;
	}
	
	public static String getOsdkTicket() {
		return osdkTicket;
	}
	
	public static void setGameDataAccountId(final String accountId) {
	    // Login also writes uid into this field, so whichever of the two runs last wins.
	    gameData.setAccountId(accountId);
		Log.i("FG", "accountId = "+accountId);
	}
	
	public static String getGameDataAccountId() {
		return gameData.getAccountId();
	}
	
	public static void setGameDataServerId(String serverId) {
		gameData.setServerId(serverId);
		Log.i("FG", "serverId = "+serverId);
	}
	
	public static void setGameDataServerName(String serverName) {
		gameData.setServerName(serverName);
	}
	
	public static void setGameDataRoleId(String roleId) {
		gameData.setRoleId(roleId);
	}
	
	public static void setGameDataRoleName(String roleName) {
		gameData.setRoleName(roleName);
	}
	
	public static void setGameDataRoleLevel(String roleLevel) {
		gameData.setRoleLevel(roleLevel);
	}
	

	public static void openFloatWindow() {
		// The window opens at position 10,10, and only when the SDK reports that one exists.
		if (MelleRelOpenApi.getInstance().hasFloatWindow()) {
			MelleRelOpenApi.getInstance().openFloatWindow(10, 10, gameData);
		}
	}
	
	public static void closeFloatWindow(){
		Log.i("FG", "closeFloatWindow");
		if (MelleRelOpenApi.getInstance().hasFloatWindow()) {
			MelleRelOpenApi.getInstance().closeFloatWindow();
		}
	}
	
	public static void setYouZuChannelId(final String channelId) {
		uzChannelId = channelId;
	}
	
	public static String getYouZuChannelId() {
		Log.i("FG", "YZJniInterface getYouZuChannelId");
		return uzChannelId;
	}
	
	public static void quitApp() {
		// The SDK is told the game is exiting before the activity finishes and System.exit ends
		// the process, because nothing runs after exit.
		MelleRelOpenApi.getInstance().onExitGame(gameData);
		m_CrtActivity.finish();
		System.exit(0);
	}
	
	public static boolean getLogoutWithLoginFlag() {
		return bLogoutWithLoginFlag;
	}
}
