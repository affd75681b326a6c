/*
 * Receives the parsed JSON reply of MelleRelHttpApi.send, always on the main thread.
 */
package com.mellerel.framework;

import org.json.JSONObject;

public interface IHttpRequestJsonCallBack {
	void callBack(JSONObject jsonObj);
}
