/*
 * Sends a JSON payload to a server as an HTTP PUT and parses the first line of the reply as a JSON
 * object. The constructor builds one HTTP client whose connect and read timeouts come from
 * MelrerelManager, and setRestClient can replace it. call_V3 checks stored flags and keys, builds
 * a URL from the stored API URL, app id and prefixes, then sends the body with an X_KEY header.
 * Refusals and the failures it catches end in a null return rather than an exception. Because
 * call_V3 is synchronized, calls on one instance run one at a time over the shared client.
 */
package com.melrerel.connection;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrerel.MelrerelManager;
import com.melrerel.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONServerClient{
	
	/**
	 * Shared by every call_V3 on this instance; it stays the timed client built below unless
	 * setRestClient swaps it.
	 */
	protected HttpClient restClient = null;
	
	public JSONServerClient(){
		HttpParams params = new BasicHttpParams();   
		// The same value bounds both the time to connect and the wait between bytes of the reply.
		HttpConnectionParams.setConnectionTimeout(params, MelrerelManager.getConnectionTimeout());
		HttpConnectionParams.setSoTimeout(params, MelrerelManager.getConnectionTimeout());
		restClient = new DefaultHttpClient(params);
	}

	public HttpClient getRestClient(){
		return restClient;
	}

	public void setRestClient(HttpClient client){
		restClient = client;
	}			
	/**
	 * Returns the parsed reply, or null when the app is flagged deleted, keys are missing, there
	 * is no network, the body is empty or not JSON, or the request fails.
	 */
	public synchronized JSONObject call_V3(JSONObject jData) {

		// A stored "deleted" flag blocks every request except one whose payload carries an
		// "app_conf" key.
		if(MelrerelManager.getSharedPreferences().getString("deleted", "false")
				.equalsIgnoreCase("true") && !jData.has("app_conf") ){
			Utils.Debug("call_V3 : App was probably deleted from Melrerel Server");
			return null;
		}
		String key,secret;
		final SharedPreferences sp = MelrerelManager.mContext.getSharedPreferences("melrerel_pref", Context.MODE_PRIVATE);
		key = sp.getString("mSetAppSDKKey", "false");
		secret = sp.getString("mSetAppSecretKey", "false");
		
		// The default "false" marks a missing value, so a key literally stored as "false" is also
		// treated as missing.
		if(key.equalsIgnoreCase("false")||secret.equalsIgnoreCase("false") ){
			Utils.Error("Missing AppKey/AppSecret Pair, Check initAsync Method in your code");
			return null;
		}
		
		
		HttpPut server = null;
		HttpResponse response = null;
		InputStream is= null;
		try{
			Long appID = MelrerelManager.getAppId_V3();
			String api_url = MelrerelManager.getClientApiURL();

			// An empty stored API URL falls through to the URL from GetUrl further down.
			if(!api_url.equalsIgnoreCase("")){

				String suffix = MelrerelManager.getBaseUrlSuffix();
				String prefixSecured = MelrerelManager.getPrefixSecure(); 
				String prefixNonSecure = MelrerelManager.getPrefixNonSecure();
				String URL = null;
				
				// Strip the base suffix if the API url already carries it
				if(api_url.endsWith(suffix)){
					// Cuts at the first place the suffix occurs. With api_url "host/v3" and suffix
					// "/v3" this gives "host", and the suffix is added back once below.
					api_url = api_url.substring(0,api_url.indexOf(suffix));
				}
				
				Utils.Log("Network Request , APP_ID is "+appID);
				if(appID != 0)
					Utils.Log("Network Request on an existing install");
				else
					Utils.Log("Network Request on a fresh install , APP_ID is missing");
				
				
				if(appID == 104286 ||appID == 103902||appID == 104190||appID == 104293||appID == 101444||appID == 100066||appID ==1000||appID ==104906){
					// These apps always use the secure prefix
					URL = prefixSecured + api_url + suffix;
					Utils.Debug("App Used by Melrerel , link : "+URL);
				}else if(appID != 0){
							
					// A prefix override may be stored in shared preferences
					String override_url = sp.getString("url_prefix", prefixSecured);
					URL = override_url + api_url + suffix;
					
				}else if(!Utils.checkIPv4(api_url)){
					URL = prefixSecured + api_url + suffix;
					Utils.Debug("App Used by Melrerel , link is URL : "+URL);
				}else{
					URL = prefixNonSecure + api_url + suffix;
					Utils.Debug("App Used by Melrerel , link is IP : "+URL);
				}
				
				try {
					
					// Without a network, server stays null and the check after these branches
					// returns null.
					if(Utils.isNetworkingAvailable(MelrerelManager.getmContext())){
						server  = new HttpPut(URL);
						if(server != null)
							Utils.Debug("Melrerel SDK Created HTTPPut Request Succesfully");
					}else{
						Utils.Error("Melrerel SDK detected that current connection is unavailable/not-connected, aborting request");
					}
				} catch (Exception e) {
					Utils.Error("Error creating HttpPut request. Exception : "+e.toString());
				}
				
			}else{
		
			String URL = MelrerelManager.GetUrl();   
			if(!URL.contains("http")){
				Utils.Debug("No Config Properties file found, auto prefix is secured");
				URL = "https://" + URL;
			}
			
			URL =  URL + MelrerelManager.getBaseUrlSuffix();
			Utils.Debug("Network Request on a fresh install (No API_URL came from server) : "+URL);
			
			try {
				if(Utils.isNetworkingAvailable(MelrerelManager.getmContext())){
					server  = new HttpPut(URL);
					if(server != null)
						Utils.Debug("Melrerel SDK Created HTTPPut Request Succesfully");
				}else{
					Utils.Error("Melrerel SDK detected that current connection is unavailable/not-connected, aborting request");
				}
			} catch (Exception e) {
				Utils.Error("Error creating HttpPut request. Exception : "+e.toString());
			}
			}
			
			// Reached when either branch left server null because there was no network or building
			// the request failed.
			if(server == null){
				Utils.Error("Error - HttpPut (Null) request, will abort call_v3() method");
				return null;
			}
			
	        server.setHeader("X_KEY", MelrerelManager.getAppSDKId());
	
	        // The JSON text is sent as UTF-8 bytes.
	        server.setEntity(new ByteArrayEntity(jData.toString().getBytes("UTF8")));
	        
			
	      //Execute the request
			response = restClient.execute(server);
			
	        //Get the response
	        is = response.getEntity().getContent();
	        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	        // Only the first line of the body is kept, so a reply split over several lines loses
	        // the rest and may fail to parse.
	        String line =  rd.readLine();
	        rd.close();
	        if (null==line){
	          Utils.Error("Melrerel Server Response Empty!");
	          return null;
	        }
	        
	        Utils.Debug("Melrerel Server Response: "+line);
	        
	        try {
				return new JSONObject(line);
			} catch (JSONException e) {
				Utils.Error("Melrerel couldn't create JSON from Payload, Reason : "+e.toString());
				Utils.DebugException(e);	
				return null;
			}
	        
		}catch (SocketException e) {
			// Aborting releases the connection, so the client can be reused by the next call.
			Utils.Error("Melrerel ServerClient.call() SocketException: "+e.getMessage());
			Utils.DebugException(e);
			if (null != server ) server.abort();				

		} catch (ClientProtocolException e) {
			Utils.Error("Melrerel ServerClient.call() ClientProtocolException: "+e.getMessage());
			Utils.DebugException(e);
			if (null != server ) server.abort();
		} catch (IOException e) {
			Utils.Error(" Melrerel ServerClient.call() IOException: "+e.getMessage());
			Utils.DebugException(e);
			if (null != server ) server.abort();
		}
		catch(Exception e){
		
			// When a reply already exists, its entity is read to the end so its connection is
			// freed before returning.
			if (null != response ){

				Utils.Error("Melrerel ServerClient.call() General Error: "+e.toString());
				Utils.DebugException(e);
				if (null != server)
					server.abort();
				
				try{
					EntityUtils.toString(response.getEntity());
				}catch (ParseException pe)  {
					Utils.DebugException(pe);
				} catch (Exception pe1) {
					Utils.DebugException(pe1);
				}
			}else{
				if (null != server)
					server.abort();
			}
		}

		// Each caught exception ends here with null, so callers never see these exceptions.
		return null;

	}

	
}
