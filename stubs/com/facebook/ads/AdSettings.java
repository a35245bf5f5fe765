// Stand-in for Facebook Audience Network's AdSettings (6.x). It keeps a record of what the app set (test devices,
// mixed audience, data processing options), and answers the ads' loads: a test can make the loads of a placement
// id fail with a network error code, or never answer, through loadErrors.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class AdSettings {
    public static final Set<String> testDevices = new HashSet<>();
    public static Boolean mixedAudience;
    public static String[] dataProcessingOptions;
    /** Placement id -> the error code its loads fail with; a null code: its loads never answer. */
    public static final Map<String, Integer> loadErrors = new HashMap<>();

    public static void addTestDevices(Collection<String> deviceIds) {
        testDevices.addAll(deviceIds);
    }

    public static void setMixedAudience(boolean isMixedAudience) {
        mixedAudience = isMixedAudience;
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
    }

    /** Answers a load later on the main thread: filled, or failed; before AudienceNetworkAds.initialize it fails. */
    static void answerLoad(String placementId, Runnable filled, Consumer<AdError> failed) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!AudienceNetworkAds.initialized) {
            main.post(() -> failed.accept(new AdError(AdError.INTERNAL_ERROR_CODE, "Audience Network not initialized")));
        } else if (!loadErrors.containsKey(placementId)) {
            main.post(filled);
        } else if (loadErrors.get(placementId) != null) {
            int code = loadErrors.get(placementId);
            main.post(() -> failed.accept(new AdError(code, "load failed with " + code)));
        }
    }
}
