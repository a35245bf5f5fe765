/*
 * Event for the reward popup whose payload is read back as a String; its type is one of six
 * constants such as DATA_RECEIVED, CLOSE or TIMEOUT.
 */
package com.melvaren.one.reward.events;

import com.melvaren.events.Event;

public class OneRewardPopupEvent extends Event{

	static public final String DATA_RECEIVED = "OneRewardPopupEvent.dataReceived";
	static public final String CLOSE = "OneRewardPopupEvent.close";
	static public final String COMPLETE = "OneRewardPopupEvent.complete";
	static public final String RC_CAPPED = "OneRewardPopupEvent.rcCapped";
	static public final String UPDATE_WIDGET_DATA = "OneRewardPopupEvent.updateWidgetData";
	static public final String TIMEOUT = "OneRewardPopupEvent.timeout";
	
	public OneRewardPopupEvent(String type, Object data) {
		super(type, data);
	}
	
	public OneRewardPopupEvent(String type, Object data, int errorCode) {
		super(type, data, errorCode);
	}

	/**
	 * The payload type is not checked at construction, so a non-String payload only fails here
	 * with ClassCastException, while a null payload returns null.
	 */
	@Override
	public String getData() {
		return (String) _data; 
	}
}
