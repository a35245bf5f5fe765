package com.melravo.sdk.providers.ironsource;

import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdListener;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.TimeoutHelper;

/** A show that the SDK does not answer in time fails with TIMEOUT (event OFS, re=TIMEOUT). */
class ShowTimeoutHelper extends TimeoutHelper {

    ShowTimeoutHelper(int millis) {
        super(millis);
    }

    void start(final AdListener listener, final AdEventTracker tracker) {
        start(new Runnable() {
            @Override
            public void run() {
                // The event is sent even when there is no listener to tell.
                tracker.track("OFS", "re", AdError.TIMEOUT.name());
                if (listener != null) {
                    listener.onFailedToShow(AdError.TIMEOUT);
                }
            }
        });
    }
}
