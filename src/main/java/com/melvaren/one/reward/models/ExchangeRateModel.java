/*
 * Wraps an exchange-rate JSON object with a currency, an expiration and two BonusMultiplierModel
 * sections, one for status points and one for reward credits. The constructor swaps both nested
 * objects in place for wrappers, which the two section getters cast back. The other getters read
 * plain values on each call.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRateModel {

	private JSONObject _obj;
	public static final String EXPIRATION = "expiration";
	public static final String CURRENCY = "currency";
	public static final String STATUS_POINTS = "statusPoints";
	public static final String REWARD_CREDITS = "rewardCredits";
	
	public ExchangeRateModel(JSONObject obj) {
		if (obj != null) {
			_obj = obj;
			
			try {
				// Status points are wrapped first; if that section is missing, the exception skips
				// reward credits as well.
				_obj.put(STATUS_POINTS, new BonusMultiplierModel(_obj.getJSONObject(STATUS_POINTS)));
				_obj.put(REWARD_CREDITS, new BonusMultiplierModel(_obj.getJSONObject(REWARD_CREDITS)));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public long getExpiration() throws JSONException {
		return _obj.getLong(EXPIRATION);
	}
	
	public String getCurrency() throws JSONException {
		return _obj.getString(CURRENCY);
	}
	
	public BonusMultiplierModel getStatusPoints() throws JSONException {
		return (BonusMultiplierModel) _obj.get(STATUS_POINTS);
	}
	
	public BonusMultiplierModel getRewardCredits() throws JSONException {
		return (BonusMultiplierModel) _obj.get(REWARD_CREDITS);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
