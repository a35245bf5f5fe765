/*
 * Adapts Unity Ads full-screen placements, interstitial or rewarded video, to the SDK's AdProvider
 * contract. load starts Unity initialization when needed and waits a configured number of seconds.
 * It then runs a main-thread task that passes privacy consent to Unity metadata and reports loaded
 * or no-fill, depending on whether the placement is ready. showAd registers an inner listener with
 * Unity before showing. That listener filters Unity's callbacks to this provider's placement,
 * records tracker events, forwards them to the AdListener on the main thread, and unregisters
 * itself when the ad finishes. The initInProgress flag, shared by load and the listener, keeps
 * Unity errors raised during initialization from being reported as show failures.
 */
package com.melravo.sdk.providers.unity;

import android.app.Activity;
import android.content.Context;

import com.melravo.sdk.MelravoSdk;
import com.melravo.sdk.config.ProviderConfig;
import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdListener;
import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdProvider;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.mediation.AppMediationSettings;
import com.melravo.sdk.mediation.Pam;
import com.melravo.sdk.mediation.Reward;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;

import java.util.concurrent.atomic.AtomicBoolean;

public class UnityFullScreenAdProvider implements AdProvider, Proguard.KeepMethods {

    private final String gameId;
    private final String placementId;
    private final AppMediationSettings settings;
    private AdListener adListener;
    private final AdType adType;
    private final AdEventTracker eventLogger;
    /**
     * A single listener instance per provider. It is added to Unity on each show and removed when
     * the ad finishes, when show throws, or on destroy.
     */
    private UnityAdsListener unityListener = new UnityAdsListener();
    /**
     * Static, so it is shared by every provider instance in the process. Consent metadata is
     * written only when the known consent changes. It starts as null, so the first known value is
     * always written.
     */
    private static Pam.PrivacyConsent lastConsent = null;
    /**
     * True from just before UnityAds.initialize until the delayed load task starts. While it is
     * set, onUnityAdsError does not raise show failures.
     */
    private AtomicBoolean initInProgress = new AtomicBoolean();

    /**
     * Creates a full screen ad provider
     *
     * @param providerConfig Configuration required to initialize the provider.
     */

    public UnityFullScreenAdProvider(ProviderConfig providerConfig) {
        // Keeps the text after the first colon: "unity:video" gives "video", and "a:b:c" gives
        // "b". An id with no colon yields a one-element array, so indexing it throws during
        // construction.
        placementId = providerConfig.adPlacementId.split(":")[1];
        adType = providerConfig.adType;
        settings = providerConfig.settings;
        gameId = providerConfig.appId;
        // The tracker gets the full prefixed id, while Unity calls use only the stripped
        // placementId.
        eventLogger = new AdEventTracker(providerConfig.eventParams, AdNetworkType.UNITY, adType, gameId, providerConfig.adPlacementId
                , getSdkVersion());
    }

    /**
     * Reads the version directly from the Unity library. The constructor also passes it to the
     * tracker.
     */
    public static String getSdkVersion() {
        return UnityAds.getVersion();
    }

    public AdType getAdType() {
        return adType;
    }

    @Override
    public void load(final Context context) {
        try {
            Logger.trace();
            eventLogger.track("LC");

            Logger.check(context instanceof Activity, "context supplied must be of Activity");

            Runnable load = new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.trace("Unity Load Runner");

                        // errors reported from here on are forwarded to the listener
                        initInProgress.set(false);

                        Pam.PrivacyConsent consent = MelravoSdk.getInstance(context).getPrivacyConsent(AdNetworkType.UNITY);
                        // Metadata is written only for a known consent that differs from the last
                        // one written, so UNKNOWN leaves Unity's current setting untouched. Both
                        // keys get the same boolean, which is true only for NON_RESTRICTED.
                        if (lastConsent != consent && consent != Pam.PrivacyConsent.UNKNOWN) {
                            lastConsent = consent;
                            Logger.debug("Setting unity consent to: " + consent.name());
                            MetaData metaData = new MetaData(context);
                            boolean unityConsent = consent == Pam.PrivacyConsent.NON_RESTRICTED;
                            metaData.set("gdpr.consent", unityConsent);
                            metaData.set("privacy.consent", unityConsent);
                            metaData.commit();
                        }

                        // Readiness is checked exactly once, with no retry. If initialization has
                        // not made the placement ready within the wait, the result is NO_FILL.
                        if (UnityAds.isReady(placementId)) {
                            eventLogger.track("OL");
                            // The event is tracked even without a listener, but the loaded
                            // callback is posted only if a listener is set when this task runs.
                            if (adListener != null) {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            adListener.onLoaded("UnityFullScreenAd");
                                        } catch (Throwable t) {
                                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                                        }
                                    }
                                });
                            }
                        } else {
                            sendFailedToLoad(AdError.NO_FILL);
                        }
                    } catch (Throwable t) {
                        // Any failure inside the delayed task, including the consent lookup or
                        // metadata writes, becomes INTERNAL_ERROR for the listener.
                        ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, t);
                        sendFailedToLoad(AdError.INTERNAL_ERROR);
                    }
                }
            };

            // An already-initialized SDK gets a zero delay, so the task is simply posted to the
            // main thread.
            long loadDelay = 0;
            if (!UnityAds.isInitialized()) {
                initInProgress.set(true);
                try {
                    // The cast needs an Activity. If the context is not an Activity, the cast
                    // throws into the outer catch and INTERNAL_ERROR is reported.
                    UnityAds.initialize((Activity) context, gameId, settings.isInTestMode());
                } catch (Throwable t) {
                    // The flag is cleared before rethrowing so later Unity errors are not
                    // suppressed. The rethrow reaches the outer catch, which reports
                    // INTERNAL_ERROR.
                    initInProgress.set(false);
                    throw t;
                }

                // A fixed wait rather than an init callback: with a setting of 3 seconds, the load
                // task runs after 3000 ms.
                loadDelay = settings.getUnityExactSecondsToWaitForInit() * 1000;
                Logger.debug("Waiting for Unity to initialize for " + loadDelay + "ms.");
            }

            MainThreadRunner.postDelayed(loadDelay, load);

        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, t);
            sendFailedToLoad(AdError.INTERNAL_ERROR);
        }
    }


    @Override
    public void setListener(AdListener listener) {
        // Callbacks read this field when their posted task runs, so replacing the listener also
        // redirects callbacks that are already pending.
        adListener = listener;
    }


    @Override
    public void showAd(Context context) {
        try {
            Logger.trace(placementId);
            eventLogger.track("SC");
            // The listener is registered before show so the start, click and finish callbacks for
            // this show reach it.
            UnityAds.addListener(unityListener);
            UnityAds.show((Activity) context, placementId);
        } catch (Throwable t) {
            Logger.error("error:", t);
            // Unregistering on failure stops a listener from a show that never started from
            // receiving later events.
            UnityAds.removeListener(unityListener);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, t);
            sendFailToShowEvent("exception");
        }

    }

    /**
     * Tracks the description for analytics, while the listener always receives SHOW_FAILED. Unlike
     * sendFailedToLoad, the null check happens inside the posted task.
     */
    private void sendFailToShowEvent(final String description) {
        eventLogger.track("OFS", "re", "UnityFullScreenAdProvider: " + description);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adListener != null) {
                        adListener.onFailedToShow(AdError.SHOW_FAILED);
                    }
                } catch (Throwable t) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                }
            }
        });

    }

    /**
     * The listener is checked before posting, so no task is queued when none is set. The failure
     * is still tracked.
     */
    private void sendFailedToLoad(final AdError error) {
        eventLogger.track("OF", "re", error.name());
        if (adListener != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onFailedToLoad(error);
                    } catch (Throwable t) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                    }
                }
            });

        }

    }

    /**
     * Unity listeners receive events for every placement, so each handler acts only when the
     * event's placement id equals this provider's.
     */
    private class UnityAdsListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsReady(String eventPlacementId) {
        }

        @Override
        public void onUnityAdsStart(String eventPlacementId) {
            // Start counts as both open and impression. Both events are tracked and then delivered
            // in that order on the main thread.
            if (placementId.equals(eventPlacementId)) {
                try {
                    Logger.trace();
                    eventLogger.track("OO");
                    eventLogger.track("OI");
                    if (adListener != null) {
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    adListener.onOpened();
                                    adListener.onImpression();
                                } catch (Throwable t) {
                                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                                }
                            }
                        });
                    }
                } catch (Throwable t) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                }
            }
        }

        @Override
        public void onUnityAdsClick(String eventPlacementId) {
            if (placementId.equals(eventPlacementId)) {
                try {
                    Logger.trace();
                    eventLogger.track("OIC");
                    if (adListener != null) {
                        MainThreadRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    adListener.onClicked();
                                } catch (Throwable t) {
                                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                                }
                            }
                        });
                    }
                } catch (Throwable t) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                }
            }
        }

        @Override
        public void onUnityAdsFinish(String eventPlacementId, final UnityAds.FinishState finishState) {
            // All finish handling runs on the main thread. For example, COMPLETED on a rewarded
            // video tracks ORC and then OC, then calls onRewardedVideoCompleted, onClosed and
            // onNoLongerAvailable. SKIPPED gives only the close pair, and ERROR gives only a show
            // failure.
            if (placementId.equals(eventPlacementId)) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.trace(placementId + " " + finishState.name());

                        boolean failedToShow = false;
                        boolean complete = false;
                        boolean close = false;
                        switch (finishState) {
                            case ERROR:
                                Logger.warn(placementId + " failed to show ");
                                failedToShow = true;
                                break;
                            case SKIPPED:
                                close = true;
                                break;
                            case COMPLETED:
                                close = true;
                                // Only rewarded videos grant the reward, and the reward is always
                                // the empty one. A completed interstitial just closes.
                                if (adType == AdType.REWARDED_VIDEO) {
                                    complete = true;
                                }
                                break;
                        }

                        // Tracker events are all recorded before any listener callback, so
                        // analytics do not depend on listener behaviour.
                        if (failedToShow) {
                            eventLogger.track("OFS");
                        }
                        if (complete) {
                            eventLogger.track("ORC", "rn", Reward.EMPTY_REWARD.getName(), "ra", Reward.EMPTY_REWARD.getAmount());
                        }
                        if (close) {
                            eventLogger.track("OC");
                        }

                        try {
                            if (adListener != null) {
                                if (failedToShow) {
                                    adListener.onFailedToShow(AdError.SHOW_FAILED);
                                }
                                if (complete) {
                                    adListener.onRewardedVideoCompleted(Reward.EMPTY_REWARD);
                                }
                                if (close) {
                                    adListener.onClosed();
                                    adListener.onNoLongerAvailable();
                                }
                            }
                            // Removing the listener here ends this show's subscription. The next
                            // showAd adds it again.
                            if (unityListener != null) {
                                UnityAds.removeListener(unityListener);
                            } else {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "nil unity listener");
                            }

                        } catch (Throwable t) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                        }
                    }
                });
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String eventPlacementId) {
            if (placementId.equals(eventPlacementId)) {
                // Every Unity error for this placement goes to the error reporter with its name
                // and placement id, whether or not a show failure follows.
                ErrorReporter.getInstance().report(HandledExceptionKeys.REPORTED_EXCEPTION, "UnityAdsErrorCalled: " + error.name() + " on: " + eventPlacementId);
                // errors raised while initialization is running are not reported as show failures
                if (!initInProgress.get()) {
                    sendFailToShowEvent(error.name());
                }
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String eventPlacementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        }
    }

    @Override
    public void destroy() {
        // Unregisters from Unity so that no further Unity callbacks reach this provider.
        UnityAds.removeListener(unityListener);
    }

}
