/*
 * Event reporting a TotalRewardsResponseModel result or an error; the three-argument constructor
 * adds an error code alongside the payload.
 */
package com.melvaren.one.reward.events;

import com.melvaren.events.Event;
import com.melvaren.one.reward.models.TotalRewardsResponseModel;

public class TotalRewardsEvent extends Event {

	static public final String RECEIVED = "TotalRewardsEvent.received";
	static public final String ERROR = "TotalRewardsEvent.error";
		
	public TotalRewardsEvent(String type, Object data) {
		super(type, data);
	}
	
	public TotalRewardsEvent(String type, Object data, int errorCode) {
		super(type, data, errorCode);
	}
	
	/**
	 * Narrows the payload type; a payload of another type throws ClassCastException.
	 */
	@Override
	public TotalRewardsResponseModel getData() {
		return (TotalRewardsResponseModel) _data;
	}
}
