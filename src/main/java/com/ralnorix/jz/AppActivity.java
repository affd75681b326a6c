/*
 * Runs the game's Cocos2d-x activity and clears the cached resource folder under the app's files
 * directory when the installed version name differs from the one saved in the FGShared
 * preferences. onCreate loads the native library, sets up crash reporting and JNI identifiers,
 * then asks the SDK to show its logo. The logo's completion callback sets the JNI channel through
 * initChannelParams. The lifecycle overrides and the back-key handlers read that static channel
 * before calling the SDK singleton. The recursive folder delete and the preference helpers support
 * the version check.
 */
package com.ralnorix.jz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.openapi.MelleRelOpenApi;
import com.testin.agent.TestinAgent;
import com.utils.FGCodeContent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Extends Cocos2dxActivity, which supplies the GL view through onCreateView and runs the engine's
 * own lifecycle in each super call.
 */
public class AppActivity extends Cocos2dxActivity{ 
	/**
	 * Name of the folder under getFilesDir() that is deleted when the app version changes.
	 */
	private String uiResRootName = "package";
	/**
	 * Result of the latest deletion step, shared by every level of the deleteDirectory recursion;
	 * the caller's loop reads it right after each nested call writes it.
	 */
	private boolean deleteFileFlag = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){    
    	// For example, stored "1.0" and installed "1.1" delete the folder and store "1.1"; equal
    	// values skip all of this.
    	String appVersion = getAppVersionName();
    	String localVersion = getLocalVersion();
    	// An empty value means the key was never written (first launch), so the version is
    	// recorded without deleting anything.
    	if(localVersion == null || localVersion.equals("")) {
			updateSharedPreferencesVersionCode(appVersion);
    	} else if(!appVersion.equals(localVersion)){
    		// 版本变化时删除旧的资源目录
    		File file = new File(this.getFilesDir() + File.separator + uiResRootName);
    		// The new version is recorded only when the folder exists, and it is recorded whatever
    		// deleteDirectory returns.
    		if(file.exists()) {
    			deleteDirectory(file.getPath());
    			updateSharedPreferencesVersionCode(appVersion);
    		}
    	}
    	
    	// Loaded before super.onCreate and before the JniInterface calls that follow.
    	System.loadLibrary("cocos2dcpp");

    	TestinAgent.init(this);
		TestinAgent.setUserInfo("SampleDebug");
		// Turns on local debug mode and tags reports with a fixed user label.
		TestinAgent.setLocalDebug(true);

		JniInterface.initAndroidAdId();
		JniInterface.initAppPackageName();
	    
	    // Channel setup runs only from the logo callback. The lifecycle hooks below forward to
	    // MelleRelOpenApi only while JniInterface.mRalnorixChannel is 1.
	    MelleRelOpenApi.getInstance().showLogo(AppActivity.this, new IShowLogoCallBack() {

			// Runs only after the logo dialog closes, so the channel is set later than onCreate,
			// and any SDK forwarding gated on it is skipped until then.
			@Override
			public void onFinished(String msg, int code) {
				//弹框关掉以后，所有的SDK接口都已经初始化完毕
				
				//让SDK接口打印log，方便游戏接入时进行对照调试，游戏正式发布的时候需要把log关闭掉
				MelleRelOpenApi.getInstance().isOpenStatLog(true);
				MelleRelOpenApi.getInstance().isOpenLog(true);
				
		        //下面是调用SDK接口
		        initChannelParams();
				
			}
		});
		// The engine's onCreate runs after the logo request has been made.
		super.onCreate(savedInstanceState);
        
 		// Keeps the display on while this window is visible.
 		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
 		
 		// Requested on every onCreate; starting a service that is already running only delivers
 		// another start command to it.
 		Intent intent = new Intent(this, FGService.class);
 		startService(intent);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// TestCpp should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
		return glSurfaceView;
    }
    
    //判断版本信息
    private boolean checkVersion() {
    	return true;
    }

    /**
     * Sets the channel first, because the lifecycle and back-key checks compare against it, then
     * passes the context, then calls Init.
     */
    private void initChannelParams() {
		JniInterface.setChannel(FGCodeContent.FG_CHANNEL_MELLEREL);
    	JniInterface.setActivityContext(this);
    	JniInterface.Init();
    }
    
    @Override
	protected void onStart()
	{
		super.onStart();
		
		// Call the method of MelleRelOpenApi
		//游戏onStart的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onStartGame(YZJniInterface.gameData);
	}
	
	@Override
	protected void onStop()
	{
		Log.i("FG", "APPActivity onStop");
		super.onStop();
		
		// Call the method of MelleRelOpenApi
		//游戏onStop的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onStopGame(YZJniInterface.gameData);
	}
    
    @Override
    protected void onDestroy(){
    	Log.i("FG", "APPActivity onDestroy");
		super.onDestroy();
		
		// Call the method of MelleRelOpenApi
		//游戏onDestroy的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		Log.i("FG", "APPActivity onPause");
		super.onPause();
		
		// Call the method of MelleRelOpenApi
		//游戏onPause的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onPauseGame(YZJniInterface.gameData);
	}
	
	@Override
	protected void onResume()
	{
		Log.i("FG", "APPActivity onResume");
		super.onResume();
		// Call the method of MelleRelOpenApi
		//游戏onResume的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onResumeGame(YZJniInterface.gameData);
	}	
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Call the method of MelleRelOpenApi
		//游戏onSaveInstanceState的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Call the method of MelleRelOpenApi
		//游戏onNewIntent的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{	
		super.onConfigurationChanged(newConfig);
		// Call the method of MelleRelOpenApi
		//游戏onConfigurationChanged的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Call the method of MelleRelOpenApi
		//游戏onActivityResult的时候调用
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
		MelleRelOpenApi.getInstance().onActivityResult(requestCode, resultCode, data, YZJniInterface.gameData);	
		
	}
	
	/**
	 * When the channel matches, this starts the SDK exit flow. super.onBackPressed then runs
	 * immediately in every case, without waiting for that flow's callback.
	 */
	@Override
	public void onBackPressed()
	{
		if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
			MelleRelOpenApi.getInstance().exit(new IExitCallBack() {					
				@Override
				public void onFinished(String type, int code) {
					// Code 103 exits straight away, code 105 asks the user first, and any other
					// code does nothing.
					if(code == 103) {
						MelleRelOpenApi.getInstance().onExitGame(YZJniInterface.gameData);
						AppActivity.this.finish();
						// Ends the process after finishing the activity, so no later lifecycle
						// hook is awaited.
						System.exit(0);
			    		
					} else if (code == 105){
						
						// Confirmation dialog built on the activity; its positive button repeats
						// the three exit steps of the 103 branch.
						AlertDialog exitDialog = new AlertDialog.Builder(AppActivity.this).setTitle("提示")
				   		.setMessage("确定要退出么").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MelleRelOpenApi.getInstance().onExitGame(YZJniInterface.gameData);
								AppActivity.this.finish();
								System.exit(0);
								
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							// Leaves the handler empty; the button's default behaviour closes the
							// dialog and the game continues.
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
						
						exitDialog.show();
						
					}
				}
			}, YZJniInterface.gameData);
						
		super.onBackPressed();
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		boolean back;
		
		// Only the first press of back, with no auto-repeat, is taken here; held-key repeats and
		// other keys go to the engine.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {   

			if(JniInterface.mRalnorixChannel == FGCodeContent.FG_CHANNEL_MELLEREL)
				MelleRelOpenApi.getInstance().exit(new IExitCallBack() {					
				@Override
				public void onFinished(String type, int code) {
					if(code == 103) {
						MelleRelOpenApi.getInstance().onExitGame(YZJniInterface.gameData);
						AppActivity.this.finish();
						System.exit(0);
			    		
					} else if (code == 105){
						
						AlertDialog exitDialog = new AlertDialog.Builder(AppActivity.this).setTitle("提示")
				   		.setMessage("确定要退出么").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MelleRelOpenApi.getInstance().onExitGame(YZJniInterface.gameData);
								AppActivity.this.finish();
								System.exit(0);
								
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
						
						exitDialog.show();
						
					}
				}
			}, YZJniInterface.gameData);
			// The press counts as handled even when the channel does not match, so super never
			// sees it.
			back = true;
        } else {   
            back = super.onKeyDown(keyCode, event);   
        }   
  
        return back;   
    }
	
	private String getLocalVersion() {
    	// Returns "" when no version has been stored yet, which onCreate treats as first launch.
    	String localValue = getSharedPreferences("FGShared", Context.MODE_PRIVATE).getString("versionCode", "");
    	return localValue;
    }
    
    private String getAppVersionName() {
    	// Stays null if the package lookup throws; the exception is only printed.
    	String versionName = null;
    	try {
    		PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        	versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	return versionName;
    }
    
    private void updateSharedPreferencesVersionCode(String newVersionCode) {
    	Log.i("FG", "new versionCode == " + newVersionCode);
    	SharedPreferences shared = getSharedPreferences("FGShared", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("versionCode", newVersionCode);
		// commit writes synchronously, so the new version is stored before onCreate goes on.
		editor.commit();
    }
    
    /**
     * Overrides Context.deleteFile but takes a full path rather than a name inside the files
     * directory; returns true when sPath named an existing regular file, and false for directories
     * and missing paths.
     */
    @Override
    public boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且存在则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}
    
    /**
     * Deletes depth-first and stops at the first failure. For package/a.txt and package/img/b.png
     * it deletes a.txt, recurses to delete b.png and then img, and finally deletes package itself.
     */
    private boolean deleteDirectory(String sPath) {
		//如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			// Adds a trailing separator so the path always names a directory.
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		//如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Starting true lets an empty directory reach the final delete, because the loop never
		// runs.
		deleteFileFlag = true;
		//删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			//删除子文件
			if (files[i].isFile()) {
				deleteFileFlag = deleteFile(files[i].getAbsolutePath());
				if (!deleteFileFlag) break;
			} //删除子目录
			else {
				deleteFileFlag = deleteDirectory(files[i].getAbsolutePath());
				if (!deleteFileFlag) break;
			}
		}
		// A failed child leaves this directory and everything above it in place.
		if (!deleteFileFlag) return false;
		//删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	private String getLocalLibName() {
    	// Returns "" when no libName has been stored.
    	String localValue = getSharedPreferences("FGShared", Context.MODE_PRIVATE).getString("libName", "");
    	return localValue;
    }

	private void registerAction() {
		Log.i("dev", "registerAction");
       IntentFilter filter = new IntentFilter();
       // The system sends this broadcast once a minute, and it reaches only receivers registered
       // in code like this one.
       filter.addAction(Intent.ACTION_TIME_TICK);
       TimeTickReceiver timeReceiver = new TimeTickReceiver();
       registerReceiver(timeReceiver, filter);
    }
    
}
