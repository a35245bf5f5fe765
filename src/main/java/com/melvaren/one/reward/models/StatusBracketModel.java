/*
 * Read-only view of one status bracket: its id, display label and minimum point count. Each is
 * read from the wrapped JSON on every call, and JSONException reaches the caller when a key is
 * missing or of the wrong type.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusBracketModel {
	private JSONObject _obj;
	public static final String STATUS_ID = "statusId";
	public static final String STATUS_LABEL = "statusLabel";
	public static final String MIN_POINTS = "minPoints";
	
	public StatusBracketModel(JSONObject obj) throws JSONException {
		if (obj != null) {
			_obj = obj;
		}
	}
	
	public int getStatusId() throws JSONException {
		return _obj.getInt(STATUS_ID);
	}
	
	public String getStatusLabel() throws JSONException {
		return _obj.getString(STATUS_LABEL);
	}
	
	public int getMinPoints() throws JSONException {
		return _obj.getInt(MIN_POINTS);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
