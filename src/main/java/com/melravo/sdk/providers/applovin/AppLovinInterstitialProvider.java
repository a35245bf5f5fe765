/*
 * Adapts an AppLovin interstitial to the mediation `AdProvider` interface, with the class itself
 * acting as AppLovin's load, display, click and video-playback listener. `load` gets the SDK
 * through `AppLovinErrorMapper`, requests the next interstitial by zone or by size, and starts a
 * load timeout. `adReceived` and `failedToReceiveAd` cancel that timeout, and only when it had not
 * already fired do they store or clear `loadedAd`, track the result and notify the listener.
 * `showAd` opens a dialog wired back to this instance and renders whatever `loadedAd` holds. All
 * listener calls are posted to the main thread, and their exceptions go to `ErrorReporter`.
 */
package com.melravo.sdk.providers.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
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
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;

public class AppLovinInterstitialProvider implements AdProvider,
        AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener,
        AppLovinAdVideoPlaybackListener, Proguard.KeepMethods {

    /**
     * Assigned on each `load` and used by `showAd` to create the dialog; it stays null until the
     * first `load`.
     */
    private AppLovinSdk sdk;

    private AdListener listener;
    /**
     * Set by a timely `adReceived` and cleared by a timely `failedToReceiveAd`; `showAd` renders
     * whatever it holds at that moment.
     */
    private AppLovinAd loadedAd;
    private final AdEventTracker eventReporter;
    private final LoadTimeoutHelper timeout;
    private final String sdkKey;
    private final String zoneId;
    private final AppMediationSettings settings;

    public AppLovinInterstitialProvider(com.melravo.sdk.config.ProviderConfig config) {
        sdkKey = config.appId;
        // An empty zone id switches `load` to a plain size-based interstitial request; a null here
        // would make `isEmpty` throw, and `load` would then report `INTERNAL_ERROR`.
        zoneId = AppLovinErrorMapper.getZoneId(config.adUnitId);
        settings = config.settings;

        // The version string comes from the rewarded-video provider's `getSdkVersion`, so both
        // AppLovin providers report the same one.
        eventReporter = new AdEventTracker(config.eventParams, AdNetworkType.APPLOVIN, AdType.INTERSTITIAL,
                config.appId, config.adUnitId,
                AppLovinRewardedVideoProvider.getSdkVersion());

        timeout = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(),
                eventReporter);
    }

    public AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public void load(Context context) {
        try {
            Logger.trace();

            eventReporter.track("LC");

            // The SDK is fetched again on every load, using the app's key and the mediation
            // settings.
            sdk = AppLovinErrorMapper.getSdk(context, sdkKey, settings);
            AppLovinErrorMapper.prepare(context);

            if (zoneId.isEmpty()) {
                sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
            } else {
                sdk.getAdService().loadNextAdForZoneId(zoneId, this);
            }

            // The timer starts only after the request is issued, so it measures from the moment
            // the request has been handed to the ad service.
            timeout.start(listener);

        } catch (final Throwable e) {
            Logger.error("error: ", e);

            eventReporter.track("OF", "re", AdError.INTERNAL_ERROR.name());
            timeout.cancel();
            // Setup failures use the `FAILED_LOADING_ADD` key, while the listener and the "OF"
            // event get `INTERNAL_ERROR`.
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, e);

            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailedToLoad(AdError.INTERNAL_ERROR);
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is released here; `loadedAd` and `sdk` stay referenced until this provider is
     * dropped.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void showAd(Context context) {
        try {
            Logger.trace();

            eventReporter.track("SC");

            // A new dialog is created on every show, and its display, click and video callbacks
            // are routed back to this instance's listener methods.
            final AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, context);

            dialog.setAdDisplayListener(this);
            dialog.setAdClickListener(this);
            dialog.setAdVideoPlaybackListener(this);

            dialog.showAndRender(loadedAd);

        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, e);
            sendFailToShowEvent("exception");
        }
    }

    private void sendFailToShowEvent(final String reason) {
        // The reason is prefixed with the class's simple name; `showAd` is the only caller, so the
        // text is always "AppLovinInterstitialProvider: exception".
        eventReporter.track("OFS", "re", AppLovinInterstitialProvider.class.getSimpleName() +
                ": " + reason);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFailedToShow(AdError.SHOW_FAILED);
                    }
                } catch (Throwable error) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                }
            }
        });
    }

    // callbacks
    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        try {
            Logger.trace();
            // Each click is tracked as "OIC" before the listener is told.
            eventReporter.track("OIC");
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
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        try {
            Logger.trace();
            // A failure that arrives after the timeout fired is ignored, leaving `loadedAd` as it
            // was.
            if (timeout.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                // Clearing the ad means a later `showAd` cannot render an ad left over from an
                // earlier load.
                loadedAd = null;
                final AdError error = AppLovinErrorMapper.toAdError(errorCode);
                eventReporter.track("OF", "re", error.name());
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFailedToLoad(error);
                            } catch (Throwable e) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        try {
            Logger.trace();
            // An ad that arrives after the timeout is not stored, so it can never be shown through
            // `showAd`.
            if (timeout.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                eventReporter.track("OL");
                loadedAd = appLovinAd;
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The listener gets the class's simple name as the provider name,
                                // for every network type.
                                listener.onLoaded(AppLovinInterstitialProvider.class.getSimpleName());
                            } catch (Throwable e) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        try {
            Logger.trace();
            // Display counts as the impression, so "OO" and "OI" are tracked together and the
            // listener gets `onOpened` and then `onImpression`.
            eventReporter.track("OO");
            eventReporter.track("OI");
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
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        try {
            Logger.trace();
            eventReporter.track("OC");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Hiding the ad is reported as a close, followed by
                            // `onNoLongerAvailable`.
                            listener.onClosed();
                            listener.onNoLongerAvailable();
                        } catch (Throwable e) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * Video playback start and end produce no events or listener calls for interstitials.
     */
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
