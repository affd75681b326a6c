/*
 * Abstract contract for each platform plugin class. A subclass must also provide a public static
 * no-argument getInstance, because MelleRelOpenApi creates the plugin through that method by
 * reflection and then forwards the game's calls to it one to one. Most methods receive the
 * GameData the game passed, after MelleRelOpenApi has already stored it in
 * MelleRelManager.sFrameworkGameData. Activity lifecycle hooks are forwarded only when a plugin
 * exists, while the other calls expect showLogo to have created one.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

/**
 * 平台插件的模板，每个渠道插件实现这些接口，结果通过 CallBackListenerManager 回调给游戏。
 */
public abstract class MelleRelPlatformTemplate {
	/**
	 * Called by MelleRelOpenApi.init once the config has loaded and a platform plugin exists,
	 * before the ad and statistics plugins are initialised.
	 */
	public abstract void init(Activity act);

	public abstract void checkVersion();

	public abstract boolean hasFastLogin();

	public abstract void login(GameData gameData);

	/**
	 * Receives MelleRelManager.sFrameworkGameData, which is still null if no earlier call stored
	 * game data.
	 */
	public abstract void loginMode2(GameData gameData);

	public abstract void fastLogin(GameData gameData);

	public abstract void fastLoginMode2(GameData gameData);

	public abstract void logout(GameData gameData);

	public abstract int getLogoutType();

	/**
	 * customData carries the extraData argument of MelleRelOpenApi.pay unchanged.
	 */
	public abstract void pay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, int channelId, GameData gameData);

	public abstract boolean hasForum();

	public abstract void openForum(GameData gameData);

	public abstract boolean hasPlatformCenter();

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract boolean hasCustomerService();

	public abstract void enterCustomerService(GameData gameData);

	public abstract boolean hasFloatWindow();

	/**
	 * x and y come straight from MelleRelOpenApi.openFloatWindow, with no range check on the way.
	 */
	public abstract void openFloatWindow(int x, int y, GameData gameData);

	public abstract void closeFloatWindow();

	public abstract void exit(GameData gameData);

	public abstract void onDestroy();

	public abstract void setActivity(Activity activity);

	public abstract void onEnterGame(GameData gameData);

	public abstract void onCreatRole(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onOpenMainPage(GameData gameData);

	public abstract void onLevelUp(GameData gameData);

	public abstract void onExitGame(GameData gameData);

	public abstract Boolean isGuest();

	public abstract void upGradeGuest();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData);

	public abstract void attachBaseContext(Context base);

	public abstract void applicationOnCreate(Context context);

	public abstract void onNewIntent(Intent intent);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void callOtherFunction(String functionId, String functionParam);

	public abstract void onGameInitEnd();

	public abstract void onGameCheckVersionBegin();

	public abstract void onGameCheckVersionEnd(boolean isSuccess);

	public abstract void onEnterLoginView();

	public abstract void onStartGame(GameData gameData);

	public abstract void onStopGame(GameData gameData);
}
