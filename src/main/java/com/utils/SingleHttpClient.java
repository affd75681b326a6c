/*
 * Lazily creates one DefaultHttpClient on the first call and returns that same client afterwards;
 * WebTask locks on it around each request.
 */
package com.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class SingleHttpClient { 
	private static HttpClient httpClient = null;
	private SingleHttpClient() {
		
	}
	
	public static HttpClient getHttpClient(){
		if (null == httpClient) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}
}
