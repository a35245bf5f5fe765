/*
 * Wraps an AdListener so that every callback first enqueues an analytics event on the shared
 * EventsSender and then passes on to DelegatingAdListener. Error callbacks add the error name, and
 * the reward callback adds the reward's name and amount as extra parameters.
 */
package com.melravo.sdk.mediation;

import java.util.Map;

public class DelegatingAdListenerWithEventSending extends DelegatingAdListener {
    /**
     * Common parameters shared by every event this listener sends.
     */
    private Map<String, Object> eventParams;

    DelegatingAdListenerWithEventSending(AdListener listener, String sourceId, String placementName,
                                         Map<String, Object> eventParams) {
        super(listener, sourceId, placementName);
        this.eventParams = eventParams;
    }

    @Override
    public void onLoaded(String loadedProviderName) {
        sendEvent("OL");
        super.onLoaded(loadedProviderName);
    }

    @Override
    public void onFailedToLoad(AdError error) {
        sendEvent("OF",
                "re", error.name());
        super.onFailedToLoad(error);
    }

    @Override
    public void onFailedToShow(AdError error) {
        sendEvent("OFS",
                "re", error.name());
        super.onFailedToShow(error);
    }

    @Override
    public void onImpression() {
        sendEvent("OI");
        super.onImpression();
    }

    @Override
    public void onOpened() {
        sendEvent("OO");
        super.onOpened();
    }

    @Override
    public void onClicked() {
        sendEvent("OIC");
        super.onClicked();
    }

    @Override
    public void onClosed() {
        sendEvent("OC");
        super.onClosed();
    }

    @Override
    public void onRewardedVideoCompleted(Reward reward) {
        sendEvent("ORC",
                "rn", reward.getName(),
                "ra", reward.getAmount());
        super.onRewardedVideoCompleted(reward);
    }

    /**
     * Each call builds a new event from the shared parameters plus the extra strings, which the
     * callbacks here pass as alternating names and values. The event is only enqueued here, and
     * EventsSender handles the rest.
     */
    protected void sendEvent(String eventName, String... additionalParams) {
        EventsSender.getInstance().enqueue(new EventsSender.Event(eventName, eventParams, additionalParams));
    }
}
