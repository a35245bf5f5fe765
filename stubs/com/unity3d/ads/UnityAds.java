// Stand-in for the Unity Ads SDK (3.x listener API). initialize starts it after 3 s of the main looper's clock; from
// then on every placement is ready (filled), except those a test puts in noFill. show plays start and finish
// (completed; error for the placements a test puts in showErrors) to the listeners, on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityAds {
    public static final Set<String> noFill = new HashSet<>();
    public static final Set<String> showErrors = new HashSet<>();
    private static final List<IUnityAdsListener> listeners = new CopyOnWriteArrayList<>();
    private static boolean initializing;
    private static boolean initialized;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    public enum PlacementState { }

    public static String getVersion() {
        return "3.0.0-standin";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        if (!initializing) {
            initializing = true;
            new Handler(Looper.getMainLooper()).postDelayed(() -> initialized = true, 3000);
        }
    }

    public static boolean isReady(String placementId) {
        return initialized && !noFill.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean fails = showErrors.contains(placementId);
            for (IUnityAdsListener listener : listeners) {
                if (!fails) {
                    listener.onUnityAdsStart(placementId);
                }
                listener.onUnityAdsFinish(placementId, fails ? FinishState.ERROR : FinishState.COMPLETED);
            }
        });
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }
}
