package com.melvaren.one.reward.models;

import java.util.List;

/**
 * Declares a promotion list plus aggregates over its active promotions: a summed status boost
 * factor, combined status point and reward credit multipliers, and whether any status boost is
 * active.
 */
public interface IPromotionsModel {
    List<IPromotionModel> getPromotions();

    int getStatusBoostPromotionsFactor();

    float getMultiplyStatusPointsPromotionsMultiplier();

    float getMultiplyRewardCreditsPromotionsMultiplier();

    boolean isStatusBoostActive();
}
