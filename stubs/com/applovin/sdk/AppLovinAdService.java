// Stand-in for the AppLovin SDK's AppLovinAdService (legacy 9.x): loads answer later on the main thread, filled or
// failed; a test can make the loads of a zone ("" for loads without a zone) fail with an error code
// (AppLovinErrorCodes), or never answer, through loadErrors.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLovinAdService {
    /** Zone id -> the error code its loads fail with; a null code: its loads never answer. */
    public static final Map<String, Integer> loadErrors = new HashMap<>();

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        loadNextAdForZoneId("", listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!loadErrors.containsKey(zoneId)) {
            main.post(() -> listener.adReceived(new AppLovinAd() {
            }));
        } else if (loadErrors.get(zoneId) != null) {
            int code = loadErrors.get(zoneId);
            main.post(() -> listener.failedToReceiveAd(code));
        }
    }
}
