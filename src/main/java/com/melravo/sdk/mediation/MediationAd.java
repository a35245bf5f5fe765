/*
 * Drives one placement's load. loadAd waits for Mediation's instructions; startWaterfall picks the
 * ad type's waterfall and its first matching rule; loadNext then tries the rule's source ids one
 * at a time, registering a holder id on each pooled SharedAdProvider. The flags loading and loaded
 * keep a second load from starting while one runs or after one succeeded. The listener must be set
 * before loadAd, since every outcome is reported through it.
 */
package com.melravo.sdk.mediation;

import android.app.Activity;

import com.melravo.sdk.AdsSettings;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.StringGenerator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A placement's ad. A load walks the waterfall of the first rule whose conditions hold, source by source through
 * the shared providers of AdProviderPool, until one loads; a failing source passes on to the next.
 */
class MediationAd {
    private final Activity activity;
    private final String placementName;
    private final AdType adType;
    /**
     * Renewed for each waterfall as the placement name, an underscore and 8 random alphanumerics.
     */
    private String holderId;
    /**
     * The sources that failed to load, with the holder this ad keeps on each so that its failure (and the wait before
     * it loads again) stays in the pool; the next waterfall lets go of them once it holds them anew, or once it ends.
     */
    private Map<SharedAdProvider, String> failedSources = new HashMap<>();
    /**
     * The previous waterfall's failed sources, released one by one as this waterfall holds them
     * again, or all at its end.
     */
    private Map<SharedAdProvider, String> previouslyFailed = new HashMap<>();
    private AdListener listener;
    /**
     * The source being loaded or that loaded, which showAd uses; cleared when that source fails.
     */
    private SharedAdProvider current;
    private boolean loading;
    private boolean loaded;
    private String loadedName;

    MediationAd(Activity activity, String placementName, AdType adType) {
        this.activity = activity;
        this.placementName = placementName;
        this.adType = adType;
    }

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    boolean isLoading() {
        return loading;
    }

    boolean isReady() {
        return loaded;
    }

    void loadAd(final boolean waitForReward) {
        // A call during a load is only logged, and the listener hears nothing from it.
        if (loading) {
            Logger.debug("Already loading: " + placementName);
        } else if (loaded) {
            // An ad that is already loaded answers at once with the stored name and does not
            // reload.
            listener.onLoaded(loadedName);
        } else if (!AdsSettings.isAdsEnabled()) {
            listener.onFailedToLoad(AdError.DISABLED);
        } else {
            // The flag is set before waiting on the fetch, so calls made in the meantime are
            // dropped.
            loading = true;
            Mediation.getInstance().whenFetched(new Runnable() {
                @Override
                public void run() {
                    startWaterfall(waitForReward);
                }
            });
        }
    }

    private void startWaterfall(boolean waitForReward) {
        // Drops the hold kept on the last source under the old id before a new id replaces it.
        if (current != null) {
            current.removeHolder(holderId);
            current = null;
        }
        // Releases holds from two waterfalls ago, then carries the last waterfall's failures
        // forward so they stay held until reacquired.
        releasePreviouslyFailed();
        previouslyFailed = failedSources;
        failedSources = new HashMap<>();
        holderId = placementName + "_" + StringGenerator.generate(StringGenerator.AlphaBet.ALPHANUMERIC, 8);
        MediationInstructions instructions = Mediation.getInstance().getMediationInstructions();
        WaterfallInstructions waterfall = instructions == null ? null
                : adType == AdType.INTERSTITIAL ? instructions.getInterstitial() : instructions.getRewarded();
        // Missing instructions, no waterfall for this ad type, or no rule whose conditions hold
        // all end in NOT_CONFIGURED.
        WaterfallRule rule = waterfall == null ? null : MediationUtils.firstMatching(waterfall.getRules(), Pam.customProperties);
        if (rule == null) {
            Logger.warn("No waterfall for " + placementName);
            loading = false;
            listener.onFailedToLoad(AdError.NOT_CONFIGURED);
            return;
        }
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("c", EventsSender.EventContext.PLACEMENT.getShortId());
        eventParams.put("pn", placementName);
        eventParams.put("at", adType.getShortId());
        eventParams.put("ri", rule.getRuleId());
        // instructions is non-null here because a rule was found; the callback data goes into
        // events only for rewarded loads with server callbacks on and data set.
        if (waitForReward && instructions.isRewardServerCallbackEnabled() && Pam.getServerCallbackData() != null) {
            eventParams.put("scd", Pam.getServerCallbackData());
        }
        AppMediationSettings settings = instructions.getMediationSettings() == null
                ? new AppMediationSettings() : instructions.getMediationSettings();
        // NOT_CONFIGURED is the error reported if the rule lists no sources.
        loadNext(rule.getWaterfall().iterator(), waterfall.getSources(), settings, eventParams, AdError.NOT_CONFIGURED);
    }

    private void loadNext(final Iterator<String> sourceIds, final Map<String, AdUnit> sources,
                          final AppMediationSettings settings, final Map<String, Object> eventParams, AdError lastError) {
        // When the list runs out, the error of the last source tried is reported.
        if (!sourceIds.hasNext()) {
            releasePreviouslyFailed();
            loading = false;
            listener.onFailedToLoad(lastError);
            return;
        }
        final String sourceId = sourceIds.next();
        final SharedAdProvider shared;
        try {
            shared = AdProviderPool.acquire(activity, sourceId, sources.get(sourceId), adType, settings);
        } catch (Throwable t) {
            Logger.warn(placementName + ": source " + sourceId + " cannot load: " + t);
            loadNext(sourceIds, sources, settings, eventParams, AdError.NOT_CONFIGURED);
            return;
        }
        DelegatingAdListener step = new DelegatingAdListener("") {
            @Override
            public void onLoaded(String loadedProviderName) {
                // This waterfall's own failed sources stay held; only the previous waterfall's
                // leftovers are released.
                releasePreviouslyFailed();
                loading = false;
                loaded = true;
                loadedName = loadedProviderName;
                listener.onLoaded(loadedProviderName);
            }

            @Override
            public void onFailedToLoad(AdError error) {
                // The failed source keeps this holder, so its failure state survives in the pool;
                // the next source is then tried recursively.
                failedSources.put(shared, holderId);
                current = null;
                loadNext(sourceIds, sources, settings, eventParams, error);
            }

            @Override
            public void onFailedToShow(AdError error) {
                // A failed show or an expired ad clears loaded, so the next loadAd runs a new
                // waterfall.
                loaded = false;
                super.onFailedToShow(error);
            }

            @Override
            public void onNoLongerAvailable() {
                loaded = false;
                super.onNoLongerAvailable();
            }
        };
        step.setListenerToDelegateTo(listener);
        current = shared;
        // The new holder goes on before the old one from the previous waterfall comes off, so the
        // source is held anew before it is let go.
        shared.addHolder(holderId, new DelegatingAdListenerWithEventSending(step, sourceId, placementName, eventParams));
        String previousHolderId = previouslyFailed.remove(shared);
        if (previousHolderId != null) {
            shared.removeHolder(previousHolderId);
        }
        shared.requestLoad(activity, holderId);
    }

    private void releasePreviouslyFailed() {
        for (Map.Entry<SharedAdProvider, String> failed : previouslyFailed.entrySet()) {
            failed.getKey().removeHolder(failed.getValue());
        }
        previouslyFailed.clear();
    }

    void showAd() {
        // Shows through current with the holder id of the waterfall that loaded it.
        current.show(activity, holderId);
    }
}
