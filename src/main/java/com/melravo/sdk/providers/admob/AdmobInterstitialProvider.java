/*
 * Adapts a Google Mobile Ads interstitial to the SDK's AdProvider interface, using InterstitialAd
 * for the ADMOB network type and PublisherInterstitialAd otherwise. The class registers itself as
 * the Google ad listener and translates each Google callback into calls on the mediation
 * AdListener. Those calls are posted to the main thread and wrapped so listener exceptions are
 * reported, and each step is tracked with the event tracker. A load timeout guards load, and
 * expiration tracking runs from a successful load until showAd or destroy. setListener must come
 * before load, and load before showAd, which uses the ad object load builds.
 */
package com.melravo.sdk.providers.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.melravo.sdk.config.ProviderConfig;
import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdProvider;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.ExpirationTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;

public class AdmobInterstitialProvider extends AdListener implements AdProvider, Proguard.KeepMethods {

    /**
     * Started just before each loadAd and cancelled by the first load result; its cancel result
     * tells the callbacks whether the timeout already fired.
     */
    private final LoadTimeoutHelper timeoutController;
    private final String adUnitId;
    private final AdNetworkType networkType;
    private com.melravo.sdk.mediation.AdListener listener;
    private final AdEventTracker eventLogger;
    private InterstitialAd interstitialAd;
    private PublisherInterstitialAd publisherAd;
    private ExpirationTracker expirationTracker;

    public AdmobInterstitialProvider(ProviderConfig config) {
        this.networkType = config.networkType;
        this.adUnitId = config.adUnitId;

        eventLogger = new AdEventTracker(config.eventParams,
                                         networkType,
                                         AdType.INTERSTITIAL,
                                         config.appId,
                                         adUnitId,
                                         AdmobRewardedVideoProvider.getSdkVersion());

        // Timeout length comes from the settings in seconds and reports through the same event
        // tracker.
        timeoutController = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(),
                                                  eventLogger);

        // Expiry time is looked up per network by its short id; the tracker is started on a
        // successful load and stopped on show or destroy.
        expirationTracker = new ExpirationTracker(config.settings.getAdExpirationTimeByNetwork(networkType.getShortId()));

    }

    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    /**
     * Label passed to the listener and event messages; it is null for network types other than
     * ADMOB and GAM.
     */
    private String name() {
        String name = null;
        switch (networkType) {
            case ADMOB:
                name = "AdmobInterstitialProvider";
                break;
            case GAM:
                name = "GoogleAdManagerInterstitialProvider";
                break;
        }
        return name;
    }

    /**
     * Tracks the failure with its message, then posts onFailedToShow(SHOW_FAILED);
     * SharedAdProvider turns that into NOT_LOADED.
     */
    private void sendFailToShowEvent(String message) {
        eventLogger.track("OFS", "re", name() + ": " + message);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFailedToShow(AdError.SHOW_FAILED);
                    }
                } catch (Throwable e) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                }
            }
        });
    }

    /**
     * Builds a new ad object on every call, replacing the one in the field; the result arrives
     * later through onAdLoaded or onAdFailedToLoad. load and the loaded callback hand the current
     * listener to the timeout and expiration helpers.
     */
    @Override
    public void load(Context context) {
        try {
            Logger.trace();

            eventLogger.track("LC");

            Context c = context.getApplicationContext();

            // Adapter initialization runs on every load, before any ad object is built.
            AdmobAdapter.initialize(c);

            if (networkType == AdNetworkType.ADMOB) {
                interstitialAd = new InterstitialAd(c);
                interstitialAd.setAdUnitId(adUnitId);
                interstitialAd.setAdListener(this);
                AdRequest request = AdmobAdapter.buildAdRequest(c);

                // The timeout starts after the request is built and right before loadAd, so it
                // covers only the request itself.
                timeoutController.start(listener);

                interstitialAd.loadAd(request);
            } else {
                publisherAd = new PublisherInterstitialAd(c);
                publisherAd.setAdUnitId(adUnitId);
                publisherAd.setAdListener(this);
                PublisherAdRequest request = AdmobAdapter.buildPublisherAdRequest(c);

                timeoutController.start(listener);

                publisherAd.loadAd(request);
            }

        } catch (Throwable e) {
            // Any setup failure becomes an INTERNAL_ERROR load failure: the timeout is cancelled,
            // the exception is reported, and the listener is told asynchronously like a real
            // result.
            Logger.error("error: ", e);
            final AdError adError = AdError.INTERNAL_ERROR;
            eventLogger.track("OF", "re", adError.name());
            timeoutController.cancel();
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, e);

            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailedToLoad(adError);
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Closing is reported as onClosed followed by onNoLongerAvailable; SharedAdProvider turns the
     * second into NOT_LOADED and closes the notified holders to NONE.
     */
    @Override
    public void onAdClosed() {
        try {
            Logger.trace();
            eventLogger.track("OC");

            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClosed();
                            listener.onNoLongerAvailable();
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            Logger.error("error: ", e);
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * If the timeout already fired, the late failure is ignored; otherwise the Google error code
     * is mapped through AdmobAdapter.toAdError. If handling itself throws, the listener still gets
     * INTERNAL_ERROR, so a waiting SharedAdProvider leaves LOADING.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            if (timeoutController.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                final AdError adError = AdmobAdapter.toAdError(errorCode);
                eventLogger.track("OF", "re", adError.name());
                Logger.debug(adError.name());

                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFailedToLoad(adError);
                            } catch (Throwable e) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                            }
                        }
                    });
                }

            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);

            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailedToLoad(AdError.INTERNAL_ERROR);
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clicks reach the listener from here: leaving the app is tracked and forwarded as onClicked.
     */
    @Override
    public void onAdLeftApplication() {
        try {
            Logger.trace();

            eventLogger.track("OIC");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClicked();
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger.error("error: ", e);
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * A load that already timed out is ignored here; otherwise expiration tracking starts with the
     * listener and name before onLoaded is posted.
     */
    @Override
    public void onAdLoaded() {
        try {
            Logger.trace();

            if (timeoutController.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                eventLogger.track("OL");
                expirationTracker.start(listener, name());

                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onLoaded(name());
                            } catch (Throwable e) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            Logger.error("error: ", e);
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * Opening counts as the impression as well, so both events are tracked and onOpened is posted
     * followed by onImpression in the same runnable.
     */
    @Override
    public void onAdOpened() {
        try {
            Logger.trace();

            eventLogger.track("OO");
            eventLogger.track("OI");

            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onOpened();
                            listener.onImpression();
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            Logger.error("error: ", e);
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    @Override
    public void setListener(com.melravo.sdk.mediation.AdListener adListener) {
        listener = adListener;
    }

    /**
     * Expiration tracking stops before the show is tried, whether or not it succeeds. isLoaded is
     * checked on the object for this network type, so load must have run first. If it returns
     * false, the caller gets onFailedToShow via sendFailToShowEvent.
     */
    @Override
    public void showAd(Context context) {
        eventLogger.track("SC");
        expirationTracker.stop();
        if (networkType == AdNetworkType.ADMOB) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return;
            }
        } else {
            if (publisherAd.isLoaded()) {
                publisherAd.show();
                return;
            }
        }

        sendFailToShowEvent("not loaded");
    }

    /**
     * Stops expiration tracking, so an expiry is not reported after SharedAdProvider frees this
     * provider.
     */
    @Override
    public void destroy() {
        expirationTracker.stop();
    }
}
