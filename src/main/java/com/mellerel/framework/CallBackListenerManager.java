/*
 * Relays SDK results to listener objects that the game registers, with ten listener slots held on
 * a lazily created shared instance. Each call* method logs the result, checks whether the matching
 * listener is set, and if so posts the listener call to the UI thread of the activity held by
 * MelleRelManager, returning true only when that post was made. Platform init, version check,
 * login and pay also write a MelleRelStatLog event whether or not a listener exists. A listener
 * must be set through the matching setter before its result arrives; with no listener the result
 * is only logged and the method returns false.
 */
package com.mellerel.framework;

import com.mellerel.framework.callbacklistener.IAdInitCallBack;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

/**
 * The constructor is public, so `new` yields a separate instance whose listeners are not seen
 * through getInstance(); the SDK's results go to whichever instance the reporting code calls.
 */
public class CallBackListenerManager {
	private static String sLogTag = CallBackListenerManager.class.getSimpleName();
	/**
	 * Serves two methods: callPlatformInitResult uses OnInitedCallback and callCheckVersionResult
	 * uses OnCheckVersionCallback on this same object.
	 */
	private IPlatformInitCallBack mPlatformInitCallBack;
	private ILogoutCallBack mLogoutCallBack;
	private ILoginCallBack mLoginCallBack;
	/**
	 * Shared by callGetOrderIdSuccessResult and callPayResult, so one listener receives both the
	 * order-id step and the final pay result.
	 */
	private IPayCallBack mPayCallBack;
	private IExitCallBack mExitCallBack;
	private IShowLogoCallBack mShowLogoCallBack;
	private IUpGradeGuestCallBack mUpGradeGuestCallBack;
	private IOtherFunctionCallBack mOtherFunctionCallBack;
	private IAdInitCallBack mAdInitCallBack;
	private IStatisticsInitCallBack mStatisticsInitCallBack;
	
	/**
	 * Set once by getInstance() and then reused, so listeners stay registered for as long as this
	 * class stays loaded.
	 */
	private static CallBackListenerManager _instance = null;
	
	public CallBackListenerManager()
	{

	}
	
	public static CallBackListenerManager getInstance()
	{
		// Only the first call constructs; every later call returns that same object, which is what
		// lets setters and call* methods called from different places share listener fields.
		if(_instance == null)
		{
			_instance = new CallBackListenerManager();
		}
		return _instance;
	}
	
	/**
	 * 平台初始化回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @return
	 */
	public boolean callPlatformInitResult(final String result, final int ret)
	{
		// The log line is written before any check, so every result appears in the debug log even
		// when no listener is set.
		MelleRelLog.d(sLogTag, "callPlatformInitResult：result=" + result + " ,ret=" + ret);
		
		boolean isCallBack = false;
		
		// These defaults describe the no-listener case: the stat event is logged as ERROR with
		// "getCallBack == null" as both description and detail.
		MelleRelStatLog.StatType logType = MelleRelStatLog.StatType.ERROR;
		String statDesc = "getCallBack == null";
		String statDetail = "getCallBack == null";
		String statEventId = MelleRelPublicVariables.STAT_EVENT_PLATFORM_INIT_END;
		if (getPlatformInitCallBack() != null)
		{
			MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化回调开始执行");
			
			isCallBack = true;
			statDesc = "";
			statDetail = "";
			// With a listener set, success is recorded as CUSTOM with empty description and
			// detail; the branch below overwrites them on failure.
			logType = MelleRelStatLog.StatType.CUSTOM;
			if( ret != ErrorCode.SUCCESS )
			{
				MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化失败");
				// For example, ret 3 (different from ErrorCode.SUCCESS) with result "timeout" is
				// logged as ERROR with description "3" and detail "timeout".
				statDesc = ret + "";
				statDetail = result;
				logType = MelleRelStatLog.StatType.ERROR;
			}
			// Activity.runOnUiThread runs the Runnable at once when already on the UI thread and
			// otherwise queues it, so a true return means the call was handed off, not that the
			// listener has finished.
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The listener is fetched again inside run(), so the one set at the moment the
					// Runnable executes is the one called.
					getPlatformInitCallBack().OnInitedCallback(ret, result);
					MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化回调调用结束,开始调用flycode初始化");
					// FlyCodeUtil is initialised only here, after the game's init listener returns
					// and only when such a listener was set; it runs for success and failure
					// alike, with the OSDK_CONFIG_ID config value (default "") and the IS_FOREIGN
					// flag.
					FlyCodeUtil.init(MelleRelManager.getInstance().getContext()
									, MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID, "")
								    ,MelleRelPublicVariables.IS_FOREIGN);
				}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化回调没有设置");
			MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化失败");
		}
		
		// The stat event is written after the post; off the UI thread it is usually written before
		// the listener runs, on the UI thread after it.
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return isCallBack;
	}
	
	/**
	 * 自动更新回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @param type
	 * 			  类型
	 * @return
	 */
	public boolean callCheckVersionResult(final String result, final int ret, final int type)
	{
		// Version-check results reuse the platform init listener rather than a listener of their
		// own.
		MelleRelLog.d(sLogTag, "callCheckVersionResult：result=" + result + " ,ret=" + ret + " ,type=" + type);
		
		boolean isCallBack = false;
		
		MelleRelStatLog.StatType logType = MelleRelStatLog.StatType.ERROR;
		String statDesc = "getCallBack == null";
		String statDetail = "getCallBack == null";
		String statEventId = MelleRelPublicVariables.STAT_EVENT_PLATFORM_CHECK_VERSION_END;
		// Without a platform init listener, version-check results are dropped and logged as an
		// ERROR stat event, the same as init results.
		if (getPlatformInitCallBack() != null)
		{
			MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调开始执行");
			
			isCallBack = true;
			statDesc = "";
			statDetail = "";
			logType = MelleRelStatLog.StatType.CUSTOM;
			if( ret != ErrorCode.SUCCESS )
			{
				MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调失败");
				statDesc = ret + "";
				// The type is appended to the failure detail, so result "no net" with type 2
				// becomes "no net ,type=2".
				statDetail = result + " ,type=" + type;
				logType = MelleRelStatLog.StatType.ERROR;
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The type is passed through unchanged as the third argument.
					getPlatformInitCallBack().OnCheckVersionCallback(ret, result, type);
					MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调调用结束");
				}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调没有设置");
		}
		
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return isCallBack;
	}
	
	/**
	 * 注销回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * 
	 */
	public boolean callLogoutResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callLogoutResult：result=" + result + " ,ret=" + ret);
		
		boolean isCallBack = false;
		// Logout has no stat event; the only effect without a listener is the log line and a false
		// return.
		if(getLogoutCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调开始执行");
			isCallBack = true;

			// Failure is only logged; the listener is still called with the failing ret.
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callLogoutResult：注销失败");
			}
			
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This overload always passes type 108 and leaves
					// MelleRelManager.sFrameworkGameData unchanged, unlike the three-argument
					// overload.
					getLogoutCallBack().onFinished(result, ret, 108);
					MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");
				}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调没有设置");
		}
		return isCallBack;
	}
	
	/**
	 * 注销回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @param type
	 *  		  类型
	 * 
	 */
	public boolean callLogoutResult(final String result, final int ret, final int type)
	{
		MelleRelLog.d(sLogTag, "callLogoutResult：result=" + result + " ,ret=" + ret + " ,type=" + type);
		
		boolean isCallBack = false;
		
		// Same flow as the two-argument overload, except that the caller's type is forwarded and
		// the shared game data is cleared on success.
		if(getLogoutCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调开始执行");
			isCallBack = true;
		
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callLogoutResult：注销失败");
				
			}else
			{
				// Cleared before the post, so by the time the listener runs
				// MelleRelManager.sFrameworkGameData is already null on a successful logout; a
				// failed logout keeps it.
				MelleRelManager.sFrameworkGameData = null;
			}
			
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Unlike the two-argument overload, the caller's type is forwarded as
						// given.
						getLogoutCallBack().onFinished(result, ret, type);
						MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callLogoutResult：注销回调没有设置");
		}
		return isCallBack;
	}
	
	/**
	 * 登录回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * 
	 */
	public boolean callLoginResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callLoginResult：result=" + result + " ,ret=" + ret);
		
		boolean isCallBack = false;
		
		MelleRelStatLog.StatType logType = MelleRelStatLog.StatType.ERROR;
		String statDesc = "getCallBack == null";
		String statDetail = "getCallBack == null";
		String statEventId = MelleRelPublicVariables.STAT_EVENT_LOGIN_END;
		// Login results are recorded under STAT_EVENT_LOGIN_END; a missing listener is recorded as
		// an ERROR event.
		if(getLoginCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callLoginResult：登录回调开始执行");
			
			isCallBack = true;
			statDesc = "";
			statDetail = "";
			logType = MelleRelStatLog.StatType.CUSTOM;
			// For example, ret 7 with result "bad token" yields an ERROR event with description
			// "7" and detail "bad token"; a successful login yields CUSTOM with empty strings.
			if( ret != ErrorCode.SUCCESS )
			{
				MelleRelLog.d(sLogTag, "callLoginResult：登录失败");
				statDesc = ret + "";
				statDetail = result;
				logType = MelleRelStatLog.StatType.ERROR;
			}
			
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getLoginCallBack().onFinished(result, ret);
					MelleRelLog.d(sLogTag, "callLoginResult：登录回调调用结束");
				}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callLoginResult：登录回调没有设置");
		}
		
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return isCallBack;
	}
	
	/**
	 * 获取订单号成功回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * 
	 */
	public boolean callGetOrderIdSuccessResult(final String result, final int ret, final String orderId)
	{
		MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：result=" + result + " ,ret=" + ret + " ,orderId= " + orderId);
		
		boolean isCallBack = false;
		
		// Order-id results go to the pay listener and write no stat event.
		if(getPayCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调开始执行");
			isCallBack = true;
			
			// A failing ret is only logged here; the listener is still called, under the name
			// OnGetOrderIdSuccess, with that ret.
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号失败");
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This log line is written before the listener call, so it appears even if
						// OnGetOrderIdSuccess throws.
						MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调调用结束");
						
						// Argument order is ret, result, orderId, which differs from this method's
						// parameter order.
						getPayCallBack().OnGetOrderIdSuccess(ret, result, orderId);
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调没有设置");
		}
		
		return isCallBack;
	}
	
	/**
	 * 充值回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * 
	 */
	public boolean callPayResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callPayResult：result=" + result + " ,ret=" + ret);
		
		boolean isCallBack = false;
		
		MelleRelStatLog.StatType logType = MelleRelStatLog.StatType.ERROR;
		String statDesc = "getCallBack == null";
		String statDetail = "getCallBack == null";
		String statEventId = MelleRelPublicVariables.STAT_EVENT_PAY_END;
		// Pay results are recorded under STAT_EVENT_PAY_END, with the same CUSTOM/ERROR rules as
		// login.
		if(getPayCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callPayResult：充值回调开始执行");
			
			isCallBack = true;
			statDesc = "";
			statDetail = "";
			logType = MelleRelStatLog.StatType.CUSTOM;
			if( ret != ErrorCode.SUCCESS )
			{
				MelleRelLog.d(sLogTag, "callPayResult：充值失败");
				statDesc = ret + "";
				statDetail = result;
				logType = MelleRelStatLog.StatType.ERROR;
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// OnFinished here takes ret first and result second, the reverse of most
						// other listeners in this class.
						getPayCallBack().OnFinished(ret, result);
						MelleRelLog.d(sLogTag, "callPayResult：充值回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callPayResult：充值回调没有设置");
		}
		
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return isCallBack;
	}
	
	/**
	 * 退出游戏回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @return
	 */
	public boolean callExitGameResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callExitGameResult：result=" + result + " ,ret=" + ret);
		
		boolean isCallBack = false;
		
		// Exit results are not checked against ErrorCode.SUCCESS at all; any ret is passed
		// straight to the listener.
		if(getExitCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调执行");
			isCallBack = true;
			
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getExitCallBack().onFinished(result, ret);
						MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调没有设置");
		}
		
		return isCallBack;
	}
	
	/**
	 * 闪屏回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @return
	 */
	public boolean callShowLogoResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callShowLogoResult：result=" + result + " ,ret=" + ret);
		boolean isCallBack = false;

		if(getShowLogoCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调开始执行");
			isCallBack = true;
			
			// A failing ret is only logged; the listener is called either way and no stat event is
			// written.
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏失败");
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getShowLogoCallBack().onFinished(result, ret);
						MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调没有设置");
		}
		
		return isCallBack;
	}
	
	/**
	 * 游客升级回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @return
	 */
	public boolean callUpGradeGuestResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callUpGradeGuestResult：result=" + result + " ,ret=" + ret);
		
		boolean isCallBack = false;
		
		if(getUpGradeGuestCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调开始执行");
			isCallBack = true;
			// Like the logo result, failure only adds a log line before the listener is called
			// with the same values.
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级失败");
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getUpGradeGuestCallBack().onFinished(result, ret);
						MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调没有设置");
		}
		
		return isCallBack;
	}
	
	/**
	 * 其他功能回调
	 * @param result
	 * 			 回调结果详细信息
	 * @param ret
	 * 			 回调结果码
	 * @return
	 */
	public boolean callOtherFunctionResult(final String functionName, final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callOtherFunctionResult：result=" + result + " ,ret=" + ret + " ,functionName=" + functionName);
		boolean isCallBack = false;

		// One listener serves every named function; functionName is what tells the listener which
		// function the result belongs to.
		if(getOtherFunctionCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callOtherFunctionResult：回调开始执行,functionName=" + functionName);
			isCallBack = true;
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callOtherFunctionResult：失败,functionName=" + functionName);
				
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Argument order is functionName, ret, result, unlike the parameter order
						// of this method.
						getOtherFunctionCallBack().onFinished(functionName, ret,result);
						MelleRelLog.d(sLogTag, "callOtherFunctionResult：回调调用结束,functionName=" + functionName);
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callOtherFunctionResult：回调没有设置,functionName=" + functionName);
		}
		
		return isCallBack;
	}
	
	/**
	 * 广告初始化回调
	 * @return
	 */
	public boolean callAdInitResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callAdInitResult：result=" + result + " ,ret=" + ret);
		boolean isCallBack = false;

		// Ad init writes no stat event; the boolean return is the only sign to the caller of
		// whether a listener was set.
		if(getAdInitCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调开始执行");
			isCallBack = true;
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化失败");
				
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getAdInitCallBack().onFinished(result, ret);
						MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调没有设置");
		}
		
		return isCallBack;
	}
	
	
	/**
	 * 数据统计初始化回调
	 * @return
	 */
	public boolean callStatisticsInitResult(final String result, final int ret)
	{
		MelleRelLog.d(sLogTag, "callStatisticsInitResult：result=" + result + " ,ret=" + ret);
		boolean isCallBack = false;

		// Follows the same flow as callAdInitResult, using the statistics-init listener.
		if(getStatisticsInitCallBack()!= null)
		{
			MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调开始执行");
			isCallBack = true;
			if( ret != ErrorCode.SUCCESS	)
			{
				MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化失败");
				
			}
			MelleRelManager.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getStatisticsInitCallBack().onFinished(result, ret);
						MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调调用结束");
					}
			});
		}else
		{
			MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调没有设置");
		}
		
		return isCallBack;
	}
	
	
	/** =================== *** 回调设置 *** ==================== */
	public void setPlatformInitCallBack(IPlatformInitCallBack callBack) {
		MelleRelLog.d(sLogTag,"setPlatformInitCallBack");
		// Passing null clears the slot, after which the matching call* methods return false and
		// only log the result.
		mPlatformInitCallBack = callBack;
	}

	public void setLogoutCallBack(ILogoutCallBack callBack) {
		MelleRelLog.d(sLogTag,"setLogoutCallBack");
		mLogoutCallBack = callBack;
	}

	public void setLoginCallBack(ILoginCallBack callBack) {
		MelleRelLog.d(sLogTag,"setLoginCallBack");
		mLoginCallBack = callBack;
	}
	
	public void setPayCallBack(IPayCallBack callBack) {
		MelleRelLog.d(sLogTag,"setPayCallBack");
		mPayCallBack = callBack;
	}
	
	public void setExitCallBack(IExitCallBack callBack) {
		MelleRelLog.d(sLogTag,"setExitCallBack");
		mExitCallBack = callBack;
	}
	
	public void setShowLogoCallBack(IShowLogoCallBack callBack) {
		MelleRelLog.d(sLogTag,"setShowLogoCallBack");
		mShowLogoCallBack = callBack;
	}
	
	public void setUpGradeGuestCallBack(IUpGradeGuestCallBack callBack) {
		MelleRelLog.d(sLogTag,"setUpGradeGuestCallBack");
		mUpGradeGuestCallBack = callBack;
	}
	
	public void setOtherFunctionCallBack(IOtherFunctionCallBack callBack) {
		MelleRelLog.d(sLogTag,"setOtherFunctionCallBack");
		mOtherFunctionCallBack = callBack;
	}
	
	public void setAdInitCallBack(IAdInitCallBack callBack) {
		MelleRelLog.d(sLogTag,"setAdInitCallBack");
		mAdInitCallBack = callBack;
	}
	
	public void setStatisticsInitCallBack(IStatisticsInitCallBack callBack) {
		MelleRelLog.d(sLogTag,"setStatisticsInitCallBack");
		mStatisticsInitCallBack = callBack;
	}
	

	/** =================== *** 回调获取 *** ==================== */
	private IPlatformInitCallBack getPlatformInitCallBack() {
		// Every getter logs, so a call* method with a listener set writes this line twice: once
		// for the null check and once inside the Runnable.
		MelleRelLog.d(sLogTag,"getPlatformInitCallBack");
		return mPlatformInitCallBack;
	}

	private ILogoutCallBack getLogoutCallBack() {
		MelleRelLog.d(sLogTag,"getLogoutCallBack");
		return mLogoutCallBack;
	}

	private ILoginCallBack getLoginCallBack() {
		MelleRelLog.d(sLogTag,"getLoginCallBack");
		return mLoginCallBack;
	}

	private IPayCallBack getPayCallBack() {
		MelleRelLog.d(sLogTag,"getPayCallBack");
		return mPayCallBack;
	}
	
	private IExitCallBack getExitCallBack() {
		MelleRelLog.d(sLogTag,"getExitCallBack");
		return mExitCallBack;
	}
	
	private IShowLogoCallBack getShowLogoCallBack() {
		MelleRelLog.d(sLogTag,"getShowLogoCallBack");
		return mShowLogoCallBack;
		
	}
	
	private IUpGradeGuestCallBack getUpGradeGuestCallBack() {
		MelleRelLog.d(sLogTag,"getUpGradeGuestCallBack");
		return mUpGradeGuestCallBack;
		
	}
	
	private IOtherFunctionCallBack getOtherFunctionCallBack() {
		MelleRelLog.d(sLogTag,"getOtherFunctionCallBack");
		return mOtherFunctionCallBack;
		
	}
	
	private IAdInitCallBack getAdInitCallBack() {
		MelleRelLog.d(sLogTag,"getAdInitCallBack");
		return mAdInitCallBack;
		
	}
	
	private IStatisticsInitCallBack getStatisticsInitCallBack() {
		MelleRelLog.d(sLogTag,"getStatisticsInitCallBack");
		return mStatisticsInitCallBack;
		
	}
	
}
