/*
 * Keeps the latest known state of each placement and lets threads block until a placement reaches
 * one of a given set of states. setState records the state and calls that placement's listeners
 * synchronously on the caller's thread. waitForState registers a temporary listener, which
 * addListener immediately replays the stored state to. It then waits on a latch until a match
 * arrives or the timeout expires.
 */
package com.melravo.sdk.providers.common;

import com.melravo.sdk.common.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class PlacementStateTracker {

    public interface StateListener {
        void onStateChanged(String placementId, State state);
    }

    public enum State {
        LOADING,
        READY,
        NO_FILL,
    }

    /**
     * Latest state per placement; entries are overwritten but never removed.
     */
    private Map<String, State> states = new ConcurrentHashMap<>();
    private Map<String, Set<StateListener>> listeners = new ConcurrentHashMap<>();

    public void setState(String placementId, State state) {
        Logger.debug(placementId + " -> " + state);
        states.put(placementId, state);
        Set<StateListener> stateListeners = listeners.get(placementId);
        if (stateListeners != null) {
            // Iterates a snapshot, so listeners added or removed during the callbacks, such as a
            // waiter removing itself, do not change this round.
            Set<StateListener> listenersCopy = new HashSet<>(stateListeners);
            for (StateListener listener : listenersCopy) {
                listener.onStateChanged(placementId, state);
            }
        }
    }

    private synchronized void addListener(String placementId, StateListener listener) {
        Logger.debug(placementId);
        Set<StateListener> stateListeners = listeners.get(placementId);
        if (stateListeners == null) {
            stateListeners = Collections.newSetFromMap(new ConcurrentHashMap<StateListener, Boolean>());
        }
        stateListeners.add(listener);
        listeners.put(placementId, stateListeners);
        // Replaying the stored state lets a waiter whose state was set before it registered return
        // at once; waiting for READY or NO_FILL on a placement already READY returns READY without
        // blocking.
        State state = states.get(placementId);
        if (state != null) {
            listener.onStateChanged(placementId, state);
        }
    }

    private void removeListener(String placementId, StateListener listener) {
        Logger.debug(placementId);
        Set<StateListener> stateListeners = listeners.get(placementId);
        if (stateListeners != null) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Returns the matching state, or null on timeout or interruption; a later match arriving
     * before the return overwrites result, so the latest match wins.
     */
    public State waitForState(String placementId, long timeoutMillis, State... needed) {
        Logger.debug("Waiting for placement: " + placementId + " states: " + Arrays.toString(needed));
        final List<State> neededList = Arrays.asList(needed);
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<State> result = new AtomicReference<>();
        StateListener listener = new StateListener() {
            @Override
            public void onStateChanged(String placementId, State state) {
                if (neededList.contains(state)) {
                    result.set(state);
                    latch.countDown();
                }
            }
        };
        try {
            addListener(placementId, listener);
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            return result.get();
        } catch (InterruptedException e) {
            Logger.error("interrupted:", e);
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            // Removal leaves the per-placement set in the map even when it becomes empty.
            removeListener(placementId, listener);
        }
        return null;
    }
}
