/*
 * Parses a reward service response JSON object in place, swapping nested JSON values for model
 * objects under the same keys so the getters can cast them back. The constructor first builds the
 * config and status models, then the promotion list and the exchange rate. The result of
 * isObsoleteAPI is passed into both status and promotion parsing. A missing config or status makes
 * the constructor throw, while failures with promotions or the exchange rate are only logged.
 */
package com.melvaren.one.reward.models;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneRewardResponseModel {
	
	public final String TAG = "com.melvaren.one.reward.models.OneRewardResponseModel";
	private JSONObject _obj;
	public static final String TIMESTAMP = "timestamp";
	public static final String EXPIRATION = "expiration";
	public static final String UNREAD_MESSAGE_COUNT = "unreadMessageCount";
	public static final String CONFIG = "config";
	public static final String STATUS_CHANGE_EVENT = "statusChangeEvent";
	public static final String STATUS = "status";
	public static final String PROMOTIONS = "promotions";
	public static final String EXCHANGE_RATE = "exchangeRate";
	public static final String API_VERSION = "oneApiVersion";
	
	public String rawData;
	
	public OneRewardResponseModel(JSONObject obj) throws JSONException {
		if (obj != null) {
			_obj = obj;
			
			_obj.put(CONFIG, new OneRewardConfigModel(_obj.getJSONObject(CONFIG)));
			
			// Putting null removes the key from the JSONObject, which is why getStatusChangeEvent
			// uses opt and gets null back.
			if (_obj.optJSONObject(STATUS_CHANGE_EVENT) != null)
				_obj.put(STATUS_CHANGE_EVENT, new StatusChangeModel(_obj.getJSONObject(STATUS_CHANGE_EVENT)));
			else
				_obj.put(STATUS_CHANGE_EVENT, null);
			_obj.put(STATUS, new StatusModel(_obj.getJSONObject(STATUS), isObsoleteAPI()));
			
			ArrayList<PromotionModel> promotionsArr = new ArrayList<PromotionModel>();
			try {
				if (_obj.optJSONArray(PROMOTIONS) != null) {
					JSONArray promotions = _obj.getJSONArray(PROMOTIONS);
					
					for (int i = 0; i < promotions.length(); i++) {
						promotionsArr.add(new PromotionModel((JSONObject) promotions.get(i), isObsoleteAPI()));
					}
				}
				
				// A missing exchange rate throws here, after the promotions loop has finished, so
				// all promotions are kept; a failing promotion element instead skips the exchange
				// rate and keeps only the earlier promotions.
				_obj.put(EXCHANGE_RATE, new ExchangeRateModel(_obj.getJSONObject(EXCHANGE_RATE)));
			} catch (JSONException e) {
				Log.d(TAG, e.getMessage());
			}
			_obj.put(PROMOTIONS, promotionsArr);
		}
	}
	
	public long getTimestamp() throws JSONException {
		return _obj.getLong(TIMESTAMP);
	}
	
	public long getExpiration() throws JSONException {
		return _obj.getLong(EXPIRATION);
	}
	
	public OneRewardConfigModel getConfig() throws JSONException {
		return (OneRewardConfigModel) _obj.get(CONFIG);
	}
	
	public int getUnreadMessageCount() throws JSONException {
		// The unread count lives in a nested message object; a missing object or a missing field
		// gives 0.
		return (_obj.optJSONObject("message") != null) ? _obj.optJSONObject("message").optInt(UNREAD_MESSAGE_COUNT,0) : 0;
	}
	
	public StatusChangeModel getStatusChangeEvent() {
		return (StatusChangeModel) _obj.opt(STATUS_CHANGE_EVENT);
	}
	
	public StatusModel getStatus() throws JSONException {
		return (StatusModel) _obj.get(STATUS);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<PromotionModel> getPromotions() {
		try {
			// get throws on a missing key, which is logged and yields null, as does a value that
			// is not a list.
			if (_obj.get(PROMOTIONS) instanceof ArrayList<?>)
				return (ArrayList<PromotionModel>) _obj.get(PROMOTIONS);
		} catch (JSONException e) {
			Log.d(TAG, e.getMessage());
		}
		return null;
	}
	
	public ExchangeRateModel getExchangeRate() throws JSONException {
		return (ExchangeRateModel) _obj.get(EXCHANGE_RATE);
	}
	
	public String getAPIVersion() throws JSONException {
		return _obj.optString(API_VERSION, "1.0");
	}
	
	/**
	 * An absent oneApiVersion defaults to "1.0", so it counts as obsolete; e.g. "1.2" returns
	 * false.
	 */
	public Boolean isObsoleteAPI() throws JSONException {
		String apiVersion = getAPIVersion();
		
		if ("1.0".equals(apiVersion) || "1.1".equals(apiVersion))
			return true;
		else
			return false;
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
