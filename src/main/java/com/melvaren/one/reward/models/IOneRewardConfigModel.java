/*
 * Declares read-only configuration: a CDN website URL, the retry count and backoff for status
 * changes, status brackets, a reward credits cap, new-user status points and three Tr string
 * settings.
 */
package com.melvaren.one.reward.models;

import java.util.List;

public interface IOneRewardConfigModel {
    String getCdnWebsiteUrl();

    int getStatusChangeRetryCount();

    int getRetryBackoff();

    List<IStatusBracketModel> getStatuses();

    int getRewardCreditsCap();

    int getNewUserStatusPoints();

    String getTrUrl();

    String getTrApiKey();

    String getTrVersion();
}
