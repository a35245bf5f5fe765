/*
 * Read-only view of one rate tier: a lower bound, an upper bound and a base rate, each read from
 * the JSON as a double and narrowed to float on every call.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PricePointModel {
	private JSONObject _obj;
	public static final String LOWER_BOUND = "lowerBound";
	public static final String UPPER_BOUND = "upperBound";
	public static final String BASE_RATE = "baseRate";
	
	public PricePointModel(JSONObject obj) throws JSONException {
		if (obj != null) {
			_obj = obj;
		}
	}
	
	public float getLowerBound() throws JSONException {
		return (float) _obj.getDouble(LOWER_BOUND);
	}
	
	public float getUpperBound() throws JSONException {
		return (float) _obj.getDouble(UPPER_BOUND);
	}
	
	public float getBaseRate() throws JSONException {
		return (float) _obj.getDouble(BASE_RATE);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
