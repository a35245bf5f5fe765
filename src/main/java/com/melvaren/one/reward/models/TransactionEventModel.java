/*
 * Read-only view of one transaction event: timestamp, source app, source, amount, currency and
 * transaction id. StatusChangeModel builds it from its event entry. Every getter reads the wrapped
 * JSON on each call and throws JSONException for a missing key.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionEventModel {

	private JSONObject _obj;
	public static final String TIMESTAMP = "timestamp";
	public static final String SOURCE_APP = "sourceApp";
	public static final String SOURCE = "source";
	public static final String AMOUNT = "amount";
	public static final String CURRENCY = "currency";
	public static final String TRANSACTION_ID = "transactionId";
	
	public TransactionEventModel(JSONObject obj) throws JSONException {
		if (obj != null) {
			_obj = obj;
		}
	}
	
	public long getTimestamp() throws JSONException {
		return _obj.getLong(TIMESTAMP);
	}
	
	public String getSourceApp() throws JSONException {
		return _obj.getString(SOURCE_APP);
	}
	
	public String getSource() throws JSONException {
		return _obj.getString(SOURCE);
	}
	
	/**
	 * Amount is read as a string, not a number, so callers parse it themselves.
	 */
	public String getAmount() throws JSONException {
		return _obj.getString(AMOUNT);
	}
	
	public String getCurrency() throws JSONException {
		return _obj.getString(CURRENCY);
	}
	
	public String getTransactionId() throws JSONException {
		return _obj.getString(TRANSACTION_ID);
	}
	
	public JSONObject getObj() {
		return _obj;
	}
}
