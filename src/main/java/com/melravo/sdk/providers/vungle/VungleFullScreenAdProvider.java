/*
 * Adapts the Vungle SDK to the mediation AdProvider contract for full-screen ads. load starts a
 * LoadThread, which waits for the single shared Vungle initialization guarded by the static
 * initLatch. loadInternal then applies privacy consent, arms a load timeout and requests the
 * placement, and showAd plays the placement once Vungle reports it can. Each outcome goes through
 * a notify method that records an event code with eventTracker and posts the listener callback to
 * the main thread, with exceptions reported rather than thrown. appContext and appId are static,
 * so all instances share one Vungle app.
 */
package com.melravo.sdk.providers.vungle;

import android.content.Context;

import androidx.annotation.WorkerThread;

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
import com.melravo.sdk.MelravoSdk;
import com.melravo.sdk.providers.common.AdEventTracker;
import com.melravo.sdk.providers.common.LoadTimeoutHelper;
import com.melravo.sdk.providers.common.TimeoutHelper;
import com.melravo.sdk.providers.common.VersionHelper;
import com.vungle.warren.BuildConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VungleFullScreenAdProvider implements AdProvider, Proguard.KeepMethods {

    /**
     * Static so that the static waitForVungleToInitialize can pass it to Vungle.init. Each new
     * instance overwrites it with its own application context.
     */
    private static Context appContext;
    /**
     * Shared by every instance because Vungle is initialized once with this value. The constructor
     * rejects any later, different ID.
     */
    private static String appId;
    final String placementId;
    private final AdType adType;
    private final AdEventTracker eventTracker;
    private final LoadTimeoutHelper timeoutHelper;
    /**
     * Package-private because LoadThread reads the maximum init wait from it.
     */
    final AppMediationSettings settings;

    /**
     * Null before the first init attempt. A count of 1 means an attempt is in flight, and a count
     * of 0 means Vungle answered with either success or error.
     */
    static CountDownLatch initLatch;
    /**
     * May be null before setListener or after destroy. Each notify method checks it before posting
     * a callback.
     */
    private AdListener listener;

    public static String getSdkVersion() {
        return VersionHelper.readVersion(BuildConfig.class);
    }

    public VungleFullScreenAdProvider(ProviderConfig config) {
        appContext = config.context.getApplicationContext();
        adType = config.adType;
        // The check runs before appId is overwritten, so the first provider's ID wins. For
        // example, a first config with "A" followed by "A" is accepted, while "B" throws;
        // appContext has already been replaced by then.
        if (appId != null && !appId.equals(config.appId)) {
            throw new IllegalStateException("Vungle App can use only one Vungle app Id.");
        }
        appId = config.appId;
        placementId = config.adUnitId;
        settings = config.settings;
        eventTracker =
            new AdEventTracker(
                config.eventParams, AdNetworkType.VUNGLE, config.adType, appId, placementId, getSdkVersion());
        // Reports a timeout to the listener handed over in start if neither Vungle load callback
        // cancels it in time.
        timeoutHelper = new LoadTimeoutHelper(config.settings.getLoadAdTimeoutSeconds(), eventTracker);
    }

    public AdType getAdType() {
        return adType;
    }

    /**
     * Returns at once, because the init wait happens on a new LoadThread. An exception while
     * starting that thread is only reported; the listener hears nothing.
     */
    @Override
    public void load(final Context context) {
        try {
            Logger.trace();
            eventTracker.track("LC");
            new LoadThread(this, context).start();
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
        }
    }

    /**
     * Called after Vungle is initialized. It pushes the current consent to Vungle, arms the
     * timeout, then requests the ad for the given placement.
     */
    final void loadInternal(final Context context, final String placementId) {
        try {
            Pam.PrivacyConsent consent = MelravoSdk.getInstance(context).getPrivacyConsent(AdNetworkType.VUNGLE);
            // NON_RESTRICTED becomes OPTED_IN and any other known value becomes OPTED_OUT. UNKNOWN
            // leaves Vungle's consent status as it was.
            if (consent != Pam.PrivacyConsent.UNKNOWN) {
                Vungle.Consent gdpr = consent == Pam.PrivacyConsent.NON_RESTRICTED
                        ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT;
                Vungle.updateConsentStatus(gdpr, "1.0.0");
            }
            // Armed before loadAd so that a load whose callbacks never arrive still ends through
            // the timeout. The helper gets the listener directly, not through the notify methods.
            timeoutHelper.start(listener);
            Vungle.loadAd(placementId, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    try {
                        Logger.debug(id);
                        // cancel stops the timer. ALREADY_TIMED_OUT means the timeout already
                        // ended this load, so a late success is dropped instead of sending a
                        // second outcome.
                        if (timeoutHelper.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                            notifyAdLoaded();
                        }
                    } catch (Throwable e) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                    }
                }

                @Override
                public void onError(String id, VungleException error) {
                    try {
                        Logger.debug(id + ": " + error.getLocalizedMessage() + error.getExceptionCode());
                        // Every Vungle load error reaches the listener as NO_FILL whatever its
                        // exception code, unless the timeout fired first.
                        if (timeoutHelper.cancel() != TimeoutHelper.CancelResult.ALREADY_TIMED_OUT) {
                            notifyFailedToLoad(AdError.NO_FILL);
                            Logger.error("Failed to load: ", error);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, e);
                    }
                }
            });
        } catch (Throwable t) {
            Logger.error("error: ", t);
            eventTracker.track("OF", "re", AdError.INTERNAL_ERROR.name());
            // Cancelled so that the armed timeout cannot add a second failure after this one is
            // reported.
            timeoutHelper.cancel();
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
            notifyFailedToLoad(AdError.INTERNAL_ERROR);
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Plays only when Vungle says the placement can be played. Otherwise the mismatch is reported
     * as ILLEGAL_STATE and the listener receives SHOW_FAILED.
     */
    @Override
    public void showAd(Context context) {
        try {
            eventTracker.track("SC");

            if (Vungle.canPlayAd(placementId)) {
                Vungle.playAd(placementId, null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementId) {
                        Logger.trace();
                        notifyAdStart();
                    }

                    @Override
                    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                        Logger.trace();
                        notifyAdEnd(completed, isCTAClicked);
                    }

                    // This end callback and the click, rewarded and left-application callbacks
                    // below stay empty. Reward and click are instead taken from the flags of the
                    // three-argument onAdEnd.
                    @Override
                    public void onAdEnd(String placementId) {
                    }

                    @Override
                    public void onAdClick(String placementId) {
                    }

                    @Override
                    public void onAdRewarded(String placementId) {
                    }

                    @Override
                    public void onAdLeftApplication(String placementId) {
                    }

                    @Override
                    public void onError(String placementId, VungleException exception) {
                        Logger.trace();
                        Logger.error("Failed to play ad: ", exception);
                        // The exception message only goes into the tracked OFS event; the listener
                        // gets just SHOW_FAILED.
                        notifyFailedToShow(exception.getLocalizedMessage());
                        ErrorReporter.getInstance().report(HandledExceptionKeys.FAILED_SHOWING_ADD, exception);
                    }
                });
            } else {
                ErrorReporter.getInstance().report(HandledExceptionKeys.ILLEGAL_STATE,
                    new IllegalStateException("Expecting ad to be ready but got can't play: " + placementId));
                notifyFailedToShow("not ready");
            }
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
            notifyFailedToShow("exception");
        }
    }

    /**
     * Posts in a fixed order: the reward (only for REWARDED_VIDEO when completed), then the click,
     * then close followed by onNoLongerAvailable. For example, a rewarded ad watched to the end
     * without a click tracks ORC then OC, and posts onRewardedVideoCompleted, then onClosed with
     * onNoLongerAvailable.
     */
    private void notifyAdEnd(final boolean isCompleted, final boolean isCTAClicked) {
        try {
            if (isCompleted && adType == AdType.REWARDED_VIDEO) {
                eventTracker.track("ORC");
                if (listener != null) {
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // No amount from Vungle is passed on; the reward is always
                                // EMPTY_REWARD.
                                listener.onRewardedVideoCompleted(Reward.EMPTY_REWARD);
                            } catch (Throwable t) {
                                ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
                            }
                        }
                    });
                }
            }
            // A click is reported only once the ad ends, through the CTA flag, since the separate
            // onAdClick callback is empty.
            if (isCTAClicked) {
                eventTracker.track("OIC");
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
            }
            // Close is tracked and posted for every end, whether or not the ad was completed or
            // clicked.
            eventTracker.track("OC");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onClosed();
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

    private void notifyAdLoaded() {
        try {
            eventTracker.track("OL");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The name passed here is a fixed string and does not depend on the
                            // placement.
                            listener.onLoaded("VungleFullScreenAd");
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

    /**
     * The single Vungle start callback counts as both open and impression. OO and OI are tracked,
     * and onOpened then onImpression run in one posted Runnable.
     */
    private void notifyAdStart() {
        try {
            eventTracker.track("OO");
            eventTracker.track("OI");
            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onOpened();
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

    /**
     * Package-private because LoadThread reports init failures through it. The error's enum name
     * is recorded under the "re" key of the OF event.
     */
    final void notifyFailedToLoad(final AdError error) {
        try {
            eventTracker.track("OF", "re", error.name());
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
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.UNEXPECTED_EXCEPTION, t);
        }
    }

    /**
     * Every show failure maps to SHOW_FAILED for the listener. The reason text, prefixed with the
     * class name, only reaches the tracked event.
     */
    private void notifyFailedToShow(String reason) {
        final AdError error = AdError.SHOW_FAILED;
        try {
            eventTracker
                .track("OFS", "re", "VungleFullScreenAdProvider: " + reason);

            if (listener != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            listener.onFailedToShow(error);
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

    /**
     * Synchronized on the class so that two load threads cannot both create a latch and call
     * Vungle.init. It blocks the calling worker thread for up to maxSeconds.
     */
    @WorkerThread
    static synchronized void waitForVungleToInitialize(int maxSeconds) {
        // Returns without waiting while another attempt is pending (count 1) or once Vungle
        // reports itself initialized. A latch at 0 with Vungle still uninitialized means the last
        // attempt failed, so a fresh attempt starts below.
        if (initLatch != null && (initLatch.getCount() > 0 || Vungle.isInitialized())) {
            Logger.info("Already initialized or initializing.");
            return;
        }

        initLatch = new CountDownLatch(1);
        // Built with default settings only; nothing from AppMediationSettings is applied to init.
        VungleSettings settings = new VungleSettings.Builder().build();

        Vungle.init(appId, appContext, new InitCallback() {
            @Override
            public void onSuccess() {
                Logger.trace();
                initLatch.countDown();
            }

            @Override
            public void onError(VungleException exception) {
                try {
                    Logger.trace();
                    // Counted down on error as well, so the waiting thread wakes at once and
                    // LoadThread then sees isInitialized false.
                    initLatch.countDown();
                    Logger.error("Failed to initialize: ", exception);
                    ErrorReporter.getInstance().report(HandledExceptionKeys.REPORTED_EXCEPTION,
                                                       "Vungle init failed: " + exception.getLocalizedMessage(),
                                                       exception);
                } catch (Throwable t) {
                    Logger.error("Thrown while failed to initialize: ", t);
                }
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        }, settings);
        try {
            // The boolean result of await is ignored; callers check Vungle.isInitialized
            // afterwards instead. A timeout leaves the count at 1, so later calls return at once
            // until Vungle's callback arrives.
            initLatch.await(maxSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Only drops the listener. Callbacks that arrive later still track events, but the null
        // checks stop any new posts.
        listener = null;
    }
}
