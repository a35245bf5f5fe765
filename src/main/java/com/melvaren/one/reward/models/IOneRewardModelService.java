/*
 * Package-private services the models share: clock and server-time offset, configuration, the
 * obsolete-API flag and logging. OneRewardModelService implements it.
 */
package com.melvaren.one.reward.models;

interface IOneRewardModelService {
    long getCurrentTime();

    long getCurrentTimestampOnServer();

    long getClientServerTimeDifference();

    IOneRewardConfigModel getConfig();

    boolean isObsoleteApi();

    void log(String message, String logTag);
}
