/*
 * Bridges the MelleRel platform template onto UCGameSDK. Each framework call, such as init, login,
 * pay, logout or exit, becomes SDK calls, and each SDK callback status is translated into an
 * ErrorCode result sent through CallBackListenerManager. One shared instance holds the current
 * Activity and the two state flags that SDK callbacks write and that login and pay read. SDK
 * settings such as gameid, orientation and serverid come from the SdkConfig map keyed by this
 * class name. A login parameter reaches the framework through LocalLoginCallBack, and pay first
 * requests a server order id before the SDK payment screen opens.
 */
package com.mellerel.foruc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import org.json.JSONObject;

/**
 * Adapts UCGameSDK to the MelleRel platform template. islogin and isinit track SDK state so pay()
 * can run init and login first when needed.
 */
public class PluginImpl extends MelleRelPlatformTemplate {
	
	/**
	 * Created lazily by getInstance; the framework and every callback below share this one object
	 * and its flags.
	 */
	private static PluginImpl Impl = null;
	/**
	 * Activity passed to every SDK call; init, setActivity, and pay (when the SDK is not yet
	 * initialised) replace it, so it must be set before other methods run.
	 */
	private Activity act_;
	private String TAG = "result";
	/**
	 * Set true only when initSDK reports code 0; nothing shown here resets it, so once init
	 * succeeds pay never reinitialises.
	 */
	private boolean isinit = false;
	/**
	 * Set true by login code 0, set false by other login codes except -600 and by logoutListener;
	 * login, loginMode2 and pay all read it to decide their outcome.
	 */
	private boolean islogin = false;
	private int loginMode = 1;
	

	/**
	 * Returns the shared instance, creating it on the first call; later calls return the same
	 * object.
	 */
	public static PluginImpl getInstance()
	{
		if(Impl == null){
			Impl = new PluginImpl();
		}
		return Impl;
	}
	
	@Override
	public void init(Activity act) {
		// The activity is stored first because localInit and the SDK use it. On success, init is
		// reported and checkVersion runs at once; on failure, only ERROR_CODE_INIT is reported.
		act_ = act;
		localInit(new LocalInitCallBack() {
			@Override
			public void OnFinished(int flag) {
				if(flag == ErrorCode.SUCCESS){
					CallBackListenerManager.getInstance().callPlatformInitResult("", ErrorCode.SUCCESS);
					checkVersion();
				}else{
					CallBackListenerManager.getInstance().callPlatformInitResult("", ErrorCode.ERROR_CODE_INIT);
				}
			}
		});
		MelleRelLog.e(TAG, "call loginSdkManager init");
	}

	/**
	 * 本地初始化
	 */
	private void localInit(final LocalInitCallBack callBack) {
		// Only debugmode may be absent, and it then defaults to false. orientation, gameid,
		// showpayhistory and showswitchaccount are read without null checks, so each must be
		// present, and gameid must parse as an integer.
		boolean debugMode = false;
		if(SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("debugmode") == null){
			debugMode = false;
		}else{
			debugMode = SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("debugmode").equals("true");
		}
		String orientation = SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("orientation");
		int gameid = Integer.valueOf(SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("gameid"));
		MelleRelLog.e(TAG, "orientation:"+orientation);
		// Only the exact string "1" selects portrait; any other value, such as "0" or "2", gives
		// landscape.
		if(orientation.equals("1")){
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
		}else{
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		}
		try {
			// The logout listener is registered before initSDK, so every SDK logout clears islogin
			// and reaches the framework.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
			MelleRelLog.e(TAG, "gameid:"+gameid);
			// 基本接入参数
			GameParamInfo gpi = new GameParamInfo();
			gpi.setGameId(gameid); // 游戏ID必填！
			
			boolean showPayHistory =SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("showpayhistory").equals("true");
			boolean showSwitchAccount =SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("showswitchaccount").equals("true");
			
	
			
			gpi.setFeatureSwitch(new FeatureSwitch(showPayHistory, showSwitchAccount));//显示充值历史和切换账号按钮
			// The layout shown here is hidden again in the initSDK callback for every result code,
			// so it stays up only while init is pending.
			LayoutUtil.showLayout(act_);
			
			UCGameSDK.defaultSDK().initSDK(act_, UCLogLevel.DEBUG, debugMode,
					gpi, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							MelleRelLog.e("result", "code:"+code+" msg:"+msg);
							LayoutUtil.hideLayout(act_);
							// Only code 0 counts as success and sets isinit. -100 and every other
							// code map to ERROR_CODE_INIT, so pay will try init again on its next
							// call.
							switch (code) {
							case 0:
								isinit = true;
								callBack.OnFinished(ErrorCode.SUCCESS);
								break;
							case -100:
								callBack.OnFinished(ErrorCode.ERROR_CODE_INIT);
								break;
							default:
								callBack.OnFinished(ErrorCode.ERROR_CODE_INIT);
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			// A rejected listener reports the same init error synchronously, before localInit
			// returns.
			callBack.OnFinished(ErrorCode.ERROR_CODE_INIT);
		}
	}
	
	public interface LocalInitCallBack{
		void OnFinished(int flag);
	}
	
	@Override
	public void checkVersion() {
		MelleRelLog.e(TAG, "checkVersion");
		// Reports a successful version check with the fixed value 102 at once, without asking the
		// SDK.
		CallBackListenerManager.getInstance().callCheckVersionResult("", ErrorCode.SUCCESS, 102);
	}

	@Override
	public boolean hasFastLogin() {
		MelleRelLog.e(TAG, "hasFastLogin");
		return false;
	}

	@Override
	public void login (GameData gameData) {
		loginMode = 1;
		localLogin(gameData, new LocalLoginCallBack() {
			
			@Override
			public void onFinished(String loginParam, int code) {
				MelleRelLog.e("result", "islogin=>"+islogin);
				// The outcome depends on islogin, not on code. If the SDK never set islogin, an
				// empty parameter and ERROR_CODE_LOGIN_ERROR are reported even when code is
				// SUCCESS; otherwise loginParam and code pass through unchanged.
				if(!islogin){
					CallBackListenerManager.getInstance().callLoginResult("",  ErrorCode.ERROR_CODE_LOGIN_ERROR);
				}
				else
				{
					CallBackListenerManager.getInstance().callLoginResult(loginParam, code);
				}
			}
		});
	}
	
	@Override
	public void loginMode2(GameData gameData) {
		loginMode = 2;
		localLogin(gameData, new LocalLoginCallBack() {
			
			@Override
			public void onFinished(String loginParam, int code) {
				// Mode 2 verifies the login parameter through MelleRelComImpl before reporting.
				// Any non-1 result is reported as -10201 with the parameter unchanged.
				switch (code) {
				case ErrorCode.SUCCESS:
					// The server check runs only after a successful local login, and its ret and
					// result replace the local values. islogin is checked again when the reply
					// arrives, because logoutListener may have cleared it in between.
					MelleRelComImpl.loginVerify("", loginParam, new IVerifyCallBack() {
						@Override
						public void callBack(int ret, String result) {		
							MelleRelLog.e("result", "islogin=>"+islogin);
							if(!islogin){
								CallBackListenerManager.getInstance().callLoginResult("",  ErrorCode.ERROR_CODE_LOGIN_ERROR);
							}else{
								CallBackListenerManager.getInstance().callLoginResult(result, ret);
								MelleRelLog.e("result", "json result :status="+ret+", result="+result);
							}
						}
					});
					break;

				default:
					CallBackListenerManager.getInstance().callLoginResult(loginParam, ErrorCode.ERROR_CODE_LOGIN);
					break;
				}
			}
		});
	}

	/**
	 * 本地真正实现登陆功能
	 * @param gameData
	 */
	private void localLogin(GameData gameData, LocalLoginCallBack callback){
		MelleRelLog.e("result","login"+gameData);
		// Config is read on every login. gameid and serverid stay strings because they only feed
		// the login parameter, and cpid must parse as an integer or Integer.valueOf throws before
		// the SDK is called.
		int cpid = Integer.valueOf(SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("cpid"));
		String gameid = SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("gameid");
		String serverid = SdkConfig.getInstance().getMapByName(PluginImpl.class.getName()).get("serverid");
		MelleRelLog.e(TAG, cpid+","+gameid+","+serverid);
		try {
			UCGameSDK.defaultSDK().login(act_,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							MelleRelLog.e("result", "code:"+code+" msg:"+msg);
							// callback runs only on code -600, which the log labels as the login
							// window closing. Code 0 only records success, and any other code
							// clears islogin and reports nothing.
							if (code == 0) {
								islogin = true;
							}
							else if (code == -600) {
								MelleRelLog.e("result","退出登录小窗口"+islogin);
								// Example: code 0 followed by -600 creates the float button, takes
								// the SDK sid as token and reports a generated parameter with
								// SUCCESS; -600 with no earlier success reports "-10" with
								// ERROR_CODE_LOGIN_ERROR.
								if(islogin){
									try {
										UCGameSDK.defaultSDK().createFloatButton(act_,
												new UCCallbackListener<String>() {
													@Override
													public void callback(int statuscode,String data) {
														MelleRelLog.e("ComSdkImpl","createFloatButton");
													}
												});
									} catch (UCCallbackListenerNullException e) {
										e.printStackTrace();
									} catch (UCFloatButtonCreateException e) {
										e.printStackTrace();
									}
									MelleRelLog.e("result", "doShowLogin :onLoginSuccess");
									String token = UCGameSDK.defaultSDK().getSid();
									MelleRelLog.e("result","token obtained");
									// The SDK session id and the configured gameid and serverid
									// are combined by PluginBase and passed through generateToken;
									// login and loginMode2 forward this string.
									String loginParam = MelleRelComImpl.generateToken(PluginBase.assembleLoginPlatformParam(token, gameid, serverid));
									callback.onFinished(loginParam, ErrorCode.SUCCESS);
								}
								else{
									MelleRelLog.e("result", "doShowLogin :onLoginFailedwithoutinit");
									callback.onFinished("-10", ErrorCode.ERROR_CODE_LOGIN_ERROR);
								}
							}
							else
							{
								islogin = false;
								MelleRelLog.e("result", "code:"+code+" msg:"+msg);
							}
							MelleRelLog.e("result", "登录完成"+islogin);
						}
					}, new IGameUserLogin() {
						@Override
						public GameUserLoginResult process(String arg0, String arg1) {
							MelleRelLog.e("result", "需要到游戏服务器验证");
							GameUserLoginResult loginResult = new GameUserLoginResult();
							return loginResult;
						}
					}, "游戏官方登录");
		}catch (UCCallbackListenerNullException e) {
			// If the SDK rejects a listener, ERROR_CODE_LOGIN_ERROR is reported synchronously,
			// before localLogin returns.
			callback.onFinished(""+e.getStackTrace(), ErrorCode.ERROR_CODE_LOGIN_ERROR);
		}	
	}
	/**
	 * code is 1 when loginParam holds a generated login token; any other value is a failure code.
	 */
	public interface LocalLoginCallBack{
		void onFinished(String loginParam, int code);
	}

	@Override
	public void fastLogin(GameData gameData) {
		// Only logs; no SDK call is made, matching hasFastLogin returning false.
		MelleRelLog.e(TAG, "fastLogin");
	}

	@Override
	public void fastLoginMode2(GameData gameData) {
		MelleRelLog.e(TAG, "fastLoginMode2");
	}
	
	@Override
	public void logout(GameData gameData) {
		MelleRelLog.e(TAG, "logout");
		 // Only starts the logout. The success result arrives later through logoutListener, and
		 // only the exception path reports here, with ERROR_CODE_LOGOUT and the fixed value 109.
		 try {  
			 UCGameSDK.defaultSDK().logout(); 
		 } catch (UCCallbackListenerNullException e) {
			 CallBackListenerManager.getInstance().callLogoutResult("", ErrorCode.ERROR_CODE_LOGOUT, 109);
		}
	}
	
	
	/**
	 * Runs for every SDK logout: clears islogin so the next pay logs in again, hides the float
	 * button, and reports success with "statuscode:data" as message, e.g. "0:ok" for statuscode 0
	 * and data "ok".
	 */
	UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		/**登出监听*/
		@Override
		public void callback(int statuscode, String data) {
			islogin = false;
			try{
				UCGameSDK.defaultSDK().showFloatButton(act_, 0, 0, false);
			}catch(UCCallbackListenerNullException e){
				e.printStackTrace();
			}
			MelleRelLog.e("result", "注销了" + statuscode + ":" + data);
			CallBackListenerManager.getInstance().callLogoutResult(statuscode + ":" + data, ErrorCode.SUCCESS, 109);
		}
	};

	@Override
	public int getLogoutType() {
		// Returns the fixed value 114 to the framework unchanged.
		return 114;
	}

	@Override
	public void pay(final int amount, final String productId, final String productName, final String productDesc ,final String pointRate, 
			final String pointName, final String orderTitle, final String customData, final int channelId, final GameData gameData) {
		MelleRelLog.e(TAG, "pay begin");
		// Three paths. If not initialised, it runs init, then login, then pay. If initialised but
		// logged out, it runs login, then pay. Otherwise it pays directly. A failed step reports
		// ERROR_CODE_PAY_INIT or ERROR_CODE_PAY_LOGIN instead.
		if(!isinit){
			// act_ is refreshed from the platform manager because the SDK is about to be
			// initialised from here, using whichever activity is current now.
			act_ = MelleRelPlatformManager.getInstance().getActivity();
			localInit(new LocalInitCallBack() {
				
				@Override
				public void OnFinished(int flag) {
					switch (flag) {
					case ErrorCode.SUCCESS:
						localLogin(gameData, new LocalLoginCallBack() {
							@Override
							public void onFinished(String msg, int code) {
								switch (code) {
								case ErrorCode.SUCCESS:
									localPay(amount, productId, productName, productDesc, pointRate,pointName, orderTitle, customData, channelId, gameData);
								break;
								default:
									CallBackListenerManager.getInstance().callPayResult("pay in login error", ErrorCode.ERROR_CODE_PAY_LOGIN);
								break;
								}
							}
						});
						break;
						
					default:
						CallBackListenerManager.getInstance().callPayResult("pay in init error", ErrorCode.ERROR_CODE_PAY_INIT);
						break;
					}
				}
			});
		}else if(!islogin){
			localLogin(gameData, new LocalLoginCallBack() {
				@Override
				public void onFinished(String msg, int code) {
					switch (code) {
					case ErrorCode.SUCCESS:
						localPay(amount, productId, productName, productDesc, pointRate,pointName, orderTitle, customData, channelId, gameData);
					break;
					default:
						CallBackListenerManager.getInstance().callPayResult("pay in login error", ErrorCode.ERROR_CODE_PAY_LOGIN);
					break;
					}
				}
			});
		}else if(isinit && islogin){
			localPay(amount, productId, productName, productDesc, pointRate,pointName, orderTitle, customData, channelId, gameData);
		}
	}
	
	private void localPay(final int amount, final String productId, final String productName, final String productDesc ,final String pointRate,
			final String pointName, final String orderTitle, final String customData, final int channelId, final GameData gameData){
		String roleName = gameData.getRoleName();
		String userId = gameData.getAccountId();
		String serverId = gameData.getServerId();
		String roleId = gameData.getRoleId();
		// Timestamp in whole seconds; integer division truncates, so 5999 ms becomes 5.
		long Time = System.currentTimeMillis()/1000;
		String deviceId = DeviceUtil.getDeviceID(act_);
		String paymentSdkId = SdkConfig.getInstance().getSdkIdByName(PluginImpl.class.getName());
		// A server order id is requested first, and the SDK payment screen opens only after that
		// succeeds. A failed request passes its own code and msg straight to the pay result.
		MelleRelComImpl.getOrderId(amount, userId, paymentSdkId, serverId, channelId, deviceId, productId, productName, roleId, Time+"", customData, new IGetOrderIdCallBack() {
			@Override
			public void callBack(int code, String msg, final String orderId) {
				if(code == ErrorCode.SUCCESS){
					String superorderId = orderId;
					// The order id is reported before payment starts, so the framework has it even
					// if the user later cancels or payment fails.
					CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(msg, ErrorCode.SUCCESS, superorderId);
					MelleRelLog.e(TAG, "pay orderid = = "+orderId);
					try{
						 //实例化支付信息
				        PaymentInfo pInfo = new PaymentInfo();
				        // The same server order id fills both the custom info and the CP
				        // transaction number, so both fields carry it into the SDK payment.
				        pInfo.setCustomInfo(superorderId);          //合作商订单号
				        pInfo.setTransactionNumCP(superorderId);         //订单号
				        pInfo.setAmount(amount);                //商品金额
				        pInfo.setRoleId(roleId);   
						pInfo.setRoleName(roleName);
						// 调用支付
				        UCGameSDK.defaultSDK().pay(act_, pInfo, new UCCallbackListener<OrderInfo>() {
		                    @Override
		                    public void callback(int statuscode, OrderInfo orderInfo) {
		                    	// -10 (commented as not initialised) gives ERROR_CODE_PAY_INIT. 0
		                    	// gives SUCCESS with the order id as message. -500 (commented as
		                    	// closing the window) gives ERROR_CODE_PAY_EXIT. Any other code
		                    	// gives ERROR_CODE_PAY_ERROR. Failures carry the order request's
		                    	// msg.
		                    	if (statuscode == -10) { // 未初始化
		                            MelleRelLog.e("ComSdkImpl", "UCGameSDKStatusCode.NO_INIT");
		                            CallBackListenerManager.getInstance().callPayResult(msg, ErrorCode.ERROR_CODE_PAY_INIT);
		                    	}
		                        else if (statuscode == 0) {
			                            CallBackListenerManager.getInstance().callPayResult(superorderId, ErrorCode.SUCCESS);
			                            if (orderInfo != null) {
			                                String ordered = orderInfo.getOrderId(); //订单号
			                                // This float is the SDK's reported amount and shadows
			                                // the int parameter only inside this block; it is
			                                // logged, not reported.
			                                float amount = orderInfo.getOrderAmount(); //金额
			                                int payWay = orderInfo.getPayWay(); //支付类型
			                                String payWayName = orderInfo.getPayWayName(); //支付类型名称
			                                MelleRelLog.e("ComSdkImpl","UCGameSDKStatusCode.SUCCESS, ordered="+ ordered + "amount=" + amount + "payWay=" + payWay + "payWayName=" + payWayName);
			                            }
			                        }
			                        else if (statuscode == -500) {//关闭支付窗口
			                        	MelleRelLog.e("ComSdkImpl", "UCGameSDKStatusCode.PAY_USER_EXIT");
			                    	    CallBackListenerManager.getInstance().callPayResult(msg, ErrorCode.ERROR_CODE_PAY_EXIT);
			                        }
			                        else {
			                        	MelleRelLog.e("ComSdkImpl", "UCGameSDKStatusCode.PAY_USER_OTHER");
			                        	CallBackListenerManager.getInstance().callPayResult(msg, ErrorCode.ERROR_CODE_PAY_ERROR);
			                        }
		                    }
				        });
					}catch (UCCallbackListenerNullException e) {
		                // A rejected listener reports ERROR_CODE_PAY_ERROR after the order id has
		                // already been reported as created.
		                CallBackListenerManager.getInstance().callPayResult(msg, ErrorCode.ERROR_CODE_PAY_ERROR);
					}
				}else{
					CallBackListenerManager.getInstance().callPayResult(msg, code);
				}
			}
		});
	}

	@Override
	public boolean hasForum() {
		MelleRelLog.e(TAG, "hasForum");
		return false;
	}

	@Override
	public void openForum(GameData gameData) {
		MelleRelLog.e(TAG, "openForum");
	}

	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.e(TAG, "hasPlatformCenter");
		// Returns true to go with enterPlatformCenter, which opens the SDK user centre.
		return true;
	}

	@Override
	public void enterPlatformCenter(GameData gameData) {
		MelleRelLog.e(TAG, "enterPlatformCenter");
		try {
		    // 调起个人中心
			 UCGameSDK.defaultSDK().enterUserCenter(act_,new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {
						// Every status code is ignored; nothing from the user centre is reported
						// to the framework.
						switch (statuscode) {
						default:
							return;
						}
					}
				});
		} catch (Exception e) {
		    // Any exception, not only the SDK's listener exception, is caught here and only
		    // printed.
		    e.printStackTrace(); 
		}
	}

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.e(TAG, "hasCustomerService");
		return false;
	}

	@Override
	public void enterCustomerService(GameData gameData) {
		MelleRelLog.e(TAG, "enterCustomerService");
	}

	/**
	 * hasFloatButton
	 * 默认小浮标UC是否显示
	 */
	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.e(TAG, "hasFloatWindow");
		return true;
	}

	@Override
	public void openFloatWindow(int x, int y, GameData gameData) {
		MelleRelLog.e("ComSdkImpl", "doOpenFloatWindow");
		try {
			// x and y are passed unchanged as the button position, and true makes the button
			// visible.
			UCGameSDK.defaultSDK().showFloatButton(act_, x, y, true);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void closeFloatWindow() {
		MelleRelLog.e(TAG, "closeFloatWindow");
		MelleRelLog.e("ComSdkImpl", "doOpenFloatWindow");
		try {
			// Hides the button; the fixed 100 and 20 are only the position arguments sent along
			// with false.
			UCGameSDK.defaultSDK().showFloatButton(act_, 100, 20, false);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exit(GameData gameData) {
		MelleRelLog.e(TAG, "exit");
		UCGameSDK.defaultSDK().exitSDK(act_, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				// Only two exit codes report. -703 sends 104, and -702 destroys the float button
				// and sends 103; any other code reports nothing to the framework.
				if (-703 == code) {
					CallBackListenerManager.getInstance().callExitGameResult("", 104);
				}else if(-702 == code){
					Log.e("UCGameSDK","退出SDK");
					UCGameSDK.defaultSDK().destoryFloatButton(act_); // 销毁悬浮按钮
					CallBackListenerManager.getInstance().callExitGameResult("", 103);	
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		MelleRelLog.e(TAG, "onDestroy");
		// Destroys the float button with the stored activity, as onExitGame and the -702 exit path
		// also do.
		UCGameSDK.defaultSDK().destoryFloatButton(act_); // 销毁悬浮按钮
	}
	
	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.e(TAG, "setActivity");
	  // Every later SDK call uses this activity, including callbacks from requests started
	  // earlier.
	  act_ = activity;
	}
	
	
	
	@Override
	public void onEnterGame(GameData gameData) {
		MelleRelLog.e("result", "onEnterGame");
		
		String serverName = gameData.getServerName();
		String serverId = gameData.getServerId();
		String roleName = gameData.getRoleName();
		String roleId = gameData.getRoleId();
		String roleLevel = gameData.getRoleLevel();
		// The zone is reported first with name and role only; roleLevel and serverId go only into
		// the extended data below.
		UCGameSDK.defaultSDK().notifyZone(serverName, roleId, roleName);
		MelleRelLog.e("ComSdkImpl","notifyZone");
		
		try {

			// JSONObject.put throws a checked JSONException, and this catch also covers errors
			// from submitExtendData; either is only printed, so neither reaches the caller.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", serverId);
			jsonExData.put("zoneName", serverName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
			MelleRelLog.e("ComSdkImpl","submitExtendData");
		} catch (Exception e) {
			e.printStackTrace();
		}
		MelleRelLog.e("ComSdkImpl","enterGameSuccess");
	}  
	

	@Override
	public void onCreatRole(GameData gameData) {
		// onCreatRole, onPauseGame, onResumeGame and onLevelUp only log, and the empty hooks after
		// them do nothing; none calls the SDK.
		MelleRelLog.e(TAG, "onCreatRole");
	}

	@Override
	public void onPauseGame(GameData gameData) {
		MelleRelLog.e(TAG, "onPauseGame");
	}
	
	@Override
	public void onResumeGame(GameData gameData) {
		MelleRelLog.e(TAG, "onResumeGame");
	}
	
	
	@Override
	public void onOpenMainPage(GameData gameData) {
	}

	@Override
	public void onLevelUp(GameData gameData) {
		MelleRelLog.e(TAG, "onLevelUp");
	}

	@Override
	public void onExitGame(GameData gameData) {
		MelleRelLog.e(TAG, "onExitGame");
		// Destroys the float button when the game exits, the same as onDestroy.
		UCGameSDK.defaultSDK().destoryFloatButton(act_); 
	}

	@Override
	public Boolean isGuest() {
		// Guest accounts are not supported here: this returns false and upGradeGuest is empty.
		return false;
	}
	
	@Override
	public void upGradeGuest() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data,GameData gameData) {
	}

	@Override
	public void attachBaseContext(Context base) {
	}

	@Override
	public void applicationOnCreate(Context context) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void callOtherFunction(String functionId, String functionParam) {
		// Does no work for any functionId; it echoes functionId and functionParam back with
		// SUCCESS.
		CallBackListenerManager.getInstance().callOtherFunctionResult(functionId, functionParam, ErrorCode.SUCCESS);
	}
	
	@Override
	public void onGameInitEnd() {
	}

	@Override
	public void onGameCheckVersionBegin() {
	}

	@Override
	public void onGameCheckVersionEnd(boolean isSuccess) {
	}

	@Override
	public void onEnterLoginView() {
	}
	
	@Override
	public void onStartGame(GameData gameData) {
	}
	
	@Override
	public void onStopGame(GameData gameData) {
	}
}
