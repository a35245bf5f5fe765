/*
 * Connects a rewarded-video network, reached through IronSourceSdk, to the mediation AdProvider
 * and AdListener contract. load() initialises the SDK and requests an ad with this object as the
 * callback, and showAd() shows it and arms a show timeout. Each network callback records a short
 * event code through eventTracker and then relays to the listener on the main thread, catching and
 * reporting any throwable. Show-phase callbacks first cancel showTimeout and are dropped once it
 * has fired. setListener should come before load and showAd, because the expiration timer and the
 * show timeout receive whatever listener is set at that moment.
 */
package com.melravo.sdk.providers.ironsource;

import android.app.Activity;
import android.content.Context;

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
import com.melravo.sdk.mediation.Reward;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.ExpirationTracker;
import com.melravo.sdk.providers.common.TimeoutHelper;

public class IronSourceRewardedVideoProvider implements AdProvider, AdListener, Proguard.KeepMethods {

    /**
     * Fixed to rewarded video. The load and show requests build their IronSourceAdRequest with the
     * same AdType constant.
     */
    private final AdType adType = AdType.REWARDED_VIDEO;
    /**
     * Stays null until setListener is called. While it is null, events are still tracked but most
     * relays are skipped.
     */
    private AdListener listener;
    private final String appKey;
    /**
     * Network-side id derived from the configured ad unit id. Load and show both use it, so they
     * address the same placement.
     */
    private final String instanceId;

    private final AppMediationSettings mediationSettings;
    private final AdEventTracker eventTracker;

    private ExpirationTracker expirationTimer;
    private ShowTimeoutHelper showTimeout;

    public IronSourceRewardedVideoProvider(final ProviderConfig config) {
        this.appKey = config.appId;
        this.instanceId = IronSourceSdk.toInstanceId(config.adUnitId);
        this.mediationSettings = config.settings;
        this.eventTracker = new AdEventTracker(config.eventParams, AdNetworkType.IRONSOURCE, adType, config.appId, config.adUnitId, getSdkVersion());
        // Armed only in showAd after show() is called. Each show-phase callback cancels it and
        // checks whether it had already timed out.
        showTimeout = new ShowTimeoutHelper(mediationSettings.getIronSourceShowTimeoutMillis());
        // The lifetime comes from the per-network setting keyed by the network's short id. The
        // timer starts in onLoaded and is stopped by showAd and destroy.
        expirationTimer = new ExpirationTracker(mediationSettings.getAdExpirationTimeByNetwork(AdNetworkType.IRONSOURCE.getShortId()));

    }

    public static String getSdkVersion() {
        return IronSourceSdk.getVersion();
    }


    public AdType getAdType() {
        return adType;
    }

    @Override
    public void load(Context context) {
        try {
            Logger.trace(appKey + ":" + instanceId);
            // LC marks the load call. The outcome is later tracked as OL on success or OF with an
            // "re" reason on failure.
            eventTracker.track("LC");
            // If the context is not an Activity, the cast on the next line throws. The catch then
            // turns that into an INTERNAL_ERROR load failure.
            Logger.check(context instanceof Activity, "Context must be activity!");
            IronSourceSdk.getInstance().init((Activity) context, appKey, mediationSettings.getLoadAdTimeoutSeconds());
            IronSourceAdRequest request = new IronSourceAdRequest(AdType.REWARDED_VIDEO, instanceId);
            // Passes this as the callback, so the outcome arrives through this class's onLoaded or
            // onFailedToLoad.
            IronSourceSdk.getInstance().load(request, this);
        } catch (Throwable error) {

            // Any throwable from init or load is tracked as OF with INTERNAL_ERROR, reported under
            // FAILED_LOADING_ADD, and relayed as a load failure.
            Logger.error("error: ", error);
            eventTracker.track("OF", "re", AdError.INTERNAL_ERROR.name());
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_LOADING_ADD, error);
            if (listener != null) {
                // Relays always go through MainThreadRunner. Each posted task has its own try, so
                // an exception thrown by listener code is reported and never escapes the runner.
                MainThreadRunner.run(new Runnable() {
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
    public void onClicked() {
        try {
            Logger.trace(appKey + ":" + instanceId);
            // ALREADY_TIMED_OUT means the show timeout fired before this click arrived. The click
            // is then only reported: it is not tracked and not relayed.
            if (showTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "Ad clicked after show-timeout");
                return;
            }

            eventTracker.track("OIC");
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClicked();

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
    public void onClosed() {
        try {
            Logger.trace(appKey + ":" + instanceId);
            // Same late-callback guard as onClicked. A close after the timeout sends neither
            // onClosed nor onNoLongerAvailable.
            if (showTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "Ad closed after show-timeout");
                return;
            }

            eventTracker.track("OC");
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClosed();
                            // After closing, the listener also gets onNoLongerAvailable, in this
                            // order and inside the same main-thread task.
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
    public void onFailedToLoad(final AdError error) {
        try {
            Logger.trace(appKey + ":" + instanceId + ": " + error.name());
            // A load failure does not touch showTimeout or expirationTimer. Only the OF event with
            // the error name is recorded before relaying.
            eventTracker.track("OF", "re", error.name());
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailedToLoad(error);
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
    public void onFailedToShow(final AdError error) {
        try {
            Logger.trace(appKey + ":" + instanceId + ": " + error.name());
            // A show failure that arrives after the timeout is dropped. This keeps the listener
            // from receiving a second failure for the same show.
            if (showTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "Got OFS after show-timeout");
                return;
            }

            // Shares the OFS tracking and relay path with the failures that showAd detects itself.
            sendFailToShowEvent(error, "Got OnFailedToShow");
        } catch (final Throwable throwable) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
        }

    }

    @Override
    public void onImpression() {
        try {
            Logger.trace(appKey + ":" + instanceId);
            if (showTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "Ad impression after show-timeout");
                return;
            }

            eventTracker.track("OI");
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onImpression();
                        } catch (final Throwable error) {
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
    public void onLoaded(final String loadedProviderName) {
        try {
            Logger.trace(appKey + ":" + instanceId);
            eventTracker.track("OL");
            // The expiration timer starts only on a successful load. The network-supplied
            // loadedProviderName is ignored, and the listener receives this provider's own fixed
            // name.
            expirationTimer.start(listener, this.name());

            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onLoaded(IronSourceRewardedVideoProvider.this.name());
                        } catch (Throwable throwable) {
                            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                        }
                    }
                });
            }
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, error);
        }
    }

    @Override
    public void onOpened() {
        try {
            Logger.trace(appKey + ":" + instanceId);
            if (showTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "Ad opened after show-timeout");
                return;
            }

            eventTracker.track("OO");
            if (listener != null) {

                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onOpened();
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
     * Left empty on purpose: this provider sends onNoLongerAvailable itself after onClosed.
     */
    @Override
    public void onNoLongerAvailable() {
    }

    @Override
    public void onRewardedVideoCompleted(final Reward reward) {
        try {
            Logger.trace();
            if (showTimeout.cancel() == TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, "Ad rewarded after show-timeout");
                return;
            }

            // The reward object from the network is not used. Both the event and the listener use
            // EMPTY_REWARD's name and amount, and the listener receives a new Reward built from
            // them.
            eventTracker.track("ORC", "rn", Reward.EMPTY_REWARD.getName(), "ra", Reward.EMPTY_REWARD.getAmount());
            if (listener != null) {
                MainThreadRunner.run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onRewardedVideoCompleted(new Reward(Reward.EMPTY_REWARD.getName(), Reward.EMPTY_REWARD.getAmount()));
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

    /**
     * This fixed name is passed to listener.onLoaded and to the expiration timer, and it appears
     * in every OFS reason string.
     */
    private String name() {
        return "IronSourceRewardedVideoProvider";
    }

    @Override
    public void showAd(Context context) {
        try {
            Logger.trace(appKey + ":" + instanceId);
            eventTracker.track("SC");
            // Stopped before availability is checked, so expiration stops counting once a show is
            // attempted, whether or not the show succeeds.
            expirationTimer.stop();
            IronSourceAdRequest adRequest = new IronSourceAdRequest(AdType.REWARDED_VIDEO, instanceId);
            // When the ad is not available, the result is an INVALID_REQUEST failure with reason
            // "not ready", and no show timeout is started.
            if (!IronSourceSdk.getInstance().isAvailable(adRequest)) {
                sendFailToShowEvent(AdError.INVALID_REQUEST, "not ready");
            } else {
                IronSourceSdk.getInstance().show(adRequest, this);
                // Armed only after show() returns. A callback delivered synchronously inside
                // show() therefore runs its cancel before the timer starts.
                showTimeout.start(listener, eventTracker);
            }
        } catch (final Throwable error) {
            // A throwable from the availability check or from show is reported under
            // FAILED_SHOWING_ADD and becomes an INTERNAL_ERROR show failure.
            ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, error);
            sendFailToShowEvent(AdError.INTERNAL_ERROR, "exception");
        }
    }


    @Override
    public void destroy() {
        // Only the expiration timer is stopped. The show timeout and the listener are left as they
        // are.
        expirationTimer.stop();
    }

    private void sendFailToShowEvent(final AdError error, String reason) {
        // The reason string combines the error name, the provider name and the cause. For example,
        // the not-ready path gives "INVALID_REQUEST IronSourceRewardedVideoProvider: not ready".
        eventTracker.track("OFS", "re", error.name() + " " + name() + ": " + reason);
        // Unlike the other relays, the null check runs inside the posted task. A listener set
        // after posting but before the task runs still gets the failure.
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        listener.onFailedToShow(error);
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, throwable);
                }
            }
        });
    }

}
