/*
 * Adapts AppLovin's incentivized interstitial to the mediation AdProvider contract, acting as its
 * own load, display, playback and click listener. load builds the ad for the configured zone,
 * preloads it and starts a load timeout. adReceived and failedToReceiveAd cancel that timeout and
 * report a result only when it has not already fired. Each AppLovin callback records a tracking
 * event, then posts the matching AdListener call to the main thread, catching and reporting any
 * exception. setListener should be called before load, because load hands the current listener to
 * the timeout.
 */
package com.melravo.sdk.providers.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.config.ProviderConfig;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdListener;
import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdProvider;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.mediation.AppMediationSettings;
import com.melravo.sdk.mediation.Reward;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;

public class AppLovinRewardedVideoProvider implements AdProvider, AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdVideoPlaybackListener, AppLovinAdClickListener, Proguard.KeepMethods {

    /**
     * Set by setListener and read from AppLovin callbacks and posted runnables; while null, events
     * are still tracked but nobody is notified.
     */
    private AdListener listener;
    /**
     * Created anew on each load call, replacing any earlier instance; null until load has run.
     */
    private AppLovinIncentivizedInterstitial rewardedAd;
    private final String sdkKey;
    private final String zoneId;
    private final AppMediationSettings settings;
    private final AdEventTracker eventLogger;
    private final LoadTimeoutHelper loadTimeout;

    public AppLovinRewardedVideoProvider(ProviderConfig config) {
        sdkKey = config.appId;
        // Derived from the ad unit id and may be empty; load checks for that case.
        zoneId = AppLovinErrorMapper.getZoneId(config.adUnitId);
        settings = config.settings;
        eventLogger = new AdEventTracker(config.eventParams, AdNetworkType.APPLOVIN, AdType.REWARDED_VIDEO,
                config.appId, config.adUnitId, AppLovinErrorMapper.version());
        // The cancel result of this helper gates adReceived and failedToReceiveAd, so nothing is
        // reported for a load once its timeout has fired.
        loadTimeout = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(), eventLogger);
    }

    /**
     * Same version string that the event tracker is given in the constructor.
     */
    public static String getSdkVersion() {
        return AppLovinErrorMapper.version();
    }

    /**
     * Shared failure path for showAd; the null check sits inside the posted runnable, so it sees
     * the listener as it is when the runnable runs on the main thread.
     */
    private void sendFailToShowEvent(String reason) {
        eventLogger.track("OFS", "re", "AppLovingRewardedVideoProvider: " + reason);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFailedToShow(AdError.SHOW_FAILED);
                    }
                } catch (Throwable t) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                }
            }
        });
    }

    public AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    @Override
    public void load(Context context) {
        try {
            Logger.trace();
            eventLogger.track("LC");
            AppLovinSdk sdk = AppLovinErrorMapper.getSdk(context, sdkKey, settings);
            AppLovinErrorMapper.prepare(context);

            // An empty zone id uses the SDK-wide incentivized ad; a non-empty one ties the ad to
            // that zone.
            if (zoneId.isEmpty()) {
                rewardedAd = AppLovinIncentivizedInterstitial.create(sdk);
            } else {
                rewardedAd = AppLovinIncentivizedInterstitial.create(zoneId, sdk);
            }

            // Passing this registers adReceived and failedToReceiveAd as the outcome callbacks for
            // the preload.
            rewardedAd.preload(this);
            // The listener passed here is whatever setListener stored before this call; the timer
            // starts only after the preload has been requested.
            loadTimeout.start(listener);
        } catch (Throwable t) {
            Logger.error("error: ", t);
            eventLogger.track("OF", "re", AdError.INTERNAL_ERROR.name());
            loadTimeout.cancel();
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, t);
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailedToLoad(AdError.INTERNAL_ERROR);
                        } catch (Throwable t) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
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

    @Override
    public void showAd(final Context context) {
        try {
            Logger.trace();
            eventLogger.track("SC");
            // If load never ran, rewardedAd is null and the resulting exception is caught below
            // and turned into a failed-to-show event. The null second argument registers no reward
            // listener, so the reward is reported only from videoPlaybackEnded.
            rewardedAd.show(context, null, this, this, this);
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, t);
            sendFailToShowEvent("exception");
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        try {
            Logger.trace();
            eventLogger.track("OO");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onOpened();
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

    @Override
    public void adHidden(AppLovinAd ad) {
        try {
            Logger.trace();
            eventLogger.track("OC");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClosed();
                            // Right after closing, the shown ad is reported as no longer
                            // available, signalling that a new load is needed before another show.
                            listener.onNoLongerAvailable();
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

    @Override
    public void adClicked(AppLovinAd ad) {
        try {
            Logger.trace();
            eventLogger.track("OIC");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClicked();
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

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        try {
            Logger.trace();
            // cancel returns ALREADY_TIMED_OUT only when the timeout callback has already run; a
            // late ad is then dropped, so a load is not reported after the timeout was handled.
            if (loadTimeout.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                eventLogger.track("OL");
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onLoaded("AppLovinRewardedVideoProvider");
                            } catch (Throwable t) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                            }
                        }
                    });
                }
            }
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
        }
    }

    @Override
    public void failedToReceiveAd(final int errorCode) {
        try {
            Logger.trace();
            // Same gate as adReceived: a failure arriving after the timeout is not reported.
            // AppLovin's numeric code is translated to the mediation AdError by the mapper.
            if (loadTimeout.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                final AdError error = AppLovinErrorMapper.toAdError(errorCode);
                eventLogger.track("OF", "re", error.name());
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFailedToLoad(error);
                            } catch (Throwable t) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                            }
                        }
                    });
                }
            }
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
        }
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        try {
            Logger.trace();
            // The impression is counted when video playback starts, not in adDisplayed.
            eventLogger.track("OI");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onImpression();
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

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
        try {
            Logger.trace();
            // Only a fully watched video earns a reward; a partial view produces no event,
            // whatever percentViewed is. The reward is always EMPTY_REWARD, never a value taken
            // from the ad.
            if (fullyWatched) {
                eventLogger.track("ORC", "rn", Reward.EMPTY_REWARD.getName(), "ra", Reward.EMPTY_REWARD.getAmount());
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onRewardedVideoCompleted(Reward.EMPTY_REWARD);
                            } catch (Throwable t) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                            }
                        }
                    });
                }
            }
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
        }
    }

}
