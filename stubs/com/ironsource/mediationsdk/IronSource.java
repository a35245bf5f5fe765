// Stand-in for the IronSource SDK's IronSource, demand-only rewarded video: the SDK's start, and loads and shows of
// instances whose callbacks come later on the main thread. Loads fill, or fail with an IronSourceError code, or never
// answer, as a test sets loadErrors; a show plays opened, clicked, rewarded and closed, unless a test put the
// instance in showErrors (the show fails with that code) or in silentShows (the show never answers).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO }

    /** Instance id -> the error code its loads fail with; a null code: its loads never answer. */
    public static final Map<String, Integer> loadErrors = new HashMap<>();
    /** Instance id -> the error code its shows fail with. */
    public static final Map<String, Integer> showErrors = new HashMap<>();
    public static final Set<String> silentShows = new HashSet<>();
    private static final Set<String> available = new HashSet<>();
    private static ISDemandOnlyRewardedVideoListener listener;

    /**
     * Does nothing here; the real call starts the SDK for the app key and ad units.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!loadErrors.containsKey(instanceId)) {
            main.post(() -> {
                available.add(instanceId);
                listener.onRewardedVideoAdLoadSuccess(instanceId);
            });
        } else if (loadErrors.get(instanceId) != null) {
            IronSourceError error = new IronSourceError(loadErrors.get(instanceId));
            main.post(() -> listener.onRewardedVideoAdLoadFailed(instanceId, error));
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return available.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        available.remove(instanceId);
        if (showErrors.containsKey(instanceId)) {
            IronSourceError error = new IronSourceError(showErrors.get(instanceId));
            new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdShowFailed(instanceId, error));
        } else if (!silentShows.contains(instanceId)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onRewardedVideoAdOpened(instanceId);
                // Clicked is always played here; the real SDK reports it only when the user taps
                // the ad.
                listener.onRewardedVideoAdClicked(instanceId);
                listener.onRewardedVideoAdRewarded(instanceId);
                listener.onRewardedVideoAdClosed(instanceId);
            });
        }
    }
}
