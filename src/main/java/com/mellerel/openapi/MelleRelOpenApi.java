/*
 * Single entry point that the game calls, kept as a singleton created on first use. showLogo must
 * run first: it loads the config from the assets and creates the platform, ad and statistics
 * plugins by reflection, storing them in MelleRelPlatformManager and MelleRelManager. Later calls
 * forward to those plugins, and most first store the caller's GameData in
 * MelleRelManager.sFrameworkGameData so the plugins can read the latest values. Activity lifecycle
 * hooks return quietly when there is no platform plugin; the remaining calls assume one exists.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.ad.MelleRelAdTemplate;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 游戏调用SDK的统一入口：读取配置、创建插件，把游戏的调用转给平台、广告和数据统计插件。
 */
public class MelleRelOpenApi {
	private static String sLogTag = MelleRelOpenApi.class.getSimpleName();
	private static MelleRelOpenApi sInstance = null;

	public static MelleRelOpenApi getInstance() {
		if (sInstance == null) {
			sInstance = new MelleRelOpenApi();
		}
		return sInstance;
	}

	private MelleRelPlatformTemplate platform() {
		return MelleRelPlatformManager.getInstance().getPlatform();
	}

	/** 配置读取失败时没有插件，Activity 生命周期的调用什么也不做。 */
	private boolean noPlugins() {
		return platform() == null;
	}

	private MelleRelStatisticsTemplate statistics() {
		return MelleRelManager.getInstance().getStatisticsPlugin();
	}

	/**
	 * Looks up the params map by the plugin's runtime class name, which matches the class string
	 * that createPlugin read from the config.
	 */
	private Map<String, String> sdkInfo(Object plugin) {
		return SdkConfig.getInstance().getMapByName(plugin.getClass().getName());
	}

	/**
	 * Overwrites the shared value on every call, so the latest GameData wins; a null argument
	 * clears it.
	 */
	private void keep(GameData gameData) {
		MelleRelManager.sFrameworkGameData = gameData;
	}

	/**
	 * 按类名通过其静态 getInstance() 创建插件；没有配置时返回 null。
	 */
	private Object createPlugin(String type) throws Exception {
		String className = SdkConfig.getInstance().getClassName(type);
		MelleRelLog.d(sLogTag, "createPlugin " + type + "=" + className);
		// invoke gets null as its target because getInstance is static. Lookup and invocation
		// failures propagate to showLogo.
		return className == null ? null : Class.forName(className).getMethod("getInstance").invoke(null);
	}

	/**
	 * 读取配置并创建插件，之后回调；回调之后所有SDK接口都可以调用。
	 */
	public void showLogo(Activity activity, IShowLogoCallBack callBack) {
		MelleRelLog.d(sLogTag, "showLogo");
		MelleRelManager.getInstance().setActivity(activity);
		CallBackListenerManager.getInstance().setShowLogoCallBack(callBack);
		// Starts as a failure and becomes SUCCESS only when loading and all three plugin creations
		// finish without an exception.
		int ret = ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED;
		if (SdkConfig.getInstance().load(activity)) {
			try {
				// Plugins are created in the order platform, ad, statistics. If a later step
				// throws, the earlier plugins stay stored but the result is still a failure. A
				// cast error for a class of the wrong type is caught the same way.
				MelleRelPlatformManager.getInstance().setPlatform((MelleRelPlatformTemplate) createPlugin("platform"));
				MelleRelManager.getInstance().setAdPlugin((MelleRelAdTemplate) createPlugin("ad"));
				MelleRelManager.getInstance().setStatisticsPlugin((MelleRelStatisticsTemplate) createPlugin("statistics"));
				ret = ErrorCode.SUCCESS;
			} catch (Exception e) {
				MelleRelLog.e(sLogTag, "createPlugin failed: " + e);
			}
		}
		// Reached on every path, so the callback fires once per showLogo call, with an empty
		// message.
		CallBackListenerManager.getInstance().callShowLogoResult("", ret);
	}

	public void init(Activity activity, int urlType, IPlatformInitCallBack initCallBack, ILogoutCallBack logoutCallBack) {
		MelleRelLog.d(sLogTag, "init urlType=" + urlType);
		MelleRelManager.getInstance().setActivity(activity);
		CallBackListenerManager.getInstance().setPlatformInitCallBack(initCallBack);
		CallBackListenerManager.getInstance().setLogoutCallBack(logoutCallBack);
		// load does nothing once it has succeeded, but plugins are created only in showLogo, so
		// calling init before showLogo takes this failure branch.
		if (!SdkConfig.getInstance().load(activity) || platform() == null) {
			CallBackListenerManager.getInstance().callPlatformInitResult("read platform config failed",
					ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);
			return;
		}
		// No success callback is made here; only the failure branch above reports to the init
		// callback directly.
		platform().init(activity);
		MelleRelAdTemplate ad = MelleRelManager.getInstance().getAdPlugin();
		if (ad != null) {
			// adInit and adActive run back to back with the same Activity and the same params map.
			ad.adInit(activity, sdkInfo(ad));
			ad.adActive(activity, sdkInfo(ad));
		}
		if (statistics() != null) {
			statistics().statisticsInit(activity, sdkInfo(statistics()));
		}
	}

	public void loginMode2(ILoginCallBack callBack) {
		MelleRelLog.d(sLogTag, "loginMode2");
		CallBackListenerManager.getInstance().setLoginCallBack(callBack);
		// Passes whatever GameData an earlier call stored, which is null if none has been stored
		// yet.
		platform().loginMode2(MelleRelManager.sFrameworkGameData);
	}

	public void pay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String extraData, int channelId, IPayCallBack callBack,
			GameData gameData) {
		MelleRelLog.d(sLogTag, "pay amount=" + amount + " ,productId=" + productId + " ,channelId=" + channelId);
		CallBackListenerManager.getInstance().setPayCallBack(callBack);
		// Stored before forwarding, so the plugin and any callback it triggers can read this
		// GameData from MelleRelManager.
		keep(gameData);
		platform().pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, extraData,
				channelId, gameData);
	}

	public void logout(GameData gameData) {
		MelleRelLog.d(sLogTag, "logout");
		keep(gameData);
		platform().logout(gameData);
	}

	public void exit(IExitCallBack callBack, GameData gameData) {
		MelleRelLog.d(sLogTag, "exit");
		CallBackListenerManager.getInstance().setExitCallBack(callBack);
		keep(gameData);
		platform().exit(gameData);
	}

	public void onResumeGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onResumeGame");
		if (noPlugins()) {
			return;
		}
		keep(gameData);
		platform().onResumeGame(gameData);
		// Uses the Activity held by MelleRelManager, which is the one last given to showLogo or
		// init, not a parameter of this call.
		statistics().statisticsOnResume(MelleRelManager.getInstance().getActivity(), sdkInfo(statistics()));
	}

	public void onPauseGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onPauseGame");
		if (noPlugins()) {
			return;
		}
		keep(gameData);
		platform().onPauseGame(gameData);
		statistics().statisticsOnPause(MelleRelManager.getInstance().getActivity(), sdkInfo(statistics()));
	}

	public void onEnterGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onEnterGame");
		keep(gameData);
		platform().onEnterGame(gameData);
		// Copies six GameData fields under fixed key names into a new map for the statistics
		// plugin; loginData is not included.
		Map<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("accountId", gameData.getAccountId());
		userInfo.put("serverId", gameData.getServerId());
		userInfo.put("serverName", gameData.getServerName());
		userInfo.put("roleId", gameData.getRoleId());
		userInfo.put("roleName", gameData.getRoleName());
		userInfo.put("roleLevel", gameData.getRoleLevel());
		statistics().statisticsSetAccountInfo(userInfo, sdkInfo(statistics()));
	}

	public void onStartGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onStartGame");
		if (noPlugins()) {
			return;
		}
		keep(gameData);
		platform().onStartGame(gameData);
	}

	public void onStopGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onStopGame");
		if (noPlugins()) {
			return;
		}
		keep(gameData);
		platform().onStopGame(gameData);
	}

	public void onDestroy() {
		MelleRelLog.d(sLogTag, "onDestroy");
		if (noPlugins()) {
			return;
		}
		platform().onDestroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		MelleRelLog.d(sLogTag, "onSaveInstanceState");
		if (noPlugins()) {
			return;
		}
		platform().onSaveInstanceState(outState);
	}

	public void onNewIntent(Intent intent) {
		MelleRelLog.d(sLogTag, "onNewIntent");
		if (noPlugins()) {
			return;
		}
		platform().onNewIntent(intent);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		MelleRelLog.d(sLogTag, "onConfigurationChanged");
		if (noPlugins()) {
			return;
		}
		platform().onConfigurationChanged(newConfig);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		MelleRelLog.d(sLogTag, "onActivityResult");
		if (noPlugins()) {
			return;
		}
		keep(gameData);
		platform().onActivityResult(requestCode, resultCode, data, gameData);
	}

	public void onExitGame(GameData gameData) {
		MelleRelLog.d(sLogTag, "onExitGame");
		keep(gameData);
		platform().onExitGame(gameData);
	}

	/**
	 * Like the other unguarded calls below, this expects showLogo to have created a platform
	 * plugin.
	 */
	public void onGameInitEnd() {
		MelleRelLog.d(sLogTag, "onGameInitEnd");
		platform().onGameInitEnd();
	}

	public void onGameCheckVersionBegin() {
		MelleRelLog.d(sLogTag, "onGameCheckVersionBegin");
		platform().onGameCheckVersionBegin();
	}

	public void onGameCheckVersionEnd(boolean isSuccess) {
		MelleRelLog.d(sLogTag, "onGameCheckVersionEnd " + isSuccess);
		platform().onGameCheckVersionEnd(isSuccess);
	}

	public void onEnterLoginView() {
		MelleRelLog.d(sLogTag, "onEnterLoginView");
		platform().onEnterLoginView();
	}

	public void onCreatRole(GameData gameData) {
		MelleRelLog.d(sLogTag, "onCreatRole");
		keep(gameData);
		platform().onCreatRole(gameData);
	}

	public void onOpenMainPage(GameData gameData) {
		MelleRelLog.d(sLogTag, "onOpenMainPage");
		keep(gameData);
		platform().onOpenMainPage(gameData);
	}

	public void onLevelUp(GameData gameData) {
		MelleRelLog.d(sLogTag, "onLevelUp");
		keep(gameData);
		platform().onLevelUp(gameData);
	}

	public boolean hasFloatWindow() {
		return platform().hasFloatWindow();
	}

	public void openFloatWindow(int x, int y, GameData gameData) {
		MelleRelLog.d(sLogTag, "openFloatWindow");
		keep(gameData);
		platform().openFloatWindow(x, y, gameData);
	}

	public void closeFloatWindow() {
		MelleRelLog.d(sLogTag, "closeFloatWindow");
		platform().closeFloatWindow();
	}

	/**
	 * Returns defaultValue until the config file has loaded, or when the key is missing from its
	 * config object.
	 */
	public String getPlatformConfig(String key, String defaultValue) {
		return MelleRelManager.getInstance().getPlatformConfig(key, defaultValue);
	}

	/**
	 * 由设备id生成的UUID，同一台设备不变。
	 */
	public String getDeviceUUID() {
		// UUID.nameUUIDFromBytes hashes the ANDROID_ID with MD5 into a version 3 UUID, so the same
		// id always gives the same value. getBytes uses the default charset, and getContext needs
		// an Activity to have been set.
		return UUID.nameUUIDFromBytes(DeviceUtil.getDeviceID(MelleRelManager.getInstance().getContext()).getBytes())
				.toString();
	}

	/**
	 * Sets the static switch in MelleRelLog for the whole process; the console switch for
	 * statistics below is separate.
	 */
	public void isOpenLog(boolean open) {
		MelleRelLog.isOpenLog(open);
	}

	public void isOpenStatLog(boolean open) {
		MelleRelStatLog.isOpenStatLog(open);
	}
}
