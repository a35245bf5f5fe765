/*
 * Converts a purchase price into status points and reward credits using the exchange-rate data
 * held by the shared OneReward object, and checks that data's expiry against server time. Both
 * conversions take the first rate tier whose bounds contain the price, or else the last tier. They
 * multiply the price by that tier's base rate and by the bonus multiplier plus one, then round.
 * Reward credits are also capped by the config value. Any exception makes a conversion return 0.
 */
package com.melvaren.one.reward;

import com.melvaren.one.reward.models.PricePointModel;

import org.json.JSONException;

public class ExchangeRate {
  public ExchangeRate(OneReward oneReward) {
    _oneReward = oneReward;
  }

  public boolean isExchangeRateExpired() {
    boolean expired = true;

    // Client time in seconds is shifted by the stored client-server difference so it can be
    // compared with the expiration value.
    final long serverTime = (System.currentTimeMillis()/1000) - _oneReward.getServerClientTimeDiff();

    try {
      expired = serverTime >= _oneReward.getOneRewardResponseData().getExchangeRate().getExpiration();
    } catch(JSONException e) {
      // Missing or unreadable rate data counts as expired.
      expired = true;
    }

    return expired;
  }

  /**
   * Compares whole cents, with both bounds inclusive. The 0.1 offset absorbs float error before
   * truncation: 4.99*100 may give 498.99997, and adding 0.1 then truncating yields 499 instead of
   * 498.
   */
  private boolean isPriceInBounds(float price, float lowerBound, float upperBound) {
    return (int)((price*100)+0.1f) >= (int)((lowerBound*100)+0.1f) &&
           (int)((price*100)+0.1f) <= (int)((upperBound*100)+0.1f);
  }

  public int getStatusPointsForAmount(float price) {
    int statusPoints = 0;

    try {
      float bonus = _oneReward.getOneRewardResponseData().getExchangeRate().getStatusPoints().getBonusMultiplier() + 1f;
      int rates = _oneReward.getOneRewardResponseData().getExchangeRate().getStatusPoints().getRates().size();

      // with no matching rate the last one applies; with no rates the bonus alone is used
      for( int i=0; i < rates; i++) {
        PricePointModel pricePointModel = _oneReward.getOneRewardResponseData().getExchangeRate().getStatusPoints().getRates().get(i);

        if(isPriceInBounds(price, pricePointModel.getLowerBound(), pricePointModel.getUpperBound()) || i == rates-1) {
          // Example: a price of 4.99 with base rate 10 and bonus multiplier 0.5 gives
          // 4.99*10*1.5=74.85, which rounds to 75.
          bonus = price * pricePointModel.getBaseRate() * bonus;
          break;
        }
      }

      statusPoints = Math.round(bonus);

    } catch (Exception e) {
      e.printStackTrace();
      statusPoints = 0;
    }

    return statusPoints;
  }

  public int getRewardCreditsForAmount(float price) {
    int rewardCredits = 0;

    try {
      float bonus = _oneReward.getOneRewardResponseData().getExchangeRate().getRewardCredits().getBonusMultiplier() + 1f;
      int rates = _oneReward.getOneRewardResponseData().getExchangeRate().getRewardCredits().getRates().size();

      // with no matching rate the last one applies; with no rates the bonus alone is used
      for( int i=0; i < rates; i++) {
        PricePointModel pricePointModel = _oneReward.getOneRewardResponseData().getExchangeRate().getRewardCredits().getRates().get(i);

        if(isPriceInBounds(price, pricePointModel.getLowerBound(), pricePointModel.getUpperBound()) || i == rates-1) {
          bonus = price * pricePointModel.getBaseRate() * bonus;
          break;
        }
      }

      rewardCredits = Math.round(bonus);

      final int rewardCreditCap = _oneReward.getOneRewardResponseData().getConfig().getRewardCreditsCap();
      // Example: with a cap of 500, a computed 620 fires the capped event and returns 500.
      if(rewardCredits > rewardCreditCap) {
        _oneReward.onDataFromPopup.pass("OneRewardPopupEvent.rcCapped");
        rewardCredits = rewardCreditCap;
      }

    } catch (Exception e) {
      e.printStackTrace();
      rewardCredits = 0;
    }

    return rewardCredits;
  }

  public static final String TAG = "com.melvaren.one.reward.ExchangeRates";

  private OneReward _oneReward;
}
