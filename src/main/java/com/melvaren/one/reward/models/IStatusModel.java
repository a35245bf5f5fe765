/*
 * Declares a user's status: id, point totals and points until the next status, expiration times
 * and the status that follows expiry, last change time, and Tr account fields. getTrEnabled is
 * deprecated in favour of isTrEnabled.
 */
package com.melvaren.one.reward.models;

public interface IStatusModel {
    int getStatusId();

    long getStatusPoints();

    long getStatusPointsUntilStatusUp();

    long getStatusPointsInCurrentYear();

    long getStatusExpiration();

    int getStatusIdPostExpiration();

    long getLastStatusChangeTime();

    String getTrNumber();

    @Deprecated
    boolean getTrEnabled();

    boolean isTrEnabled();

    String getTrAccountId();

    boolean isTotalRewardsAccountAttached();

    long getStatusPointsExpiration();
}
