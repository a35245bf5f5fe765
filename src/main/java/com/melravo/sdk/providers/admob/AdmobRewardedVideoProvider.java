/*
 * Wraps a Google rewarded ad behind the mediation `AdProvider` interface, serving either AdMob or
 * Google Ad Manager depending on the configured network type. `load` builds a fresh `RewardedAd`,
 * starts a load timeout and issues the request. The load callbacks cancel that timeout and report
 * success or failure only if the timeout had not already fired. `showAd` stops expiry tracking and
 * shows the ad with a callback that turns open, reward, close and fail-to-show into tracking codes
 * and listener calls. Every listener call is posted to the main thread and wrapped so that its
 * exceptions go to `ErrorReporter` instead of escaping.
 */
package com.melravo.sdk.providers.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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

public class AdmobRewardedVideoProvider implements AdProvider, Proguard.KeepMethods {

    private final AdNetworkType networkType;
    private final AdEventTracker eventReporter;
    private final String adUnitId;
    /**
     * Replaced by each `load`; `showAd` reads it, so if `load` never ran, `isLoaded` throws and
     * the catch in `showAd` reports a fail-to-show with reason "exception".
     */
    private RewardedAd rewardedAd;
    /**
     * Read when each callback fires, not when it was created, so a listener set after `load` still
     * gets load results; the timeout, however, gets only the listener held at `load` time.
     */
    private com.melravo.sdk.mediation.AdListener listener;
    private final LoadTimeoutHelper timeout;
    /**
     * Started on a successful load with the current listener and provider name, and stopped on a
     * show attempt or on `destroy`.
     */
    private ExpirationTracker adExpirationTracker;

    public AdmobRewardedVideoProvider(ProviderConfig config) {
        this.networkType = config.networkType;
        this.adUnitId = config.adUnitId;

        eventReporter = new AdEventTracker(config.eventParams, networkType, AdType.REWARDED_VIDEO,
                config.appId, adUnitId,
                getSdkVersion());

        timeout = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(),
                eventReporter);
        // Expiry time is looked up by the network's short id, so AdMob and Ad Manager can use
        // different settings.
        adExpirationTracker = new ExpirationTracker(config.settings.getAdExpirationTimeByNetwork(networkType.getShortId()));
    }

    /**
     * Also feeds the version string given to the event tracker in the constructor.
     */
    public static String getSdkVersion() {
        return AdmobAdapter.getSdkVersion();
    }

    // Provider name reported to events and listeners, depending on the network served.
    private String name() {
        // Stays null for any network type other than `ADMOB` or `GAM`, and that null is then
        // passed to events and listener callbacks.
        String result = null;
        switch (networkType) {
            case ADMOB:
                result = "AdmobRewardedVideoProvider";
                break;
            case GAM:
                result = "GoogleAdManagerRewardedVideoProvider";
                break;
            default:
                break;
        }
        return result;
    }

    public AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    @Override
    public void load(final Context context) {
        try {
            Logger.trace();
            // "LC" is tracked before any setup, so a setup exception still leaves a load-call
            // event ahead of the "OF" sent by the catch.
            eventReporter.track("LC");

            // Initialisation uses the application context, while the ad itself is built with the
            // caller's context.
            AdmobAdapter.initialize(context.getApplicationContext());

            rewardedAd = new RewardedAd(context, adUnitId);

            final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {

                @Override
                public void onRewardedAdLoaded() {
                    Logger.trace();
                    // A load that finishes after the timeout has already fired is ignored here:
                    // nothing is tracked, expiry is not started and the listener is not told.
                    if (timeout.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                        eventReporter.track("OL");
                        // The expiry tracker starts before the listener is notified and receives
                        // whatever listener is set at that moment.
                        adExpirationTracker.start(listener, name());
                        if (listener != null) {
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        listener.onLoaded(AdmobRewardedVideoProvider.this.name());
                                    } catch (Throwable e) {
                                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {

                    // The error is mapped and logged before the timeout check, so even a late
                    // failure shows up in the log.
                    final AdError error = AdmobAdapter.toAdError(errorCode);
                    Logger.debug(error.name());

                    if (timeout.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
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
                }
            };


            // The timer is started before `loadAd`, so it covers the whole request and any
            // callback will find it running when it calls `cancel`.
            timeout.start(listener);

            // Only `ADMOB` and `GAM` issue a request; for any other network type no request is
            // made, and only the started timeout remains pending.
            switch (networkType) {
                case ADMOB:
                    rewardedAd.loadAd(AdmobAdapter.buildAdRequest(context), loadCallback);
                    break;

                case GAM:
                    rewardedAd.loadAd(AdmobAdapter.buildPublisherAdRequest(context), loadCallback);
                    break;
            }

        } catch (final Throwable e) {
            Logger.error("error: ", e);

            eventReporter.track("OF", "re", AdError.INTERNAL_ERROR.name());
            // The timeout is cancelled so it cannot fire later on top of the failure already
            // reported; if the exception came before `timeout.start`, this cancels a timer that
            // never started.
            timeout.cancel();
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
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
    public void setListener(com.melravo.sdk.mediation.AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        adExpirationTracker.stop();
    }

    @Override
    public void showAd(Context context) {
        try {
            eventReporter.track("SC");
            // Expiry is stopped on every show attempt, whether the ad turns out to be loaded or
            // not.
            adExpirationTracker.stop();

            // If the ad is not loaded, no callback is built and the attempt becomes a fail-to-show
            // with reason "not loaded".
            if (rewardedAd.isLoaded()) {
                RewardedAdCallback adCallback = new RewardedAdCallback() {

                    // The granted `RewardItem` is ignored; both the event and the listener get the
                    // name and amount of `Reward.EMPTY_REWARD`.
                    public void onUserEarnedReward(@NonNull RewardItem item) {
                        try {
                            eventReporter.track("ORC", "rn", Reward.EMPTY_REWARD.getName(),
                                    "ra", Reward.EMPTY_REWARD.getAmount());
                            if (listener != null) {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listener.onRewardedVideoCompleted(new Reward(Reward.EMPTY_REWARD.getName(),
                                                    Reward.EMPTY_REWARD.getAmount()));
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
                    public void onRewardedAdOpened() {
                        try {
                            Logger.trace();
                            // Opening counts as the impression, so "OO" and "OI" are tracked
                            // together and the listener gets `onOpened` and then `onImpression`.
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
                    public void onRewardedAdClosed() {
                        try {
                            Logger.trace();
                            eventReporter.track("OC");
                            if (listener != null) {
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // After close the listener is also told the ad is no
                                            // longer available, since this `RewardedAd` is not
                                            // shown again without a new `load`.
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

                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        Logger.trace();
                        try {
                            // The network's numeric code becomes the reason text; for example,
                            // code 3 gives the reason "AdmobRewardedVideoProvider: 3" for an AdMob
                            // provider.
                            sendFailToShowEvent(String.valueOf(errorCode));
                        } catch (Throwable e) {
                            Logger.error("error: ", e);
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                        }
                    }
                };

                // The context must be an `Activity`; any other context throws
                // `ClassCastException`, which the catch below reports as reason "exception".
                rewardedAd.show((Activity) context, adCallback);
            } else {
                sendFailToShowEvent("not loaded");
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, e);
            sendFailToShowEvent("exception");
        }
    }

    /**
     * Tracks "OFS" with a reason of the form "<name()>: <reason>", then posts
     * `onFailedToShow(SHOW_FAILED)`. Unlike the other callbacks, it always posts and checks for a
     * null listener inside the posted task, so a listener set before the task runs is still
     * notified.
     */
    private void sendFailToShowEvent(final String reason) {
        eventReporter.track("OFS", "re", name() +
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
}
