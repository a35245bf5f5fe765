/*
 * Sends user reward-action events as JSON to a configured endpoint. Static fields hold the
 * endpoint and the default app key, user and session ids. log substitutes them for null arguments
 * and sends only once all are present; otherwise it writes a debug line.
 */
package com.melvaren.utils;

import android.util.Log;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class DataWarehouse {
 
  public static final String TAG = "com.melvaren.utils.DataWarehouse";

  public static String URL = "";
  public static String appKey = null;
  public static String appUserId = null;
  public static String sessionId = null;

  public static void log(String actionname, String _appKey, String _appUserId, String _sessionId, JSONObject data) {
    if(_appKey == null){ _appKey = appKey; }
    if(_appUserId == null){ _appUserId = appUserId; }
    if(_sessionId == null){ _sessionId = sessionId; }
    // An empty URL, or any id still null after defaulting, diverts to the debug branch.
    if(!URL.isEmpty() && _appKey != null && _appUserId != null && _sessionId != null) {
      try {
        JSONObject params = new JSONObject();
        params.put("uuid", UUID.randomUUID().toString());
        params.put("sessionId", _sessionId);
        JSONObject eventObject = new JSONObject();
        eventObject.put("type", "user");
        eventObject.put("category", "reward");
        eventObject.put("subtype", "action");
        params.put("event", eventObject);
        params.put("appUserId", _appUserId);
        params.put("name", "oneRewardUserAction");
        params.put("actionname", actionname);
        if(data != null){
          Iterator<String> keys_iterator = data.keys();
          while (keys_iterator.hasNext()) {
            String key = keys_iterator.next();
            // Caller data is merged last, so keys like name or uuid in it overwrite the built
            // values.
            params.put(key, data.get(key));
          }
        }
        // The app key is appended to URL as a query parameter.
        new AsyncHTTPJSONRequest(URL + "?appKey=" + _appKey, null, params).load();
        Log.d(TAG,"DW Logging: " + actionname + " " + _appKey + " " + _appUserId + " " + _sessionId);
      } catch (Exception e){
        e.printStackTrace();
      }
    } else {
      Log.d(TAG,"DW not setup! " + actionname + " " + _appKey + " " + _appUserId + " " + _sessionId + " " + data);
    }
  }
  
}
