/*
 * Builds the JSON text for a login check from a token, game id and server id.
 */
package com.mellerel.foruc;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {
	
	 /**
	  * Null arguments become empty strings; e.g. (null, "12", "3") gives sid "", gameId "12",
	  * serverId "3".
	  */
	 public static String assembleLoginPlatformParam(String token, String gameId, String serverId){
		 JSONObject loginCheckParams = new JSONObject();
		  try {
			loginCheckParams.put("sid", token==null?"":token);
			loginCheckParams.put("gameId", gameId==null?"":gameId);
			loginCheckParams.put("serverId", serverId==null?"":serverId);
		} catch (JSONException e) {
			// The stack trace is printed and the object built so far is still returned.
			e.printStackTrace();
		}
		  return loginCheckParams.toString();
	 }

}
