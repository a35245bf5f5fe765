/*
 * Exposes the status points granted per level-up; the second getter is a deprecated duplicate.
 */
package com.melvaren.one.reward.models;

public interface IAppRewardsModel {

    long getStatusPointsPerLevelUp();

    @SuppressWarnings("unused")
    @Deprecated
    public long getLevelUpStatusPoints();
}
