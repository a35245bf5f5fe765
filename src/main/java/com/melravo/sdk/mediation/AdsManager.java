/*
 * Tracks mediated interstitial and rewarded-video ads by placement in static maps and relays each
 * ad's callbacks to registered listeners. A load call creates one MediationAd per placement name
 * and ad type on first use, wires in an AdListener that routes every callback to a matching notify
 * method, and then asks the ad to load. Show and readiness calls look up the same placement again,
 * so a placement must be loaded before it can be shown. Loaded and no-longer-available callbacks
 * also update a per-placement state, and listeners hear of a state only when it changes.
 */
package com.melravo.sdk.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.infra_video_ads.VideoAdsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class AdsManager {

    /**
     * Optional single listener that gets opened, closed, failed-to-show and rewarded-completed
     * callbacks by placement name only. It is called before the general listeners, and when it is
     * null it is skipped.
     */
    @Nullable
    private static VideoAdsListener videoAdsListener;

    /**
     * Holds one MediationAd per placement, created lazily by loadPlacement and not removed
     * anywhere in this class. Placement equality makes the name plus the ad type the key.
     */
    private static Map<Placement, MediationAd> ads = new HashMap<>(2);
    /**
     * A copy-on-write list lets the notify loops iterate over a snapshot, so adding a listener
     * during dispatch does not disturb an iteration in progress.
     */
    private static List<AdsListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Last state reported for each placement, written only through setState. A placement with no
     * entry has never reported a state.
     */
    private static Map<Placement, AdState> states = new HashMap<>(2);

    /**
     * Rejects loading a name under one ad type when the same name is already stored under the
     * other. For example, loading interstitial "level_end" after rewarded "level_end" fails the
     * condition passed to Logger.check.
     */
    private static void ensureUnique(Placement placement) {
        // check we are not mixing ad types
        AdType adType = placement.adType;
        // For REWARDED_VIDEO this checks INTERSTITIAL, and for INTERSTITIAL it checks
        // REWARDED_VIDEO.
        AdType otherAdType = adType == AdType.INTERSTITIAL ? AdType.REWARDED_VIDEO : AdType.INTERSTITIAL;
        Placement otherPlacement = new Placement(placement.placementName, otherAdType);
        Logger.check(!ads.containsKey(otherPlacement), "Placement already exists, but with a different ad type! aborting.");
    }

    private static void notifyClicked(Placement placement) {
        Logger.trace(placement.toString());
        Logger.event("onClicked", "placement", placement.placementName);
        for (AdsListener listener : listeners) {
            listener.onClicked(placement.placementName, placement.adType);
        }
    }

    private static void notifyClosed(Placement placement) {
        Logger.trace(placement.toString());
        Logger.event("onClosed", "placement", placement.placementName);
        if (videoAdsListener != null) {
            videoAdsListener.onClosed(placement.placementName);
        }
        for (AdsListener listener : listeners) {
            listener.onClosed(placement.placementName, placement.adType);
        }
    }

    private static void notifyImpression(Placement placement) {
        Logger.trace(placement.toString());
        Logger.event("onImpression", "placement", placement.placementName);
        for (AdsListener listener : listeners) {
            listener.onImpression(placement.placementName, placement.adType);
        }
    }

    /**
     * Unlike the other notify methods, this sends no listener callback of its own. Listeners learn
     * of it only through onStateChanged, and only if the state was not already UNAVAILABLE.
     */
    private static void notifyNoLongerAvailable(Placement placement) {
        Logger.trace(placement.toString());
        setState(placement, AdState.UNAVAILABLE);
    }

    private static void notifyOpened(Placement placement) {
        Logger.trace(placement.toString());
        Logger.event("onOpened", "placement", placement.placementName);
        if (videoAdsListener != null) {
            videoAdsListener.onOpened(placement.placementName);
        }
        for (AdsListener listener : listeners) {
            listener.onOpened(placement.placementName, placement.adType);
        }
    }

    /**
     * Every failure path reports INVALID_REQUEST through notifyFailedToShow, so callers of show
     * get a failed-to-show callback rather than a return value.
     */
    private static void showPlacement(@NonNull Placement placement) {
        MediationAd ad = ads.get(placement);
        if (ad == null) {
            Logger.warn("called, but unknown ad: " + placement.placementName);
            notifyFailedToShow(placement, AdError.INVALID_REQUEST);
        } else if (ad.isLoading()) {
            Logger.warn("called but still loading: " + placement.placementName);
            notifyFailedToShow(placement, AdError.INVALID_REQUEST);
        } else if (ad.isReady()) {
            ad.showAd();
        } else {
            Logger.warn("called but not ready: " + placement.placementName);
            notifyFailedToShow(placement, AdError.INVALID_REQUEST);
        }
    }

    private static void notifyFailedToLoad(Placement placement, AdError error) {
        Logger.trace(placement.toString());
        Logger.event("onFailedToLoad", "placement", placement.placementName, "error", error.name());
        for (AdsListener listener :listeners) {
            listener.onFailedToLoad(placement.placementName, placement.adType, error);
        }
    }

    private static void notifyFailedToShow(Placement placement, AdError error) {
        Logger.trace(placement.toString());
        Logger.event("onFailedToShow", "placement", placement.placementName, "error", error.name());
        if (videoAdsListener != null) {
            videoAdsListener.onFailedToShow(placement.placementName);
        }
        for (AdsListener listener :listeners) {
            listener.onFailedToShow(placement.placementName, placement.adType, error);
        }
    }

    static void loadRewardedVideo(@NonNull Activity activity, @NonNull String placementName, boolean waitForReward) {
        Logger.trace(placementName);
        loadPlacement(activity, new Placement(placementName, AdType.REWARDED_VIDEO), waitForReward);
    }

    static void setVideoAdsListener(@Nullable VideoAdsListener videoListener) {
        videoAdsListener = videoListener;
    }

    static void loadInterstitial(@NonNull Activity activity, @NonNull String placementName, boolean waitForReward) {
        Logger.trace(placementName);
        loadPlacement(activity, new Placement(placementName, AdType.INTERSTITIAL), waitForReward);
    }

    static void showRewardedVideo(@NonNull String placementName) {
        Logger.trace(placementName);
        showPlacement(new Placement(placementName, AdType.REWARDED_VIDEO));
    }

    /**
     * Repeated loads of the same placement reuse the stored ad and its listener. The uniqueness
     * check runs first, so a clashing ad type is caught before anything is created.
     */
    private static void loadPlacement(@NonNull Activity activity, @NonNull final Placement placement, boolean waitForReward) {
        ensureUnique(placement);

        MediationAd ad = ads.get(placement);
        if (ad == null) {
            ad = new MediationAd(activity, placement.placementName, placement.adType);
            ads.put(placement, ad);

            // The anonymous listener captures this placement, which is why the parameter is final.
            // Each callback is therefore tied to the placement the ad was created for.
            ad.setListener(new AdListener() {
                @Override
                public void onLoaded(String loadedProviderName) {
                    notifyLoaded(placement, loadedProviderName);
                }

                @Override
                public void onFailedToLoad(AdError error) {
                    notifyFailedToLoad(placement, error);
                }

                @Override
                public void onFailedToShow(AdError error) {
                    notifyFailedToShow(placement, error);
                }

                @Override
                public void onImpression() {
                    notifyImpression(placement);
                }

                @Override
                public void onOpened() {
                    notifyOpened(placement);
                }

                @Override
                public void onClicked() {
                    notifyClicked(placement);
                }

                @Override
                public void onClosed() {
                    notifyClosed(placement);
                }

                @Override
                public void onNoLongerAvailable() {
                    notifyNoLongerAvailable(placement);
                }

                @Override
                public void onRewardedVideoCompleted(Reward reward) {
                    notifyRewardedVideoCompleted(placement, reward);
                }
            });
        }

        // Runs on every call, including for an ad already stored, so each load request reaches the
        // MediationAd.
        ad.loadAd(waitForReward);
    }

    private static void notifyRewardedVideoCompleted(Placement placement, Reward reward) {
        Logger.trace(placement.toString());
        Logger.event("onRewardedVideoCompleted", "placement", placement.placementName, "reward", reward.toString());
        if (videoAdsListener != null) {
            videoAdsListener.onRewardedVideoCompleted(placement.placementName);
        }
        for (AdsListener listener : listeners) {
            listener.onRewardedVideoCompleted(placement.placementName, reward);
        }

    }

    /**
     * The state is updated before onLoaded is sent, so listeners get onStateChanged, when the
     * state actually changes, ahead of onLoaded.
     */
    private static void notifyLoaded(Placement placement, String loadedProviderName) {
        Logger.trace(placement.toString());
        Logger.event("onLoaded", "placement", placement.placementName, "loadedProviderName", loadedProviderName);
        setState(placement, AdState.AVAILABLE);
        for (AdsListener listener : listeners) {
            listener.onLoaded(placement.placementName, placement.adType, loadedProviderName);
        }
    }

    static void showInterstitial(@NonNull String placementName) {
        Logger.trace(placementName);
        showPlacement(new Placement(placementName, AdType.INTERSTITIAL));
    }

    /**
     * Returns false for a placement that was never loaded. The same name under the other ad type
     * is a different key and also gives false.
     */
    static boolean isReady(@NonNull AdType adType, @NonNull String placementName) {
        Placement placement = new Placement(placementName, adType);
        MediationAd ad = ads.get(placement);
        return ad != null && ad.isReady();
    }

    /**
     * Map.put returns the previous value, or null for a new placement, so the first state set for
     * a placement always counts as a change. Setting AVAILABLE twice in a row fires onStateChanged
     * once.
     */
    private static void setState(Placement placement, AdState state) {
        AdState oldState = states.put(placement, state);
        if (oldState != state) {
            Logger.event("onStateChanged", "placement", placement.placementName, "newState", state.name());
            for (AdsListener listener : listeners) {
                if (listener != null) {
                    try {
                        listener.onStateChanged(placement.placementName, placement.adType, state);
                    } catch (Throwable e) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                    }
                }
            }
        }
    }

    static void addListener(@NonNull AdsListener listener) {
        listeners.add(listener);
    }

    /**
     * Map key pairing a placement name with an ad type. Two instances with the same name and type
     * are equal, so the fresh instances built by the show and isReady calls find the ad stored at
     * load time.
     */
    public static class Placement implements Proguard.Keep {
        String placementName;
        AdType adType;

        Placement(String placementName, AdType adType) {
            this.placementName = placementName;
            this.adType = adType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Placement.class != o.getClass()) return false;

            Placement placement = (Placement) o;

            // Compares names null-safely, then compares ad types by reference.
            if (placementName != null ? !placementName.equals(placement.placementName) : placement.placementName != null)
                return false;
            return (adType == placement.adType);

        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, using 0 for a null, so equal
            // placements hash alike.
            int result = placementName != null ? placementName.hashCode() : 0;
            result = 31 * result + (adType != null ? adType.hashCode() : 0);
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "Placement{" +
                    "placementName='" + placementName + '\'' +
                    ", adType=" + adType +
                    '}';
        }
    }
}
