/*
 * Each provider keeps a copy of its config's event fields plus its own fixed keys. Each tracked
 * event pairs those fields with the event's own key-value pairs and is queued through
 * EventsSender.
 */
package com.melravo.sdk.providers.common;

import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.mediation.EventsSender;

import java.util.HashMap;
import java.util.Map;

/** Sends a provider's events (context "N"): the config's fields, the network, ad type, app, unit and SDK version. */
public class AdEventTracker {
    private final Map<String, Object> params;

    public AdEventTracker(Map<String, Object> eventParams, AdNetworkType network, AdType adType, String appId,
                          String adUnitId, String sdkVersion) {
        // The HashMap copy keeps the puts below out of the config's map, which other providers may
        // share.
        params = new HashMap<>(eventParams);
        // The fixed keys are put after the copy, so they override any key of the same name in
        // eventParams.
        params.put("c", EventsSender.EventContext.AD_NETWORK.getShortId());
        params.put("an", network.getShortId());
        params.put("at", adType.getShortId());
        params.put("ai", appId);
        params.put("au", adUnitId);
        params.put("sv", sdkVersion);
    }

    public void track(String eventName, String... keyValuePairs) {
        // The cast hands the pairs over as the varargs array itself, not as a single nested
        // element.
        EventsSender.getInstance().enqueue(new EventsSender.Event(eventName, params, (Object[]) keyValuePairs));
    }
}
