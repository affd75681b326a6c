/*
 * Sends one form-encoded POST in the background and reports the outcome to a WebTaskListener. The
 * caller fills the form with addPart, then starts the task with the URL as the only execute
 * argument. doInBackground checks connectivity, posts through the client shared by
 * SingleHttpClient while holding its lock, and returns the body only for status 200 with an
 * entity. onPostExecute passes the task ID, that body or null, and mErr to the listener.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**web请求任务*/
public class WebTask extends AsyncTask<String, Void, String>{
	
	public static final int HTTP_TIME_OUT = -3322;
	/**
	 * Stored in mErr when a 200 response has no entity; otherwise mErr stays 0, even when the
	 * result is null.
	 */
	public static final int ENTITY_EMPTY = 102;
	private WebTaskListener mListener;
	private Context mCntx;
	private String mUrl;
	private List<NameValuePair> urlParams;
	private int mTaskId;
	private int mErr;
	public static final int NET_STATUS_OFF = -3321;
	private final String TAG = "WebTask";
	
	public WebTask(Context context, WebTaskListener listener, int taskId) {
		mCntx = context;
		mUrl = null;
		mTaskId = taskId;
		mErr = 0;
		mListener = listener;
	}
	
	public boolean addPart(Map<String, String> requestParam) 
			throws UnsupportedEncodingException {

		// A null or empty map returns false and leaves any earlier parameters as they were.
		if (requestParam == null || requestParam.size() <= 0) {
			return false;
		}

		// Each successful call replaces the list, and keys with null or empty values are dropped,
		// so {a=1, b=""} posts only a=1.
		urlParams = new LinkedList<NameValuePair>();
		Iterator<String> keys = requestParam.keySet().iterator();
		String key = "";
		String value = "";
		while (keys.hasNext()) {
			key = keys.next();
			value = requestParam.get(key);
			Log.i("t", "value == " + value);
			if (value != null && value.equals("")==false) {
				urlParams.add(new BasicNameValuePair(key, value));
			}
		}
		Log.v(TAG,"urlParams.size == " + urlParams.size() );
		return true;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i(TAG, "onPostExecute................");
		if (null == result) {
			Log.i(TAG, "webtask.result == null");
		}
		mListener.onWebTaskFinish(mTaskId, result, mErr);
	}

	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected String doInBackground(String... params) { 
		Log.i(TAG, "doInBackGround.............");	
		Log.v("webtask",params[0]);
		mUrl = params[0];
		// Reset on each run; when offline, the result is null with error 0.
		mErr = 0;
		String result = null;
		if( false == checkNetWork() ){
			result = null;
		}else{
			HttpClient httpClient = SingleHttpClient.getHttpClient();
			try{
			        synchronized (httpClient) {
					Log.i("t", "url = " + mUrl.toString());
					// urlParams is only set by addPart, so addPart must have been called with a
					// non-empty map before execute.
					HttpPost httpPost = new HttpPost(new URI(mUrl));
					httpPost.setEntity(new UrlEncodedFormEntity(urlParams,HTTP.UTF_8));
					// The timeouts, 15000 ms each, are written onto the shared client itself, so
					// they apply to every later request through it.
					httpClient.getParams().setIntParameter(
							CoreConnectionPNames.SO_TIMEOUT, 15000);
					httpClient.getParams()
							.setIntParameter(
									CoreConnectionPNames.CONNECTION_TIMEOUT,
									15000);
					HttpResponse httpResponse = httpClient.execute(httpPost);
	
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
					    Log.v(TAG,"webtask 请求成功");
						HttpEntity entity = httpResponse.getEntity();
						if (entity != null) {
							// The only path that returns a body; every other path ends at the
							// final return with null.
							return EntityUtils.toString(entity, HTTP.UTF_8);
						}else{
							mErr = ENTITY_EMPTY;
						}
					} else {
						HttpEntity entity = httpResponse.getEntity();
						if (entity != null) {
							String repInfo = EntityUtils.toString(entity,
									HTTP.UTF_8);
							Log.i("t", repInfo);
						}
					}
					// Ends the request so the shared client does not keep its connection in use
					// after a non-200 or empty response.
					httpPost.abort();
			       }

			}catch (URISyntaxException e) {
				e.printStackTrace();
				result = null;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = null;
			} catch (ConnectTimeoutException e) {
				// Timeouts are handled without a stack trace; like the other failures, they only
				// yield a null result.
				result = null;
			} catch (SocketTimeoutException e) {
				result = null;
			} catch (ParseException e) {
				e.printStackTrace();
				result = null;
			} catch (IOException e) {
				e.printStackTrace();
				result = null;
			}finally{
				Log.i("fg", "web task finally log out....");
			}
		}
		return result;

	}
	
	protected boolean checkNetWork(){
		boolean available = false;
		ConnectivityManager con=(ConnectivityManager)mCntx.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = con.getActiveNetworkInfo();
		// No active network counts as unavailable.
		if(null != info)
		{
			available = con.getActiveNetworkInfo().isAvailable();	
		}
		return available;
	}

	/**
	 * The listener is only read in onPostExecute, so a replacement set before the task finishes is
	 * the one called.
	 */
	public void setListener(WebTaskListener listener) {
		this.mListener = listener;
	}
}
