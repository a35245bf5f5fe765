/*
 * Converts seconds to milliseconds for TimeoutHelper (30 becomes 30000) and, on expiry, records
 * the OF event before failing the listener.
 */
package com.melravo.sdk.providers.common;

import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdListener;

/** A load that does not answer in time fails with TIMEOUT (event OF, re=TIMEOUT). */
public class LoadTimeoutHelper extends TimeoutHelper {
    private final AdEventTracker tracker;

    public LoadTimeoutHelper(int seconds, AdEventTracker tracker) {
        super(seconds * 1000L);
        this.tracker = tracker;
    }

    public void start(final AdListener listener) {
        start(new Runnable() {
            @Override
            public void run() {
                tracker.track("OF", "re", AdError.TIMEOUT.name());
                // With a null listener the timeout is still tracked, but nobody is called back.
                if (listener != null) {
                    listener.onFailedToLoad(AdError.TIMEOUT);
                }
            }
        });
    }
}
