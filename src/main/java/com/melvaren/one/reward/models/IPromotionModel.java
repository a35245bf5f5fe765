/*
 * Declares one promotion: id, name and description, a type string, start and end times, remaining
 * time, reward credit and status point multipliers, a status boost factor and an active flag.
 * PromotionsModel filters promotions on getType and isActive.
 */
package com.melvaren.one.reward.models;

public interface IPromotionModel {
    String getId();

    String getName();

    String getDescription();

    String getType();

    long getStartTime();

    long getEndTime();

    long getTimeTillFinish();

    float getRewardCreditsMultiplier();

    float getStatusPointsMultiplier();

    int getStatusBoostFactor();

    boolean isActive();
}
