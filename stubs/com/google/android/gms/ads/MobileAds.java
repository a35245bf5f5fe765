// Stand-in for Google Mobile Ads' MobileAds (19.x): the SDK's start and version. It also answers the ads' loads for
// the stand-ins of this SDK: a test can make the loads of an ad unit fail with an error code (AdRequest.ERROR_CODE_*),
// or never answer, through loadErrors.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public class MobileAds {
    /** Ad unit id -> the error code its loads fail with; a null code: its loads never answer. */
    public static final Map<String, Integer> loadErrors = new HashMap<>();

    /**
     * Does nothing here, unlike the real SDK, which starts its initialization.
     */
    public static void initialize(Context context) {
    }

    public static String getVersionString() {
        return "19.8.0-standin";
    }

    /** Answers a load later on the main thread: filled, or failed with the ad unit's error code. */
    public static void answerLoad(String adUnitId, Runnable filled, IntConsumer failed) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!loadErrors.containsKey(adUnitId)) {
            main.post(filled);
        } else if (loadErrors.get(adUnitId) != null) {
            int code = loadErrors.get(adUnitId);
            main.post(() -> failed.accept(code));
        }
    }
}
