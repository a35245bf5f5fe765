/*
 * Declares how a float amount converts into reward credits or status points, with the
 * bonus-multiplier model behind each, plus currency, expiration time and two expiry checks.
 */
package com.melvaren.one.reward.models;

public interface IExchangeRateModel {
    int getRewardCreditsForAmount(float amount);

    int getRewardCreditsForAmount(float amount, BoolWrapper ref);

    int getStatusPointsForAmount(float amount);

    IBonusMultiplierModel getRewardCredits();

    IBonusMultiplierModel getStatusPoints();

    String getCurrency();

    long getExpiration();

    boolean isExpired();

    boolean isExchangeRateExpired();
}
