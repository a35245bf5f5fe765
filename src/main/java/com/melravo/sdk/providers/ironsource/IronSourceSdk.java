/*
 * The single instance becomes IronSource's demand-only rewarded listener in init, which must run
 * before load. load and show store the caller's listener under the instance id, and each callback
 * looks up its listener by that id. The loading map holds pending loads, and showing holds a
 * listener from show until close or show failure. PlacementStateTracker records each instance's
 * LOADING, READY or NO_FILL state, so a per-load thread can wait on it. A second load or show on
 * the same id replaces the stored listener.
 */
package com.melravo.sdk.providers.ironsource;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdListener;
import com.melravo.sdk.mediation.Reward;
import com.melravo.sdk.providers.common.PlacementStateTracker;
import com.melravo.sdk.providers.common.PlacementStateTracker.State;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IronSource demand-only rewarded video for the provider: the SDK started once, and each instance's callbacks handed
 * to the listener of its load or show. A load that neither fills nor fails in time fails with TIMEOUT, and its late
 * answer is dropped.
 */
class IronSourceSdk implements ISDemandOnlyRewardedVideoListener {
    private static final IronSourceSdk instance = new IronSourceSdk();
    private final PlacementStateTracker states = new PlacementStateTracker();
    private final Map<String, AdListener> loading = new ConcurrentHashMap<>();
    private final Map<String, AdListener> showing = new ConcurrentHashMap<>();
    private boolean initialized;
    /**
     * Overwritten by every init, even after the first, so later loads use the latest value.
     */
    private long loadTimeoutMillis;

    static IronSourceSdk getInstance() {
        return instance;
    }

    static String getVersion() {
        return IronSourceUtils.getSDKVersion();
    }

    /** The source's unit id is the IronSource instance id. */
    static String toInstanceId(String adUnitId) {
        return adUnitId;
    }

    void init(Activity activity, String appKey, int loadTimeoutSeconds) {
        // For example, 30 seconds gives 30000.
        loadTimeoutMillis = loadTimeoutSeconds * 1000L;
        if (!initialized) {
            IronSource.setISDemandOnlyRewardedVideoListener(this);
            IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            initialized = true;
        }
    }

    void load(IronSourceAdRequest request, final AdListener listener) {
        final String instanceId = request.instanceId;
        // Captured so that a later init cannot change the timeout of a load already running.
        final long timeoutMillis = loadTimeoutMillis;
        // The listener is stored before the load call so that an immediate callback finds it.
        loading.put(instanceId, listener);
        states.setState(instanceId, State.LOADING);
        IronSource.loadISDemandOnlyRewardedVideo(instanceId);
        // Each load starts its own thread, which blocks for up to the timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result means neither state arrived in time. The two-argument remove
                // succeeds only if this same listener is still pending, so a callback that already
                // took it, or a newer load on the id, suppresses the TIMEOUT.
                if (states.waitForState(instanceId, timeoutMillis, State.READY, State.NO_FILL) == null
                        && loading.remove(instanceId, listener)) {
                    listener.onFailedToLoad(AdError.TIMEOUT);
                }
            }
        }).start();
    }

    boolean isAvailable(IronSourceAdRequest request) {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(request.instanceId);
    }

    void show(IronSourceAdRequest request, AdListener listener) {
        showing.put(request.instanceId, listener);
        IronSource.showISDemandOnlyRewardedVideo(request.instanceId);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        // Removing first makes the timeout thread's conditional remove fail. A late success after
        // a timeout finds no listener and only updates the state.
        AdListener listener = loading.remove(instanceId);
        states.setState(instanceId, State.READY);
        if (listener != null) {
            listener.onLoaded(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        AdListener listener = loading.remove(instanceId);
        // Any load failure marks the state NO_FILL, which ends the wait, while the listener
        // receives the mapped error.
        states.setState(instanceId, State.NO_FILL);
        if (listener != null) {
            listener.onFailedToLoad(toAdError(error.getErrorCode()));
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        // Opening the ad also reports an impression.
        showing.get(instanceId).onOpened();
        showing.get(instanceId).onImpression();
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        showing.get(instanceId).onClicked();
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // IronSource's reward callback carries no amount, so Reward.EMPTY_REWARD is passed.
        showing.get(instanceId).onRewardedVideoCompleted(Reward.EMPTY_REWARD);
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        // Closing removes the listener, so later callbacks for this id find none until the next
        // show.
        showing.remove(instanceId).onClosed();
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        showing.remove(instanceId).onFailedToShow(toAdError(error.getErrorCode()));
    }

    private static AdError toAdError(int errorCode) {
        // Only the no-ads and no-connection codes are mapped; everything else becomes UNKNOWN.
        switch (errorCode) {
            case IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW:
                return AdError.NO_FILL;
            case IronSourceError.ERROR_NO_INTERNET_CONNECTION:
                return AdError.NETWORK_ERROR;
            default:
                return AdError.UNKNOWN;
        }
    }
}
