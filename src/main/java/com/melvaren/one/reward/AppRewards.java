/*
 * Reads the level-up status points from the appRewards section of OneReward's response JSON. It
 * falls back to 0 when that data is absent or unreadable.
 */
package com.melvaren.one.reward;

import org.json.JSONException;

public class AppRewards {
  public AppRewards(OneReward oneReward) {
    _oneReward = oneReward;
  }

  public int getLevelUpStatusPoints() {
    int statusPoints = 0;

    // The optJSONObject checks guard against missing objects without throwing. getInt can still
    // throw if statusPoints is absent or not numeric, and the catch then yields 0.
    if( _oneReward.getOneRewardResponseData() != null &&
        _oneReward.getOneRewardResponseData().getObj().optJSONObject("appRewards") != null &&
        _oneReward.getOneRewardResponseData().getObj().optJSONObject("appRewards").optJSONObject("levelUp") != null) {
      try {
        statusPoints = _oneReward.getOneRewardResponseData().getObj().getJSONObject("appRewards").getJSONObject("levelUp").getInt("statusPoints");

      } catch (JSONException e) {
        e.printStackTrace();
        statusPoints = 0;
      }
    }

    return statusPoints;
  }

  public static final String TAG = "com.melvaren.one.reward.AppRewards";

  private OneReward _oneReward;
}
