/*
 * Wraps a reward configuration JSON object and exposes typed getters over its keys. The
 * constructor replaces the raw statuses array in that same object with a list of
 * StatusBracketModel, so getStatuses reads that list back rather than JSON. Getters that catch
 * JSONException fall back to fixed defaults when a key is missing or of the wrong type, while the
 * others pass JSONException to the caller.
 */
package com.melvaren.one.reward.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneRewardConfigModel {

	private JSONObject _obj;
	public static final String TRVERSION = "trVersion"; 
	public static final String TRURL = "trUrl";
	public static final String TRAPIKEY = "trApiKey";
	public static final String DWURL = "dwUrl";
	public static final String STATUSCHANGERETRYCOUNT = "statusChangeRetryCount";
	public static final String RETRYBACKOFF = "retryBackoff";
	public static final String STATUSES = "statuses";
	public static final String NEW_USER_STATUS_POINTS = "newUserStatusPoints";
	public static final String REWARD_CREDITS_CAP = "rewardCreditsCap";
	public static final String CDN_WEBSITE_URL = "cdnWebsiteUrl";
	
	public OneRewardConfigModel(JSONObject obj) throws JSONException {
		if (obj != null) {
			_obj = obj;
			ArrayList<StatusBracketModel> statusBrackets = new ArrayList<StatusBracketModel>();
			
			try {
			    
                // get throws when statuses is absent, so the catch leaves the list empty; an
                // element that fails to parse also ends the loop, keeping only the brackets built
                // before it.
                if (_obj.get(STATUSES) != null)
                {
                    JSONArray statuses = _obj.getJSONArray(STATUSES);
                    
                    for (int i = 0; i < statuses.length(); i++)
                    {
                        statusBrackets.add(new StatusBracketModel((JSONObject) statuses.get(i)));
                    }
                }
                
			} catch (JSONException e) {
                e.printStackTrace();
			}
			
            // Runs even after a parse failure, so STATUSES then holds an ArrayList, possibly
            // empty, which getStatuses casts back.
            _obj.put(STATUSES, statusBrackets);
		}
	}
	
	public String getTrVersion() throws JSONException {
		return _obj.getString(TRVERSION);
	}
	
	public String getCdnWebsiteUrl()
	{
		String cdnWebsiteUrl = "";
		try {
			cdnWebsiteUrl = _obj.getString(CDN_WEBSITE_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cdnWebsiteUrl;
	}
	
	public int getStatusChangeRetryCount() throws JSONException {
		return _obj.getInt(STATUSCHANGERETRYCOUNT);
	}
	
	public int getRetryBackoff() throws JSONException {
		return _obj.getInt(RETRYBACKOFF);
	}
	
	public String getTrUrl() throws JSONException {
		return _obj.getString(TRURL);
	}
	
	public String getTrApiKey() throws JSONException {
		return _obj.getString(TRAPIKEY);
	}
	
	public int getNewUserStatusPoints() {
		// The default of 20 is returned when the key is absent or not numeric; e.g.
		// newUserStatusPoints 35 returns 35.
		int newUserStatusPoints = 20;
		try {
			newUserStatusPoints =  _obj.getInt(NEW_USER_STATUS_POINTS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newUserStatusPoints;
	}
	
	public String getDwUrl() {
		String url = "";
		try {
			url =  _obj.getString(DWURL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public int getRewardCreditsCap() {
		// Same pattern as above, with a default cap of 1000.
		int cap = 1000;
		try {
			cap =  _obj.getInt(REWARD_CREDITS_CAP);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cap;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<StatusBracketModel> getStatuses() throws JSONException {
		return (ArrayList<StatusBracketModel>) _obj.get(STATUSES);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
