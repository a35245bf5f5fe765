/*
 * Drives the network's interstitial or opt-in video objects, selected by the configured AdType,
 * and translates their callbacks into AdListener events. load() creates the matching Presage
 * object with this as its callback, then starts a load timeout. Load outcomes (onAdLoaded,
 * onAdNotAvailable and load-type errors) cancel that timeout and are dropped if it has already
 * fired. Every callback records a short event code and relays to the listener on the main thread,
 * reporting any throwable. showAd shows whichever object is loaded and otherwise sends a show
 * failure with a reason. setListener should come before load, because the timers receive the
 * listener current at that point.
 */
package com.melravo.sdk.providers.ogury;

import android.content.Context;

import com.ogury.sdk.Ogury;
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
import com.melravo.sdk.mediation.Reward;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.ExpirationTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;

import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

public class OguryFullScreenAdProvider implements AdProvider, PresageInterstitialCallback, PresageOptinVideoCallback, Proguard.KeepMethods {

    private final String adConfigId;
    private final String appKey;
    /**
     * Copied from the config. Only INTERSTITIAL and REWARDED_VIDEO lead to a request; any other
     * type logs an error in load and fails in showAd.
     */
    private final AdType adType;

    /**
     * Started at the end of every load and cancelled by each load outcome. A cancel result of
     * ALREADY_TIMED_OUT makes the late outcome be ignored.
     */
    private final LoadTimeoutHelper loadTimeout;
    /**
     * At most one of these two objects is used, depending on adType. Each load replaces it with a
     * new instance.
     */
    private PresageInterstitial interstitial;
    private PresageOptinVideo optinVideo;
    private AdListener listener;
    private final AdEventTracker eventTracker;
    private ExpirationTracker expirationTimer;

    public OguryFullScreenAdProvider(ProviderConfig config) {
        // Logs the app package name whenever a provider is built.
        Logger.debug(config.context.getPackageName());
        this.adConfigId = config.adUnitId;
        this.appKey = config.appId;
        this.adType = config.adType;
        this.eventTracker = new AdEventTracker(config.eventParams, AdNetworkType.OGURY, adType, appKey, adConfigId, getSdkVersion());

        this.loadTimeout = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(), eventTracker);
        this.expirationTimer = new ExpirationTracker(config.settings.getAdExpirationTimeByNetwork(AdNetworkType.OGURY.getShortId()));
    }

    public static String getSdkVersion() {
        return Ogury.getSdkVersion();
    }

    public AdType getAdType() {
        return adType;
    }

    @Override
    public void load(Context context) {

        try {
            Logger.trace();
            eventTracker.track("LC");
            // The error mapper is initialised with the application context and app key on every
            // load, before any ad object is created.
            OguryErrorMapper.init(context.getApplicationContext(), appKey);

            AdConfig config = new AdConfig(adConfigId);
            // The ad object is built from the Activity-or-other context passed to load, while the
            // mapper above gets the application context.
            switch (adType) {
                case INTERSTITIAL:
                    interstitial = new PresageInterstitial(context, config);
                    interstitial.setInterstitialCallback(this);
                    interstitial.load();
                    break;
                case REWARDED_VIDEO:
                    optinVideo = new PresageOptinVideo(context, config);
                    optinVideo.setOptinVideoCallback(this);
                    optinVideo.load();
                    break;
                // No request is made for other types, but the load timeout below is still started.
                default:
                    Logger.error("AdType not handled");
                    break;
            }
            // Started after the load call. A load callback delivered synchronously inside load()
            // therefore cancels before the timer is armed.
            loadTimeout.start(listener);
        } catch (Throwable throwable) {
            Logger.error("error:", throwable);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, throwable);
            // Kept in a nested try so that a failure while tracking or relaying the load error
            // still cannot escape load.
            try {
                eventTracker.track("OF", "re", AdError.INTERNAL_ERROR.name());
                // Cancelled here so the timeout cannot also fire for a load that has already been
                // reported as failed.
                loadTimeout.cancel();
                if (listener != null) {
                    MainThreadRunner.run(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onFailedToLoad(AdError.UNKNOWN);
                            } catch (Throwable error) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                            }
                        }
                    });
                }
            } catch (Throwable t) {
                Logger.error("error:", t);
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
            }
        }
    }

    @Override
    public void onAdClosed() {
        try {
            Logger.trace();
            eventTracker.track("OC");
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override

                    public void run() {
                        try {
                            listener.onClosed();
                            // The listener gets onClosed and then onNoLongerAvailable in the same
                            // task, so a closed ad counts as used.
                            listener.onNoLongerAvailable();
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }
                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    @Override
    public void onAdDisplayed() {
        try {
            Logger.trace();
            // A single display counts as both open and impression. OO and then OI are tracked, and
            // the listener gets onOpened and then onImpression.
            eventTracker.track("OO");
            eventTracker.track("OI");
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override

                    public void run() {

                        try {
                            listener.onOpened();
                            listener.onImpression();
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }

                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    // An error occurred during the interstitial loading or displaying
    @Override
    public void onAdError(int errorCode) {
        try {
            Logger.trace("failed with code: " + errorCode);
            // The mapper turns the numeric code into both an AdError and an event type. Only the
            // types "OF" and "OFS" are relayed; any other type is tracked but reaches no listener
            // method.
            final AdError error = OguryErrorMapper.toAdError(errorCode);
            final String eventType = OguryErrorMapper.toEventType(errorCode);

            // Only load errors consult the load timeout. Because of the short circuit, an OFS
            // error never calls cancel and is relayed regardless of the timeout.
            if (eventType.equals("OF") && loadTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                return;
            }

            eventTracker.track(eventType, "re", error.name());

            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override

                    public void run() {

                        try {
                            // The switch has no default, so an unmapped event type produces no
                            // callback.
                            switch (eventType) {
                                case "OF":
                                    listener.onFailedToLoad(error);
                                    break;
                                case "OFS":
                                    listener.onFailedToShow(error);
                                    break;
                            }
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }

                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            Logger.trace();
            // If the load has already timed out, nothing further happens: no OL event, no
            // expiration timer and no onLoaded.
            if (loadTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                return;
            }

            eventTracker.track("OL");
            // The expiration timer runs from here until showAd or destroy stops it.
            expirationTimer.start(listener, this.name());

            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onLoaded(OguryFullScreenAdProvider.this.name());
                        } catch (Throwable throwable) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                        }
                    }
                });
            }
        } catch (Throwable error) {
            Logger.error("error:", error);
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    /**
     * Left empty: load success is handled only through onAdLoaded.
     */
    @Override
    public void onAdAvailable() {
    }

    /**
     * No-fill path. It is tracked as a bare OF with no reason, and the listener gets UNKNOWN.
     */
    @Override
    public void onAdNotAvailable() {
        try {
            Logger.trace();
            if (loadTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                return;
            }
            eventTracker.track("OF");

            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override

                    public void run() {

                        try {
                            listener.onFailedToLoad(AdError.UNKNOWN);
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }
                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    @Override
    public void onAdNotLoaded() {
        try {
            Logger.trace();
            // Handled as a show failure, so the load timeout is not consulted.
            notifyFailedToShow("onAdNotLoaded");
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    @Override
    public void onAdRewarded(RewardItem reward_from_ogury) {
        try {
            Logger.trace();
            // Asserts that reward callbacks arrive only for the rewarded-video type.
            Logger.check(adType == AdType.REWARDED_VIDEO);

            // The network's RewardItem is ignored. A Reward with an empty name and amount is both
            // tracked and passed to the listener.
            final Reward reward = new Reward("", "");
            eventTracker.track("ORC", "rn", reward.getName(), "ra", reward.getAmount());

            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onRewardedVideoCompleted(reward);
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }
                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }


    @Override
    public void showAd(Context context) {
        try {
            Logger.trace();
            eventTracker.track("SC");
            expirationTimer.stop();

            // The reason is narrowed as checks pass. For example, an interstitial that exists but
            // is not loaded ends with "interstitial is not Loaded", and any other type keeps "not
            // handled Ad type:" followed by the type.
            boolean isShowCalled = false;
            String reason = "not handled Ad type:" + adType.toString();

            if (adType == AdType.INTERSTITIAL) {
                reason = "interstitial is null";
                if (interstitial != null) {

                    reason = "interstitial is not Loaded";
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        isShowCalled = true;
                    }
                }
            }

            if (adType == AdType.REWARDED_VIDEO) {

                reason = "optinVideo is null";
                if (optinVideo != null) {

                    reason = "optinVideo is not Loaded";
                    // In this branch the flag is set before show(). If show() throws, the catch
                    // still sends exactly one failure.
                    if (optinVideo.isLoaded()) {
                        isShowCalled = true;
                        optinVideo.show();
                    }
                }
            }

            // One failure covers every path where show() was not called.
            if (!isShowCalled) {
                notifyFailedToShow(reason);
            }

        } catch (Throwable throwable) {
            Logger.error("error:", throwable);
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, throwable);
            // The reason text includes the throwable's message. A throwable without a message
            // gives "error: null".
            notifyFailedToShow("error: " + throwable.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Only the expiration timer is stopped. The ad objects and the load timeout are left
        // untouched.
        expirationTimer.stop();
    }

    /**
     * The listener always receives SHOW_FAILED whatever the cause. The reason text goes only into
     * the OFS event.
     */
    private void notifyFailedToShow(final String reason) {
        try {
            Logger.trace();
            eventTracker.track("OFS", "re", "OguryFullScreenAdProvider: " + reason);
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override

                    public void run() {

                        try {
                            listener.onFailedToShow(AdError.SHOW_FAILED);
                        } catch (Throwable error) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
                        }

                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    /**
     * Returns a fixed name used for listener.onLoaded and the expiration timer. The OFS reason
     * text in notifyFailedToShow uses its own literal prefix instead.
     */
    public String name() {
        return "OguryInterstitialProvider";
    }
}
