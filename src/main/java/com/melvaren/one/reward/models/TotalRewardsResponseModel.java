/*
 * Wraps a rewards response split into a header, with a result code and message, and a body, with
 * the member's name, tier, balances and ID check. Each getter walks into header or body on every
 * call. The two balance getters default to zero instead of throwing, and getRewardCreditsBalance
 * adds them.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalRewardsResponseModel {

	private JSONObject _obj;
	
	/**
	 * Public and never written by this class.
	 */
	public String rawData;
	
	public TotalRewardsResponseModel(JSONObject obj) {
		if (obj != null) {
			_obj = obj;
		}
	}
	
	public int getResultCode() throws JSONException {
		return _obj.getJSONObject("header").getInt("resultCode");
	}
	
	public String getResultMessage() throws JSONException {
		return _obj.getJSONObject("header").getString("resultMessage");
	}
	
	public String getFirstName() throws JSONException {
		return _obj.getJSONObject("body").getString("firstName");
	}
	
	public String getLastName() throws JSONException {
		return _obj.getJSONObject("body").getString("lastName");
	}
	
	public String getTierCode() throws JSONException {
		return _obj.getJSONObject("body").getString("tierCode");
	}
	
	public int getPostedRCBalance() {
		int balance = 0;
		try {
			balance = _obj.getJSONObject("body").getInt("postedRCBalance");
		} catch (JSONException e) {
			;
		}
		return balance;
	}
	
	public int getUnpostedRCBalance() {
		int unpostedBalance = 0;
		try {
			unpostedBalance = _obj.getJSONObject("body").getInt("unpostedRCBalance");
		} catch (JSONException e) {
			;
		}
		
		return unpostedBalance;
	}
	
	public int getRewardCreditsBalance() {
		// Missing parts count as zero: posted 120 and unposted 30 give 150, while posted 120 with
		// no unposted key gives 120.
		return getPostedRCBalance() + getUnpostedRCBalance();
	}
	
	public boolean getIsIDVerified() throws JSONException {
	    return (_obj.getJSONObject("body").getInt("isIDVerified") == 1);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
