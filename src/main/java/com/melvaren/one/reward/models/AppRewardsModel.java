/*
 * Reads the status points granted per level-up from an app rewards response and exposes them
 * through a current getter and a deprecated alias that returns the same value.
 */
package com.melvaren.one.reward.models;

import org.json.JSONException;
import org.json.JSONObject;

class AppRewardsModel extends BaseResponseModel implements IAppRewardsModel {

    private final long statusPointsPerLevelUp;

    /**
     * Only opt lookups are used and the no-argument base constructor is chosen, so a null
     * response, a missing levelUp object or a missing statusPoints field gives 0 instead of
     * throwing.
     */
    AppRewardsModel(final JSONObject appRewardsResponse) throws JSONException {
        long value = 0;
        if (appRewardsResponse != null) {
            JSONObject levelUpResponse = appRewardsResponse.optJSONObject("levelUp");
            if (levelUpResponse != null) {
                value = levelUpResponse.optLong("statusPoints", 0);
            }
        }

        this.statusPointsPerLevelUp = value;
    }

    @Override
    public long getStatusPointsPerLevelUp() {
        return statusPointsPerLevelUp;
    }


    @Override
    public long getLevelUpStatusPoints() {
        return getStatusPointsPerLevelUp();
    }
}
