/*
 * Declares the top-level response: timestamp and expiration, status and status-change event,
 * exchange rate, message count and flag, promotions as a list and as a model, API version, config,
 * raw data, obsolete-API flag and app rewards.
 */
package com.melvaren.one.reward.models;

import java.util.List;

public interface IOneRewardResponseModel {
    long getTimestamp();

    long getExpiration();

    IStatusModel getStatus();

    IStatusChangeModel getStatusChangeEvent();

    IExchangeRateModel getExchangeRate();

    int getUnreadMessageCount();

    boolean isMessagesEnabled();

    List<IPromotionModel> getPromotions();

    IPromotionsModel getPromotionsModel();

    String getApiVersion();

    IOneRewardConfigModel getConfig();

    String getRawData();

    boolean isObsoleteApi();

    IAppRewardsModel getAppRewards();
}
