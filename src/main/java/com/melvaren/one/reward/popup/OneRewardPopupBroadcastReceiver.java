/*
 * Passes the string extra named data from each received broadcast to an optional callback, which
 * can be set in the constructor or replaced later.
 */
package com.melvaren.one.reward.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OneRewardPopupBroadcastReceiver extends BroadcastReceiver {

    private StringCallback onDataFromPopupCallback;

    public OneRewardPopupBroadcastReceiver() {
        super();
        onDataFromPopupCallback = null;
    }

    public OneRewardPopupBroadcastReceiver(StringCallback onDataFromPopupCallback) {
        super();
        this.onDataFromPopupCallback = onDataFromPopupCallback;
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    public OneRewardPopupBroadcastReceiver setDataCallback(StringCallback onDataFromPopupCallback) {
        this.onDataFromPopupCallback = onDataFromPopupCallback;
        return this;
    }

    /**
     * With no callback set, broadcasts are ignored. If the intent lacks the extra, getStringExtra
     * yields null and the callback receives null.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (onDataFromPopupCallback != null)
            onDataFromPopupCallback.pass(intent.getStringExtra("data"));
    }

}
