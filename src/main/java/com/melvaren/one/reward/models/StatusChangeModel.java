/*
 * Describes a status change: the previous status id plus the event behind it. The constructor
 * replaces the nested event object in place with a TransactionEventModel, which getEvent casts
 * back.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusChangeModel {

	private JSONObject _obj;
	public static final String PREVIOUS_STATUS_ID = "previousStatusId";
	public static final String EVENT = "event";
	
	public StatusChangeModel(JSONObject obj) throws JSONException {
		if (obj != null) {
			_obj = obj;
			// A missing event throws JSONException to the caller.
			_obj.put(EVENT, new TransactionEventModel(_obj.getJSONObject(EVENT)));
		}
	}
	
	public int getPreviousStatusId() throws JSONException {
		return _obj.getInt(PREVIOUS_STATUS_ID);
	}
	
	public TransactionEventModel getEvent() throws JSONException {
		return (TransactionEventModel) _obj.get(EVENT);
	}
}
