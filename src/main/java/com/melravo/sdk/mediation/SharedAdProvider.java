/*
 * Shares one ad network provider among several callers, each registered by holder id with its own
 * listener, behind a single load/show state. Provider callbacks arrive through the listener set in
 * the constructor and update that state. notifyHolders then fans them out, through
 * MainThreadRunner, to the holders whose accepted notification types include the event. Those
 * accepted types act as each holder's own sub-state: requestLoad opens them to load results, a
 * load success narrows them to NO_LONGER_AVAILABLE, a failure closes them to NONE, and show gives
 * the showing holder the show events. Removing the last holder releases and destroys the provider.
 */
package com.melravo.sdk.mediation;

import android.content.Context;

import androidx.annotation.UiThread;

import com.melravo.sdk.common.ErrorReporter;
import com.melravo.sdk.common.HandledExceptionKeys;
import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.TimeUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SharedAdProvider {

    /**
     * Accepted while a holder waits on a load. These shared sets are stored by reference in
     * holders through setNotificationTypes, so mutating one would change every holder that holds
     * it at once.
     */
    private static EnumSet<NotificationType> loadedOrFailedTypes =
            EnumSet.of(NotificationType.LOADED, // we managed to load
                       NotificationType.FAILED_TO_LOAD);

    private static EnumSet<NotificationType> noLongerAvailableTypes =
            EnumSet.of(NotificationType.NO_LONGER_AVAILABLE);

    private static EnumSet<NotificationType> noneTypes =
            EnumSet.of(NotificationType.NONE);

    /**
     * Given only to the holder that calls show, so only that caller hears open, impression, click,
     * close, reward and show-failure events; other loaded holders keep noLongerAvailableTypes and
     * hear only that the ad is gone.
     */
    private static EnumSet<NotificationType> showTypes =
            EnumSet.of(NotificationType.ON_OPENED,
                       NotificationType.ON_IMPRESSION,
                       NotificationType.ON_CLOSED,
                       NotificationType.ON_CLICKED,
                       NotificationType.ON_REWARDED_VIDEO_COMPLETE,
                       NotificationType.NO_LONGER_AVAILABLE,
                       NotificationType.ON_FAILED_TO_SHOW);

    private final AppMediationSettings settings;
    private AdProvider provider;
    private AdUnit adUnit;

    private enum State {
        NOT_LOADED,
        LOADING,
        LOAD_FAILED,
        LOADED,
        SHOWING
    }

    enum NotificationType {
        NONE,
        LOADED,
        FAILED_TO_LOAD,
        NO_LONGER_AVAILABLE,
        ON_OPENED,
        ON_IMPRESSION,
        ON_CLOSED,
        ON_CLICKED,
        ON_REWARDED_VIDEO_COMPLETE,
        ON_FAILED_TO_SHOW,
    }

    private State state = State.NOT_LOADED;
    /**
     * Epoch milliseconds of the last load failure, 0 until one happens; with lastError it drives
     * the fast-fail check in requestLoad.
     */
    private long failureTime = 0;
    private AdError lastError = AdError.UNKNOWN;
    /**
     * reward and loadedName are read when a posted notification runs, not when it is queued.
     */
    private Reward reward;
    private String loadedName;

    /**
     * Keyed by holder id; a holder gets events only while it is in this map and its accepted types
     * contain the event.
     */
    private Map<String, ListenerHolder> holders = new HashMap<>();

    SharedAdProvider(AppMediationSettings settings, final AdUnit adUnit, AdProvider provider) {
        this.settings = settings;
        this.adUnit = adUnit;
        this.provider = provider;

        provider.setListener(new AdListener() {

            @Override
            public void onClicked() {
                notifyHolders(NotificationType.ON_CLICKED);
            }

            @Override
            public void onClosed() {
                notifyHolders(NotificationType.ON_CLOSED);
            }

            @Override
            public void onFailedToLoad(AdError error) {
                Logger.debug(adUnit.unitId + ":  error: " + error);
                state = State.LOAD_FAILED;
                lastError = error;
                failureTime = System.currentTimeMillis();
                List<ListenerHolder> handledHolders = notifyHolders(NotificationType.FAILED_TO_LOAD);

                // Only holders that actually received the failure are closed to NONE; holders that
                // were not waiting on this load keep their types.
                updateHolderTypes(handledHolders, noneTypes);
            }

            @Override
            public void onFailedToShow(AdError error) {
                // Resetting to NOT_LOADED lets the next requestLoad start a fresh load instead of
                // fast-failing or answering from a stale LOADED.
                state = State.NOT_LOADED;
                notifyHolders(NotificationType.ON_FAILED_TO_SHOW);
            }

            @Override
            public void onImpression() {
                notifyHolders(NotificationType.ON_IMPRESSION);
            }

            @Override
            public void onLoaded(String name) {
                Logger.debug(adUnit.unitId + ": " + name);
                loadedName = name;
                state = State.LOADED;
                List<ListenerHolder> handledHolders = notifyHolders(NotificationType.LOADED);

                // Every holder that got LOADED now listens only for NO_LONGER_AVAILABLE, so it
                // learns when the shared ad expires or is consumed by another holder's show.
                updateHolderTypes(handledHolders, noLongerAvailableTypes);
            }

            @Override
            public void onNoLongerAvailable() {
                // Leaves LOADED or SHOWING so later requestLoad calls start a new load; the
                // holders that were told are then closed to NONE.
                state = State.NOT_LOADED;
                List<ListenerHolder> handledHolders = notifyHolders(NotificationType.NO_LONGER_AVAILABLE);

                updateHolderTypes(handledHolders, noneTypes);
            }

            @Override
            public void onOpened() {
                notifyHolders(NotificationType.ON_OPENED);
            }

            @Override
            public void onRewardedVideoCompleted(Reward reward) {
                SharedAdProvider.this.reward = reward;
                notifyHolders(NotificationType.ON_REWARDED_VIDEO_COMPLETE);
            }

        });

    }

    String getProviderName() {
        return provider.getClass().getSimpleName();
    }

    AdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * Receives only the holders that accepted the last event, as returned by notifyHolders.
     */
    private void updateHolderTypes(List<ListenerHolder> holders, EnumSet<NotificationType> types) {
        for (ListenerHolder holder : holders) {
            holder.setNotificationTypes(types);
        }
    }

    /**
     * Shows the shared ad for one holder. If nothing is loaded, only the requesting holder is told
     * onFailedToShow, and only if it is registered; the state is left unchanged.
     */
    @UiThread
    void show(Context context, final String holderId) {
        if (state != State.LOADED) {
            Logger.debug(holderId + ": Show called, but AdProvider not loaded. " + adUnit + " caller: " + holderId + " . Aborting show.");
            final ListenerHolder requester = holders.get(holderId);
            if (requester != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        requester.getListener().onFailedToShow(AdError.SHOW_FAILED);
                    }
                });
            }
            return;
        }
        ListenerHolder holder = holders.get(holderId);
        // Loaded but the holder is unknown: the failure goes through notifyHolders, so it reaches
        // only holders whose accepted types include ON_FAILED_TO_SHOW, which are the holders given
        // showTypes.
        if (holder == null) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.ILLEGAL_STATE, new IllegalStateException("could not find holder for holderId: " + holderId));
            notifyHolders(NotificationType.ON_FAILED_TO_SHOW);
            return;
        }

        // Types are set before showAd so callbacks the provider fires during the show reach this
        // holder; SHOWING makes requestLoad refuse to reload mid-show.
        holder.setNotificationTypes(showTypes);
        state = State.SHOWING;
        provider.showAd(context);

    }

    /**
     * New holders accept only NONE and receive nothing until requestLoad or show. A duplicate id
     * replaces the earlier holder in the map, and Logger.check is then passed false.
     */
    void addHolder(String holderId, AdListener listener) {
        ListenerHolder holder = new ListenerHolder(holderId, listener);

        ListenerHolder prev = holders.put(holderId, holder);
        Logger.check(prev == null);

        Logger.debug(adUnit + " now has " + holders.size() + " holders");
    }

    /**
     * Unknown ids are ignored. When the count reaches zero this wrapper is released to
     * AdProviderPool before its provider is destroyed.
     */
    void removeHolder(String holderId) {
        if (holders.remove(holderId) != null) {
            Logger.debug(adUnit + " now has " + holders.size() + " holders");

            if (holders.size() == 0) {
                Logger.debug("Freeing adProvider: " + adUnit);
                AdProviderPool.release(this);
                provider.destroy();
            }
        }
    }

    /**
     * Answers from the shared state where it can, so one provider load serves every holder. Each
     * early answer is posted through MainThreadRunner rather than called inline.
     */
    @UiThread
    void requestLoad(Context context, final String holderId) {
        final ListenerHolder holder = holders.get(holderId);
        if (holder == null) {
            ErrorReporter.getInstance().report(HandledExceptionKeys.ILLEGAL_STATE, new IllegalStateException("could not find holder for holderId: " + holderId));
            return;
        }

        // Set before the LOADING check so a holder joining during an in-flight load still receives
        // that load's LOADED or FAILED_TO_LOAD from notifyHolders.
        holder.setNotificationTypes(loadedOrFailedTypes);

        if (state == State.LOADING) {
            Logger.debug("Already loading, aborting.");
            return;
        }
        if (state == State.SHOWING) {
            Logger.error("Loading a SHOWING ad should never happen.");
            holder.setNotificationTypes(noneTypes);
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    holder.getListener().onFailedToLoad(AdError.INTERNAL_ERROR);
                }
            });
            return;
        }
        // Already loaded: the holder gets the cached name and, like holders notified by onLoaded,
        // is left listening only for NO_LONGER_AVAILABLE.
        if (state == State.LOADED) {
            holder.setNotificationTypes(noLongerAvailableTypes);

            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    holder.getListener().onLoaded(loadedName);
                }
            });
            return;
        }

        // fail fast while the retry delay after the last failure has not passed
        boolean loadFailed = state == State.LOAD_FAILED;
        // Example: if retryDelaySeconds gives 30 and the last failure was 10 s ago, 10000 < 30000,
        // so the stored lastError is returned without loading; at 30 s or more, or in NOT_LOADED
        // where loadFailed is false, a real load starts.
        int delay = FailureBackoff.retryDelaySeconds(lastError, settings);
        boolean didDelayExpire = TimeUtil.elapsedSince(failureTime) >= delay * 1000;
        if (loadFailed && !didDelayExpire) {
            Logger.debug("Fast failing subsequent load request");
            holder.setNotificationTypes(noneTypes);

            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    holder.getListener().onFailedToLoad(lastError);
                }
            });
            return;
        }

        // LOADING is set before calling load so requests arriving while the provider works are
        // absorbed by the LOADING check above.
        state = State.LOADING;
        provider.load(context);
    }

    /**
     * Returns the holders that accepted the event so callers can move them to their next accepted
     * types. It iterates a snapshot of the map values and posts one callback per accepting holder.
     */
    private List<ListenerHolder> notifyHolders(final NotificationType type) {

        Logger.debug(adUnit.unitId + ": Starting to notify holders of: " + type.name());

        StringBuilder builder = new StringBuilder();
        builder.append("Notified: ").append(type).append(" to: ");

        List<ListenerHolder> handledHolders = new ArrayList<>();
        ArrayList<ListenerHolder> copy = new ArrayList<>(holders.values());
        for (final ListenerHolder holder : copy) {
            if (holder.accepts(type)) {
                handledHolders.add(holder);

                builder.append(holder.holderId).append(", ");
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        AdListener listener = holder.getListener();

                        // ON_FAILED_TO_SHOW always carries SHOW_FAILED rather than the provider's
                        // error, and NONE delivers nothing.
                        switch (type) {
                            case LOADED:
                                listener.onLoaded(loadedName);
                                break;
                            case FAILED_TO_LOAD:
                                listener.onFailedToLoad(lastError);
                                break;
                            case NO_LONGER_AVAILABLE:
                                listener.onNoLongerAvailable();
                                break;
                            case ON_CLOSED:
                                listener.onClosed();
                                break;
                            case ON_OPENED:
                                listener.onOpened();
                                break;
                            case ON_IMPRESSION:
                                listener.onImpression();
                                break;
                            case ON_CLICKED:
                                listener.onClicked();
                                break;
                            case ON_REWARDED_VIDEO_COMPLETE:
                                listener.onRewardedVideoCompleted(reward);
                                break;
                            case ON_FAILED_TO_SHOW:
                                listener.onFailedToShow(AdError.SHOW_FAILED);
                                break;
                            case NONE:
                                // intentional no-op
                        }
                    }
                });
            }
        }

        Logger.debug(builder.toString());

        return handledHolders;
    }

    /**
     * Pairs a holder id with its listener and the set of events it currently accepts, starting at
     * NONE; equality and hash use only the id.
     */
    static class ListenerHolder {

        private EnumSet<NotificationType> notificationTypes = EnumSet.of(NotificationType.NONE);
        private String holderId;
        private AdListener listener;

        ListenerHolder(String holderId, AdListener listener) {
            this.holderId = holderId;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListenerHolder that = (ListenerHolder) o;

            return holderId != null ? holderId.equals(that.holderId) : that.holderId == null;
        }

        @Override
        public int hashCode() {
            return holderId != null ? holderId.hashCode() : 0;
        }

        void setNotificationTypes(EnumSet<NotificationType> types) {
            notificationTypes = types;
        }

        boolean accepts(NotificationType notificationType) {
            return notificationTypes.contains(notificationType);
        }

        public AdListener getListener() {
            return listener;
        }
    }
}
