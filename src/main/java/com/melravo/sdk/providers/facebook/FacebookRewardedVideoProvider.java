/*
 * Wraps a Facebook Audience Network rewarded video in the SDK's AdProvider contract, following the
 * same load, timeout, expiry and show flow as the interstitial provider. The network listener is
 * an anonymous class created inside each load() call, and it reads this object's fields when
 * callbacks arrive. Either the impression callback or the completion callback may come first, and
 * the rewardedShown flag, reset on each load, lets only the first of them send the opened and
 * impression notifications. Completion always reports Reward.EMPTY_REWARD. getSdkVersion is static
 * and shared with the interstitial provider.
 */
package com.melravo.sdk.providers.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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
import com.melravo.sdk.mediation.Pam;
import com.melravo.sdk.mediation.Reward;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.ExpirationTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Does not implement the network listener interface itself; load() supplies a fresh anonymous
 * listener each time.
 */
public class FacebookRewardedVideoProvider implements AdProvider, Proguard.KeepMethods {

    private final AdEventTracker eventLogger;
    private final LoadTimeoutHelper loadTimeoutController;
    private final String placementId;

    private ExpirationTracker expiryTimer;
    /**
     * False after each load(). The first of onLoggingImpression or onRewardedVideoCompleted flips
     * it with getAndSet, so the check and the set happen in one atomic step and only one of them
     * notifies.
     */
    private AtomicBoolean rewardedShown = new AtomicBoolean(false);

    private AdListener listener;

    private RewardedVideoAd rewardedVideoAd;

    public FacebookRewardedVideoProvider(ProviderConfig providerConfig) {
        placementId = providerConfig.adUnitId;
        eventLogger = new AdEventTracker(providerConfig.eventParams, AdNetworkType.FAN, AdType.REWARDED_VIDEO,
                providerConfig.adUnitId, placementId, getSdkVersion());
        loadTimeoutController = new LoadTimeoutHelper(providerConfig.settings.getLoadAdTimeoutSeconds(), eventLogger);
        expiryTimer = new ExpirationTracker(providerConfig.settings.getAdExpirationTimeByNetwork(AdNetworkType.FAN.getShortId()));
    }

    /**
     * Static, so the interstitial provider can call it in its constructor without an instance.
     */
    public static String getSdkVersion() {
        return FacebookSupport.getSdkVersion();
    }

    /**
     * Tracks OO then OI, then posts onOpened and onImpression in that order in one runnable, so an
     * exception in onOpened skips onImpression. Callers must gate it with rewardedShown.
     */
    private void notifyImpressionToEventAndListener() {
        eventLogger.track("OO");
        eventLogger.track("OI");

        if (listener != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onOpened();
                        listener.onImpression();
                    } catch (Throwable throwable) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }
            });
        }
    }

    /**
     * Identical to the interstitial version: the reason appears only in the OFS event, and the
     * listener always gets SHOW_FAILED.
     */
    private void sendFailToShowEvent(String reason) {
        eventLogger.track("OFS", "re", name() + ": " + reason);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFailedToShow(AdError.SHOW_FAILED);
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                }
            }
        });
    }

    /**
     * Releases the network ad if present and stops the expiry tracker. Unlike the interstitial
     * provider, the load timeout is not cancelled here.
     */
    @Override
    public void destroy() {
        try {
            if (rewardedVideoAd != null) {
                Logger.debug("Destroying: " + rewardedVideoAd.getClass().getSimpleName());
                rewardedVideoAd.destroy();
            }
            expiryTimer.stop();
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_DESTROYING_ADD, throwable);
        }
    }

    public AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    @Override
    public void load(final Context context) {
        try {
            Logger.trace();
            eventLogger.track("LC");

            FacebookSupport.initialize(context);

            Pam.PrivacyConsent consent = MelravoSdk.getInstance(context).getPrivacyConsent(AdNetworkType.FAN);
            // Same consent rule as the interstitial: RESTRICTED or UNKNOWN sets the global "LDU"
            // option with country and state 0, and anything else clears it.
            if (consent == Pam.PrivacyConsent.RESTRICTED|| consent == Pam.PrivacyConsent.UNKNOWN) {
                AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 0, 0);
            } else {
                AdSettings.setDataProcessingOptions(new String[]{});
            }

            // Reset before the new ad exists. For example, once ad A has been shown the flag is
            // true; loading ad B sets it back to false, so B's first impression is reported.
            rewardedShown.set(false);
            rewardedVideoAd = new RewardedVideoAd(context, placementId);

            // Started before loadAd so the callbacks below can cancel it; it captures the listener
            // as it stands now.
            loadTimeoutController.start(listener);
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(new RewardedVideoAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    try {
                        Logger.trace();
                        eventLogger.track("OIC");
                        if (listener != null) {
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        listener.onClicked();
                                    } catch (Throwable throwable) {
                                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                                    }
                                }
                            });
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        Logger.trace();
                        // A success that arrives after the timeout has fired is dropped, just as
                        // in the interstitial provider.
                        if (loadTimeoutController.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                            eventLogger.track("OL");
                            expiryTimer.start(listener, name());
                            if (listener != null) {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onLoaded(name());
                                        } catch (Throwable throwable) {
                                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Throwable throwable) {
                        Logger.error("error:", throwable);
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }

                @Override
                public void onError(Ad ad, final com.facebook.ads.AdError adError) {
                    try {
                        Logger.trace("failed with code: " + adError.getErrorMessage());
                        // A late error after the timeout is ignored. Otherwise the network code is
                        // mapped, tracked and delivered as the same AdError.
                        if (loadTimeoutController.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                            final AdError mappedError = FacebookSupport.mapError(adError.getErrorCode());
                            eventLogger.track("OF", "re", mappedError.name());
                            if (listener != null) {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onFailedToLoad(mappedError);
                                        } catch (Throwable throwable) {
                                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }

                // Either this callback or completion may arrive first; the shared flag decides
                // which one sends open and impression.
                @Override
                public void onLoggingImpression(Ad ad) {
                    try {
                        Logger.trace();
                        if (!rewardedShown.getAndSet(true)) { // without this check imp and opened events will be sent twice
                            notifyImpressionToEventAndListener();
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }

                @Override
                public void onRewardedVideoClosed() {
                    try {
                        Logger.trace();
                        eventLogger.track("OC");
                        if (listener != null) {
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Close and no-longer-available go in one runnable in this
                                        // order, so an exception in onClosed suppresses the second
                                        // call.
                                        listener.onClosed();
                                        listener.onNoLongerAvailable();
                                    } catch (Throwable throwable) {
                                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                                    }
                                }
                            });
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    try {
                        Logger.trace();
                        // If completion arrives before any impression callback, OO and OI are sent
                        // first, so the listener sees open, then impression, then the reward.
                        if (!rewardedShown.getAndSet(true)) { // without this check imp and opened events will be sent twice
                            notifyImpressionToEventAndListener();
                        }

                        // Records the empty reward's name and amount; no reward data from the
                        // network is used.
                        eventLogger.track("ORC", "rn", Reward.EMPTY_REWARD.getName(), "ra", Reward.EMPTY_REWARD.getAmount());

                        if (listener != null) {
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Posted after the runnable queued by
                                        // notifyImpressionToEventAndListener, if any, so it
                                        // reaches the listener after onOpened and onImpression.
                                        listener.onRewardedVideoCompleted(Reward.EMPTY_REWARD);
                                    } catch (Throwable throwable) {
                                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                                    }
                                }
                            });
                        }
                    } catch (Throwable throwable) {
                        Logger.error("error: ", throwable);
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                    }
                }
            }).build());
        } catch (final Throwable throwable) {
            Logger.error("error:", throwable);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, throwable);
            try {
                eventLogger.track("OF", "re", AdError.INTERNAL_ERROR.name());
                // The network never received the request, so no callback will cancel this timeout.
                loadTimeoutController.cancel();
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFailedToLoad(AdError.UNKNOWN);
                            } catch (Throwable throwableInner) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwableInner);
                            }
                        }
                    });
                }
            } catch (Throwable throwable1) {
                Logger.error("error:", throwable1);
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable1);
            }
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Context context) {
        Logger.trace();
        try {
            eventLogger.track("SC");
            // Expiry tracking stops on every show attempt, before the load and validity checks.
            expiryTimer.stop();
            // Not loaded gives "not loaded", loaded but invalidated gives "ad expired", and
            // otherwise show() runs and the results arrive through the anonymous listener.
            if(rewardedVideoAd.isAdLoaded()) {
                if(!rewardedVideoAd.isAdInvalidated()) {
                    rewardedVideoAd.show();
                } else {
                    sendFailToShowEvent("ad expired");
                }
            } else {
                sendFailToShowEvent("not loaded");
            }
        } catch (Throwable throwable) {
            // Also reached when showAd runs before any load(), because the ad field is still null.
            // Unlike the interstitial provider, nothing is written to the logger here.
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, throwable);
            sendFailToShowEvent("exception");
        }
    }

    /**
     * Used in the OFS reason text, in onLoaded and when starting the expiry tracker.
     */
    public String name() {
        return "FacebookRewardedVideoProvider";
    }
}
