/*
 * Reads a member's status record from JSON: the status id, point totals, expirations and the
 * fields whose keys begin with tr. Most getters throw JSONException when a key is missing. The
 * three tr getters instead catch it, print the trace and return a default. The flag given at
 * construction decides which key holds the current-year points.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusModel {

	private JSONObject _obj;
	/**
	 * True selects statusPointsCurrent and false selects statusPointsCurrentYear in
	 * getStatusPointsInCurrentYear.
	 */
	private Boolean _isObsoleteAPI;
	public static final String STATUS_ID = "statusId";
	public static final String STATUS_POINTS = "statusPoints";
	public static final String STATUS_POINTS_UNTIL_STATUS_UP = "statusPointsUntilStatusUp";
	
	public static final String STATUS_POINTS_CURRENT = "statusPointsCurrent";
	public static final String STATUS_POINTS_CURRENT_YEAR = "statusPointsCurrentYear";
	
	public static final String STATUS_EXPIRATION = "statusExpiration";
	public static final String STATUS_POINTS_EXPIRATION = "statusPointsExpiration";
	public static final String LAST_STATUS_CHANGE_TIME = "lastStatusChangeTime";
	public static final String STATUS_ID_POST_EXPIRATION = "statusIdPostExpiration";
	public static final String TR_ENABLED = "trEnabled";
	public static final String TR_ACCOUNT_ID = "trAccountId";
	public static final String TR_NUMBER = "trNumber";
	
	public StatusModel(JSONObject obj, Boolean isObsoleteAPI) throws JSONException {
		_isObsoleteAPI = isObsoleteAPI;
		
		if (obj != null) {
			_obj = obj; 
		}
	}
	
	public int getStatusId() throws JSONException {
		return _obj.getInt(STATUS_ID);
	}
	
	public int getStatusPoints() throws JSONException {
		return _obj.getInt(STATUS_POINTS);
	}
	
	public int getStatusPointsUntilStatusUp() throws JSONException {
		return _obj.getInt(STATUS_POINTS_UNTIL_STATUS_UP);
	}
	
	public long getStatusExpiration() throws JSONException {
		return _obj.getLong(STATUS_EXPIRATION);
	}
	
	public long getStatusPointsExpiration() throws JSONException {
		return _obj.getLong(STATUS_POINTS_EXPIRATION);
	}
	
	public long getLastStatusChangeTime() throws JSONException {
		return _obj.getLong(LAST_STATUS_CHANGE_TIME);
	}
	
	public int getStatusIdPostExpiration() throws JSONException {
		return _obj.getInt(STATUS_ID_POST_EXPIRATION);
	}
	
	public boolean getTrEnabled(){
		boolean enabled = false;
		
		try {
			// Only the integer 1 counts as enabled; 0, 2 or any other number gives false, and a
			// missing key keeps the default false.
			enabled = _obj.getInt(TR_ENABLED)==1?true:false;
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		return enabled;
	}
	
	public String getTrAccountId(){
		// Returned when the key is missing, so callers get an empty string, not null.
		String trAccountId="";
		
		try {
			trAccountId = _obj.getString(TR_ACCOUNT_ID);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		return trAccountId;
	}
	
	public String getTrNumber(){
		// Same default as getTrAccountId: an empty string when trNumber is absent.
		String trNumber="";
		
		try {
			trNumber = _obj.getString(TR_NUMBER);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		return trNumber;
	}
	
	public int getStatusPointsInCurrentYear() throws JSONException {
		// Either key is read as an int, and a missing key throws whichever shape is chosen.
		return _isObsoleteAPI ? _obj.getInt(STATUS_POINTS_CURRENT) : _obj.getInt(STATUS_POINTS_CURRENT_YEAR);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
