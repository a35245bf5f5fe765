/*
 * Wraps a Facebook Audience Network interstitial in the SDK's AdProvider contract. load() creates
 * the network ad and passes this object in as its listener. The network callbacks become tracked
 * events, and AdListener calls are posted to the main thread. A load timeout is started in load()
 * and cancelled by onAdLoaded or onError, and either result is dropped once the timeout has
 * already fired. The expiration tracker starts on an accepted load and stops on showAd() or
 * destroy(). load, showAd, destroy and each network callback catch every Throwable and report it,
 * so none of them throws to its caller.
 */
package com.melravo.sdk.providers.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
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
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.ExpirationTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;

/**
 * Implements InterstitialAdListener itself, so the same instance that the mediation layer drives
 * is the callback target passed to loadAd in load().
 */
public class FacebookInterstitialProvider implements AdProvider, InterstitialAdListener, Proguard.KeepMethods {

    /**
     * Copied from config.adUnitId, so the tracker constructor below receives the same value twice.
     */
    private final String placementId;

    private final LoadTimeoutHelper loadTimeoutController;
    private final AdEventTracker eventLogger;

    /**
     * Started with the current listener only when a load result is accepted in onAdLoaded, and
     * stopped by every showAd call and by destroy.
     */
    private ExpirationTracker expiryTimer;

    /**
     * May be null; each notification checks it before calling, and the checks inside posted
     * runnables read the field when the runnable runs, not when it was posted.
     */
    private AdListener listener;

    /**
     * Null until the first load() and replaced by each later load(). If showAd runs before any
     * load, dereferencing it throws, and the catch there turns that into an "exception"
     * fail-to-show.
     */
    private InterstitialAd interstitialAd;

    public FacebookInterstitialProvider(ProviderConfig config) {
        placementId = config.adUnitId;
        // The network SDK version comes from the rewarded provider's static helper, so both
        // providers report the same version string.
        eventLogger = new AdEventTracker(config.eventParams, AdNetworkType.FAN, AdType.INTERSTITIAL,
                config.adUnitId, placementId, FacebookRewardedVideoProvider.getSdkVersion());
        loadTimeoutController = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(), eventLogger);
        // The expiration time is looked up by the FAN network's short id, so all FAN ad types
        // share one setting.
        expiryTimer = new ExpirationTracker(config.settings.getAdExpirationTimeByNetwork(AdNetworkType.FAN.getShortId()));
    }

    /**
     * Tracks OFS with the reason prefixed by name(), for example "FacebookInterstitialProvider:
     * not loaded", but the listener always receives AdError.SHOW_FAILED whatever the reason. The
     * null check sits inside the runnable, so a listener set after posting is still used.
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
     * Releases the network ad if one was created, then cancels the load timeout and stops the
     * expiry tracker, so neither helper keeps running for this provider.
     */
    @Override
    public void destroy() {
        try {
            if (interstitialAd != null) {
                Logger.debug("Destroying: " + interstitialAd.getClass().getSimpleName());
                interstitialAd.destroy();
            }
            loadTimeoutController.cancel();
            expiryTimer.stop();
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_DESTROYING_ADD, throwable);
        }
    }

    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public void load(final Context context) {
        try {
            Logger.trace();
            eventLogger.track("LC");
            // The network SDK is initialized before its global settings are changed and before the
            // ad object is created.
            FacebookSupport.initialize(context);
            Pam.PrivacyConsent consent = MelravoSdk.getInstance(context).getPrivacyConsent(AdNetworkType.FAN);
            // RESTRICTED or UNKNOWN consent turns on the "LDU" data processing option with country
            // and state 0. Any other consent clears the options with an empty array. AdSettings is
            // static, so this affects every FAN ad loaded afterwards.
            if (consent == Pam.PrivacyConsent.RESTRICTED || consent == Pam.PrivacyConsent.UNKNOWN) {
                AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 0, 0);
            } else {
                AdSettings.setDataProcessingOptions(new String[]{});
            }

            interstitialAd = new InterstitialAd(context, placementId);
            // The timeout starts before loadAd because both result callbacks cancel it and branch
            // on the cancel result. It receives the listener as it stands now.
            loadTimeoutController.start(listener);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());

        } catch (final Throwable throwable) {
            Logger.error("error:", throwable);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, throwable);
            try {
                eventLogger.track("OF", "re", AdError.INTERNAL_ERROR.name());
                // The network never took the request, so no callback will cancel this timeout.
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
            // If the timeout already fired, the late success is ignored entirely: no OL event, no
            // expiry tracking and no onLoaded. Any other cancel result counts as a normal load.
            if (loadTimeoutController.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                eventLogger.track("OL");
                // Expiry tracking starts only for a load that was accepted.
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
            // Same timeout guard as onAdLoaded, so an error that arrives after the timeout is not
            // reported a second time.
            if (loadTimeoutController.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                // The network's integer error code is mapped to the SDK's AdError, and the same
                // mapped value is both tracked and delivered to the listener.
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

    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            Logger.trace();
            eventLogger.track("OC");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both calls run in one runnable, in this order, so an exception
                            // thrown by onClosed skips onNoLongerAvailable.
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
    public void onInterstitialDisplayed(Ad ad) {
        try {
            Logger.trace();
            // Display is reported as OO/onOpened. The separate impression callback below reports
            // OI/onImpression.
            eventLogger.track("OO");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onOpened();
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
    public void onLoggingImpression(Ad ad) {
        try {
            Logger.trace();
            eventLogger.track("OI");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onImpression();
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

    /**
     * A plain field assignment. The timeout helper and expiry tracker keep whatever listener they
     * were given when they started.
     */
    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(final Context context) {
        Logger.trace();
        try {
            eventLogger.track("SC");
            // Stopped before the checks, so even a show attempt that fails ends expiry tracking.
            expiryTimer.stop();
            // Three outcomes: not loaded gives "not loaded", loaded but invalidated by the network
            // gives "ad expired", and otherwise the ad is shown. Opened, impression and close then
            // arrive through the callbacks.
            if(interstitialAd.isAdLoaded()) {
                if(!interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                } else {
                    sendFailToShowEvent("ad expired");
                }
            } else {
                sendFailToShowEvent("not loaded");
            }
        } catch (Throwable throwable) {
            // Reached when the ad is still null, or when the network throws during its checks or
            // show().
            Logger.error("error:", throwable);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, throwable);
            sendFailToShowEvent("exception");
        }
    }

    /**
     * Used in the OFS reason text and passed to onLoaded and the expiry tracker.
     */
    public String name() {
        return "FacebookInterstitialProvider";
    }
}
