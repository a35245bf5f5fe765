// Stand-in for the Vungle SDK (6.x): init answers on the main thread, after initMillis of its clock (fails with the
// error code a test puts in initError); a placement's ad fills asynchronously on the main thread, unless a test puts an
// error code (or null: never answers) for it in loadErrors; a play starts and ends (completed) the ad, or fails with the
// error code a test puts for it in playErrors. Consent keeps what the app set.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Vungle {
    public static final Map<String, Integer> loadErrors = new HashMap<>();
    public static final Map<String, Integer> playErrors = new HashMap<>();
    public static Integer initError;
    public static long initMillis;
    public static Consent consent;
    public static String consentMessageVersion;
    private static final Set<String> loaded = new HashSet<>();
    private static volatile boolean initialized;

    public enum Consent { OPTED_IN, OPTED_OUT }

    public static void init(String appId, Context context, final InitCallback callback, VungleSettings settings) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (initError != null) {
                callback.onError(new VungleException(initError));
                return;
            }
            initialized = true;
            callback.onSuccess();
        }, initMillis);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static void loadAd(final String id, final LoadAdCallback callback) {
        if (!loadErrors.containsKey(id)) {
            post(() -> {
                loaded.add(id);
                callback.onAdLoad(id);
            });
        } else if (loadErrors.get(id) != null) {
            final int code = loadErrors.get(id);
            post(() -> callback.onError(id, new VungleException(code)));
        }
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    /**
     * Plays even when the SDK is not initialized or no ad is loaded, unlike Vungle, which reports
     * an error through the callback.
     */
    public static void playAd(final String id, AdConfig config, final PlayAdCallback callback) {
        loaded.remove(id);
        post(() -> {
            if (playErrors.containsKey(id)) {
                callback.onError(id, new VungleException(playErrors.get(id)));
            } else {
                callback.onAdStart(id);
                callback.onAdEnd(id, true, false);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
