/*
 * Reads a promotion record from JSON: identity, type, text, time window and the boost or
 * multiplier values. A flag given at construction picks between two payload shapes. The obsolete
 * shape carries factors that are turned into multipliers; the current shape carries the
 * multipliers themselves. getType also folds one legacy type name into a PromotionType constant.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionModel {

	private JSONObject _obj;
	/**
	 * Chooses which keys the two multiplier getters read; it is unboxed on each call.
	 */
	private Boolean _isObsoleteAPI;
	public static final String TYPE = "type"; 
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String DESCRIPTION= "description";
	public static final String STATUS_BOOST_FACTOR = "statusBoostFactor";
	
	public static final String STATUS_POINTS_FACTOR = "statusPointsFactor";
	public static final String REWARD_CREDITS_FACTOR = "rewardCreditsFactor";
	public static final String STATUS_POINTS_MULTIPLIER = "statusPointsMultiplier";
	public static final String REWARD_CREDITS_MULTIPLIER = "rewardCreditsMultiplier";
	
	public static final String START = "startTime";
	public static final String END = "endTime";
	
	public PromotionModel(JSONObject obj, Boolean isObsoleteAPI) throws JSONException {
		_isObsoleteAPI = isObsoleteAPI; 
		if (obj != null) {
			_obj = obj; 
		}
	}
	
	public int getId() throws JSONException {
		return _obj.getInt(ID);
	}
	
	public String getType() throws JSONException {
		String type = _obj.getString(TYPE);
		
		// Legacy "DOUBLE_SP" is reported as SP_MULTIPLIER; any other value is returned unchanged.
		if ("DOUBLE_SP".equals(type))
			type = PromotionType.SP_MULTIPLIER;
		
		return type;
	}
	
	public String getName() throws JSONException {
		return _obj.getString(NAME);
	}
	
	public String getDescription() throws JSONException {
		return _obj.getString(DESCRIPTION);
	}
	
	public int getStatusBoostFactor() throws JSONException {
		return _obj.getInt(STATUS_BOOST_FACTOR);
	}
	
	public float getStatusPointsMultiplier() throws JSONException {
		// Obsolete payloads hold only the extra share, so it is offset by one: a factor of 1 gives
		// 2.0, and a factor of 0.5 gives 1.5.
		return _isObsoleteAPI ? (1 + (float) _obj.getDouble(STATUS_POINTS_FACTOR)) : (float) _obj.getDouble(STATUS_POINTS_MULTIPLIER);
	}
	
	public float getRewardCreditsMultiplier() throws JSONException {
		return _isObsoleteAPI ? (1 + (float) _obj.getDouble(REWARD_CREDITS_FACTOR)) : (float) _obj.getDouble(REWARD_CREDITS_MULTIPLIER);
	}
	
	public long getStartTime() throws JSONException {
		return _obj.getLong(START);
	}
	
	public long getEndTime() throws JSONException {
		return _obj.getLong(END);
	}
}
