/*
 * Runs the startup update check: a background thread asks the server for the latest library
 * package name, sending the locally stored version, and the main-thread handler compares the two
 * versions. On a mismatch the user is prompted. On consent a worker thread downloads the zip into
 * the app's files directory, while a connectivity receiver watches the network the download
 * started on. Worker threads report only through mHandler messages. The finish message unzips the
 * package, stores the new version and lib name in the FGShared preferences, and opens AppActivity.
 */
package com.ralnorix.jz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.utils.FGCodeContent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class CheckVersionActivity extends Activity{
	final static private int MSG_ID_CHECK_VERSION = 0;
	final static private int MSG_ID_DOWNLOAD_START = 1;
	final static private int MSG_ID_DOWNLOAD_NOTIFY = 2;
	final static private int MSG_ID_DOWNLOAD_FINISH = 3;
	final static private int MSG_ID_VERSION_RESULT = 4;
	TextView _loadingText;
	ProgressBar _downLoadBar;
	Button _retryButton;
	ImageView _backgroundImage;
	/**
	 * The version-check handler sets downloadReqFileName and newVersionString before any download
	 * can start. downZipFileName is set by the download thread and read later by the finish
	 * message.
	 */
	String rootFileDirPath = null,downZipFileName,downloadReqFileName,newVersionString;
	private Thread downThread = null;
	/**
	 * Cleared by showRetryDialog to make the download loop stop after its current chunk.
	 */
	private boolean threadFlag = false;
	ConnectivityManager connectivityManager = null;
	/**
	 * fileSize is the server-reported content length and downLoadFileSize is the bytes written so
	 * far. The download thread writes both, and the handler reads them for the progress bar.
	 */
	int fileSize,downLoadFileSize;
	NetworkInfo mobNetInfo = null;
	NetworkInfo wifiNetInfo = null;
	int networkState = FGCodeContent.NETWORK_STATE_NONE;//0:当前无网络连接 1：当前为wifi连接 2：当前为移动网络连接
	/**
	 * The local version is split into main and branch: for example "1.2.5" gives "1.2" and "5".
	 * Both are empty strings when the stored version has fewer than three dot-separated parts.
	 */
	String localVersionCodeMain,localVersionCodeBranch;
	String downLibFileName;
	/**
	 * Created on the main thread during construction, so every message posted from the check and
	 * download threads is handled on the UI thread, where views may be touched.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message message) {
			switch(message.what){
				case MSG_ID_CHECK_VERSION:
					String strResult = (String)message.obj;
					if(strResult!=null&&!strResult.equals("")){//返回数据正常；
						// The part after the last "|" is the package name, for example
						// "x|lib_1_2_5.zip". That gives nameParts ["lib","1","2","5"], versionMain
						// "1.2", branch "5" and newVersionString "1.2.5". The name needs at least
						// three "_"-separated parts before its first dot.
						downloadReqFileName = strResult.substring(strResult.lastIndexOf("|")+1);
						String[] nameAndExt = strResult.substring(strResult.lastIndexOf("|")+1).split("\\.");
						String[] nameParts = nameAndExt[0].split("_");

						String versionMain = nameParts[1]+"."+nameParts[2];
						String versionBranch = nameAndExt[0].substring(nameAndExt[0].lastIndexOf("_")+1);
						newVersionString = versionMain +"."+versionBranch;
						// Any difference prompts a download. The first test catches the same main
						// version with a different branch, and the second catches a different main
						// version. Only an exact match of both opens AppActivity directly.
						if(localVersionCodeMain.equals(versionMain)&&!localVersionCodeBranch.equals(versionBranch)){
							showDownloadTip();
						}else if(!versionMain.equals(localVersionCodeMain)){//版本不一致则提示更新。目前无法区分新旧版本的先后；
							showDownloadTip();
						}else{
							Toast.makeText(CheckVersionActivity.this, "目前为最新版本", Toast.LENGTH_SHORT).show();
							gotoMainActivity(false);
						}
					}else{
						// An empty reply skips the update and opens AppActivity without a lib
						// extra.
						gotoMainActivity(false);
					}
					break;
				case MSG_ID_DOWNLOAD_START:
					// Sent once before the first chunk, so the bar's range is the full content
					// length in bytes.
					_downLoadBar.setMax(fileSize);    
					_loadingText.setText("开始下载");
					break;
				case MSG_ID_DOWNLOAD_NOTIFY:
					_downLoadBar.setProgress(downLoadFileSize);   
					// fileSize is positive here, because the download rejects a non-positive
					// length before sending any message. For example, 512 of 2048 bytes shows 25%.
					int result = downLoadFileSize * 100/fileSize;
					_loadingText.setText(result+"%");
					break;
				case MSG_ID_DOWNLOAD_FINISH:
					Log.i("FG", "MSG_ID_DOWNLOAD_FINISH");
					try {
						_loadingText.setText("解压中");
						// The version is stored only after unzipping succeeds, so an IOException
						// leaves the stored version unchanged and the next launch checks again.
						unZipFile(rootFileDirPath+"/"+downZipFileName);
						updateSharedPreferencesVersionCode(newVersionString);
						gotoMainActivity(true);
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_version);
		_loadingText = (TextView)findViewById(R.id.loading_text);
		_loadingText.setText("检查新版本");
		_downLoadBar = (ProgressBar)findViewById(R.id.progress_bar);
		_retryButton = (Button)findViewById(R.id.download_bt);
		_backgroundImage = (ImageView)findViewById(R.id.check_version_bg);
		// The retry button repeats the network check and the download. It becomes visible only
		// after a failed network check or a dropped connection.
		_retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startDownloadThread();
			}
		});
		// All downloaded and extracted files go under the app-private files directory.
		rootFileDirPath = this.getFilesDir().getAbsolutePath();
		checkVersion();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Registered only while a download runs. It compares against the network type recorded by
	 * initNetworkState, so losing the other network type is ignored.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("FG", "networkReceiver onReveive.");
			connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(networkState==FGCodeContent.NETWORK_STATE_MOBILE&&!mobNetInfo.isConnected()){			
				Log.i("FG", "gprs is not connected...");
				showRetryDialog();
			}else if(networkState==FGCodeContent.NETWORK_STATE_WIFI&&!wifiNetInfo.isConnected()){			
				Log.i("FG", "wifi is not connected...");
				showRetryDialog();
			}
		}
		
	};
	/**
	 * Starts AppActivity without finishing this one. The lib extra is added only after a
	 * successful unzip, when downLibFileName holds the last extracted file name.
	 */
	private void gotoMainActivity(boolean updateFlag){
		Intent intent = new Intent(CheckVersionActivity.this, AppActivity.class);
		intent.putExtra("update", updateFlag);//是否更新了lib
		if(updateFlag){
			intent.putExtra("lib", downLibFileName);
		}
		startActivity(intent);
	}
	/**
	 * When nothing is stored yet, falls back to the package versionName plus
	 * FGCodeContent.VERSION_CODE_DEFAULT, which gives the three-part form that checkVersion
	 * splits.
	 */
	private String getLocalVersion(){
		SharedPreferences shared = getSharedPreferences("FGShared", Context.MODE_PRIVATE); 
		String localVersion = shared.getString("versionCode", ""); 
		if(localVersion==null||localVersion.equals("")){
			localVersion = getAppVersionName()+"."+FGCodeContent.VERSION_CODE_DEFAULT;
		}
		return localVersion;
	}
	private String getAppVersionName(){
		String versionName = null;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	private void updateSharedPreferencesVersionCode(String versionCode){
		Log.i("FG", "new versionCode == "+versionCode);   
		SharedPreferences shared = getSharedPreferences("FGShared", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = shared.edit();  
		editor.putString("versionCode", versionCode);
		// commit() writes synchronously before returning, so the value is saved before the next
		// step runs.
		editor.commit();  		
	}
	private void updateSharedPreferencesLibName(String libName){
		Log.i("FG", "new libName == "+libName);   
		SharedPreferences shared = getSharedPreferences("FGShared", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = shared.edit();  
		editor.putString("libName", libName);
		editor.commit();  	
	}
	private void checkVersion(){
		final String version = getLocalVersion();
		Log.i("FG", "checkversion localversion = "+version);
		String[] versionParts = version.split("\\.");
		if(versionParts.length>=3){
			localVersionCodeMain = versionParts[0]+"."+versionParts[1];
			localVersionCodeBranch = versionParts[2];
		}else{
			localVersionCodeMain = "";
			localVersionCodeBranch = "";
		}
		// The request runs off the main thread, where network calls are not allowed, and its reply
		// returns through mHandler.
		new Thread(){
			public void run() {
				// The local version string is appended to the query as it is.
				sendCheckVersionRequest("http://patch.update.example/json.php?_c=resPack&_f=lib&ver=", version);
			};
		}.start();

	}
	private void sendCheckVersionRequest(String url,String versionCode){
		Log.i("FG", "url = "+url+versionCode);
		HttpGet httpGet = new HttpGet(url+versionCode);
		HttpResponse response = null;
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient(); 
			// Both connecting and waiting for data are limited to 15 seconds.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);  
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);  
			response=httpClient.execute(httpGet);
			// Only a 200 reply with a non-empty body reaches the handler. The empty-body and
			// connect-timeout paths call gotoMainActivity from this worker thread. Other statuses
			// and failures send nothing, so the check screen stays as it is.
			if(response.getStatusLine().getStatusCode()==200){
				String result = EntityUtils.toString(response.getEntity(),"UTF-8");
				Log.i("FG", "response result = "+result);
				if(result!=null&&!result.equals("")){
					sendMessage(MSG_ID_CHECK_VERSION,result);
				}else{
					gotoMainActivity(false);
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}catch (ConnectTimeoutException e) {
			e.printStackTrace();
			gotoMainActivity(false);
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Extracts every entry into the files directory. Directory entries become folders, and file
	 * entries are copied in 1 KB chunks to a path built from the entry name. Each file entry
	 * overwrites downLibFileName and the stored libName, so after the loop both name the last file
	 * in the archive.
	 */
	private void unZipFile(String zipFilePath)throws IOException{
		ZipFile zfile = new ZipFile(zipFilePath);  
		Enumeration<?> zList = zfile.entries();  
		ZipEntry ze = null;  
		byte[] buf = new byte[1024];  
		while (zList.hasMoreElements()) {  
			ze = (ZipEntry) zList.nextElement();         
			if (ze.isDirectory()) {  
				Log.d("upZipFile", "ze.getName() = "+ze.getName());  
				String dirstr = rootFileDirPath + "/" + ze.getName();  
				// 目录名按GB2312重新解码
				dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");  
				Log.d("upZipFile", "str = "+dirstr);  
				File f = new File(dirstr);  
				f.mkdir();  
				continue;  
			}         
			downLibFileName = ze.getName();
			updateSharedPreferencesLibName(downLibFileName);
			Log.d("upZipFile", "ze.getName() = "+ze.getName());  
			OutputStream os = new BufferedOutputStream(new FileOutputStream(rootFileDirPath+"/"+downLibFileName));  
			InputStream is = new BufferedInputStream(zfile.getInputStream(ze));  
			int readLen = 0;    
			while ((readLen = is.read(buf, 0, 1024)) != -1) {  
				os.write(buf, 0, readLen);  
			}  
			is.close();    
			os.close();     
		}  
		zfile.close();  
		Log.d("upZipFile", "finish");
	}
	/**
	 * Mobile is checked first, so when both networks are connected the state records mobile, and
	 * the receiver watches only mobile.
	 */
	private void initNetworkState(){
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(mobNetInfo.isConnected()){
			networkState = FGCodeContent.NETWORK_STATE_MOBILE;
		}else if(wifiNetInfo.isConnected()){
			networkState = FGCodeContent.NETWORK_STATE_WIFI;
		}else{
			networkState = FGCodeContent.NETWORK_STATE_NONE;
		}
		Log.i("FG", "networkState == "+networkState);
	}
	/**
	 * Returns true only when both NetworkInfo objects exist and at least one is connected; if
	 * either is null it returns false without showing a dialog. Relies on initNetworkState having
	 * refreshed both objects just before.
	 */
	private boolean checkNetworkEnabled(){
		boolean result = false;
		if(mobNetInfo!=null&&wifiNetInfo!=null){
			if(!mobNetInfo.isConnected()&&!wifiNetInfo.isConnected()){//网络不可用时
				showCommonDialog("网络不可用,请稍候重试");
				_retryButton.setVisibility(View.VISIBLE);
			}else if(mobNetInfo.isConnected()||wifiNetInfo.isConnected()){//网络可用时，开始下载流程
				result = true;
			}
		}
		return result;
	}

	private void showCommonDialog(String message){
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		alert.show();
	}
	/**
	 * Cancel ends the activity and the whole process, so the app never opens without accepting the
	 * offered update.
	 */
	private void showDownloadTip(){
		_backgroundImage.setVisibility(View.VISIBLE);
		_loadingText.setVisibility(View.VISIBLE);
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage("有内容更新，是否下载")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startDownloadThread();
			}
		}).	setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				CheckVersionActivity.this.finish();
				System.exit(0);
			}
		}).create();
		alert.show();
	}
	private void showRetryDialog(){
		Log.i("FG", "showRetryDialog");
		// Clearing the flag stops the download loop after its current chunk, and no finish message
		// is sent. The receiver is unregistered here, so a retry must register it again, which
		// startDownloadThread does.
		threadFlag = false;
		unregisterReceiver(networkReceiver);
		_loadingText.setText("下载失败"); 
		AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage("网络连接不稳定,请稍候重试")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				_downLoadBar.setVisibility(View.INVISIBLE);
				_retryButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		}).create();
		alert.show();
	}
	/**
	 * Network state is refreshed first, so the receiver compares against the network in use at
	 * this moment.
	 */
	private void startDownloadThread(){
		initNetworkState();
		if(checkNetworkEnabled()){
			registerNetworkReceiver();//网络可用时开始监控网络的变化状态；
			_downLoadBar.setVisibility(View.VISIBLE);
			_retryButton.setVisibility(View.INVISIBLE);
			downThread = new Thread() {
				@Override
				public void run() {
					downloadNewLib("http://cdn.update.example/127/cdn1/inner/"+downloadReqFileName);
				}
			};
			// Set before start so that the loop's while(threadFlag) test lets further chunks be
			// read.
			threadFlag = true;
			downThread.start();
		}
	}
	private void downloadNewLib(String url){
		Log.i("FG", "coming into downloadNewLib...");
		InputStream is;
		FileOutputStream fos = null;
		boolean downloadFinished = false;
		// The local zip name is the last path segment of the URL, for example "lib_1_2_5.zip". Any
		// older copy is deleted so the stream writes a fresh file.
		downZipFileName = url.substring(url.lastIndexOf("/")+1);
		File fileLib = new File(rootFileDirPath+"/"+downZipFileName);
		if(fileLib.exists()){
			fileLib.delete();
		}
		try {
			URL myURL = new URL(url);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			fileSize = conn.getContentLength();//根据响应获取文件大小
			// A missing or zero length is rejected before any message is sent, which keeps the
			// handler's percentage division away from zero.
			if (fileSize <= 0)throw new RuntimeException("无法获知文件大小 ");
			if (is == null)throw new RuntimeException("stream is null");
			Log.i("FG", "file lentgh == "+fileSize);
			fos = new FileOutputStream(rootFileDirPath+"/"+downZipFileName);
			byte buf[] = new byte[1024];
			downLoadFileSize = 0; 
			sendMessage(MSG_ID_DOWNLOAD_START, null);
			// Reads 1 KB at a time and posts one progress message per chunk. If threadFlag is
			// cleared first, downloadFinished stays false and no unzip follows.
			do{
				int numread = is.read(buf);    
				if (numread == -1){
					downloadFinished = true;
					break;
                }
                fos.write(buf, 0, numread);
                downLoadFileSize += numread;    	    		       
                sendMessage(MSG_ID_DOWNLOAD_NOTIFY, null);
			}while(threadFlag);
			if(downloadFinished){
				sendMessage(MSG_ID_DOWNLOAD_FINISH, null);
			}
			is.close();
			fos.close();
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch(SocketTimeoutException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * obj carries the server reply for MSG_ID_CHECK_VERSION and is null for the download messages,
	 * which read the shared size fields instead.
	 */
	private void sendMessage(int whatId,String obj){
		Message msg = new Message();
		msg.what = whatId;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
	private void registerNetworkReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
	}
}
