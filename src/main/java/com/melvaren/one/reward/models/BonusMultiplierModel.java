/*
 * Wraps a JSON object holding a bonus multiplier and a list of rate tiers. The constructor
 * rewrites the rates entry in place as PricePointModel wrappers, so getRates can return them
 * without parsing again. getBonusMultiplier reads its number straight from the JSON on each call.
 */
package com.melvaren.one.reward.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusMultiplierModel {

	private JSONObject _obj;
	public static final String BONUS_MULTIPLIER = "bonusMultiplier";
	public static final String RATES = "rates";
	
	public BonusMultiplierModel(JSONObject obj) {
		if (obj != null) {
			_obj = obj;
			
			try {
				// get throws JSONException when rates is absent; the catch below then leaves the
				// object as given, and getRates throws too.
				if (_obj.get(RATES) != null) {
					ArrayList<PricePointModel> ratesArray = new ArrayList<PricePointModel>();
					JSONArray rates = _obj.getJSONArray(RATES);
					for (int i = 0; i < rates.length(); i++) {
						ratesArray.add(new PricePointModel((JSONObject) rates.get(i)));
					}
					_obj.put(RATES, ratesArray);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public float getBonusMultiplier() throws JSONException {
		return (float) _obj.getDouble(BONUS_MULTIPLIER);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<PricePointModel> getRates() throws JSONException {
		return (ArrayList<PricePointModel>) _obj.get(RATES);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
