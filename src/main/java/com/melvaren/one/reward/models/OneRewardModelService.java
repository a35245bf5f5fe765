/*
 * Holds the state the models share: the obsolete-API flag, the client-server time difference and
 * the config. Package-private setters write it, and IOneRewardModelService reads it. Times are in
 * whole seconds.
 */
package com.melvaren.one.reward.models;

import android.util.Log;

class OneRewardModelService implements IOneRewardModelService {
    private boolean isObsoleteApi;
    private long clientServerTimeDifference;
    private IOneRewardConfigModel config;

    OneRewardModelService() {
    }

    public boolean isObsoleteApi() {
        return this.isObsoleteApi;
    }

    /**
     * Subtracts the stored difference from local time, so the difference means client time minus
     * server time. For example, local 1000 with a difference of 30 gives 970.
     */
    public long getCurrentTimestampOnServer() {
        return this.getCurrentTime() - this.getClientServerTimeDifference();
    }

    public long getClientServerTimeDifference() {
        return this.clientServerTimeDifference;
    }

    /**
     * Integer division drops the milliseconds, so 5999 ms gives 5.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Returns null until setConfig has been called.
     */
    public IOneRewardConfigModel getConfig() {
        return this.config;
    }

    public void log(String message, String logTag) {
        Log.d(logTag, message);
    }

    void setIsObsoleteApi(boolean value) {
        this.isObsoleteApi = value;
    }

    void setClientServerTimeDifference(long value) {
        this.clientServerTimeDifference = value;
    }

    void setConfig(IOneRewardConfigModel config) {
        this.config = config;
    }
}
