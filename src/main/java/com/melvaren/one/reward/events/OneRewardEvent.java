/*
 * Event carrying a OneRewardResponseModel payload, tagged with one of three string type constants:
 * data received, a status change, or an error.
 */
package com.melvaren.one.reward.events;

import com.melvaren.events.Event;
import com.melvaren.one.reward.models.OneRewardResponseModel;

public class OneRewardEvent extends Event {

	static public final String RECEIVED = "OneRewardEvent.received";
	static public final String STATUS_CHANGE = "OneRewardEvent.statusChange";
	static public final String ERROR = "OneRewardEvent.error";
	
	public OneRewardEvent(String type, Object data) {
		super(type, data);
	}
	
	public OneRewardEvent(String type, Object data, int errorCode) {
		super(type, data, errorCode);
	}
	
	/**
	 * Narrows the stored payload by a cast, so a payload of any other type throws
	 * ClassCastException here.
	 */
	@Override
	public OneRewardResponseModel getData() {
		return (OneRewardResponseModel) _data;
	}
}
