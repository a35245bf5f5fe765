/*
 * Builds a promotion list from a JSON array, logging and skipping entries that fail to parse. It
 * answers aggregate queries by scanning that list for active promotions of one type string. The
 * shared model service supplies the logger used while parsing and the obsolete-API flag, which
 * switches both multiplier methods between summing bonuses and multiplying them. The list is fixed
 * once construction finishes.
 */
package com.melvaren.one.reward.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PromotionsModel extends BaseResponseModel implements IPromotionsModel {
    private final List<IPromotionModel> promotions;
    private final IOneRewardModelService modelService;

    /**
     * A null array counts as empty. Each element is parsed on its own, so an entry that raises
     * JSONException is logged and dropped while the rest keep their order. The log numbers entries
     * from 1, so index 0 is reported as promotion #1.
     */
    PromotionsModel(final JSONArray promotionsResponse,final IOneRewardModelService modelService) {
        // The service is checked before anything else because the parsing loop logs through it.
        if (modelService == null) {
            throw new IllegalArgumentException("modelService must be not null.");
        }

        this.modelService = modelService;

        int promotionsAmount = promotionsResponse != null ? promotionsResponse.length() : 0;
        ArrayList<IPromotionModel> promotions = new ArrayList();

        for (int i = 0; i < promotionsAmount; ++i) {
            IPromotionModel promotionModel = null;

            try {
                promotionModel = new PromotionModel(promotionsResponse.getJSONObject(i), modelService);
            } catch (JSONException e) {
                modelService.log("Can't parse promotion #" + (i + 1) + "." +
                        e.getMessage(), "PromotionsModel");
            }

            if (promotionModel != null) {
                promotions.add(promotionModel);
            }
        }

        this.promotions = promotions;
    }

    public List<IPromotionModel> getPromotions() {
        return this.promotions;
    }

    /**
     * Returns true at the first promotion whose type is STATUS_BOOST and that is active. An empty
     * list, or one with no such promotion, returns false.
     */
    public boolean isStatusBoostActive() {
        Iterator iterator = this.getPromotions().iterator();

        IPromotionModel promotionModel;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            promotionModel = (IPromotionModel) iterator.next();
        } while (!"STATUS_BOOST".equals(promotionModel.getType()) || !promotionModel.isActive());

        return true;
    }

    /**
     * Adds up the boost factors of active STATUS_BOOST promotions, so factors 2 and 3 give 5.
     * Inactive ones are skipped, and with none the result is 0.
     */
    public int getStatusBoostPromotionsFactor() {
        int multiplier = 0;

        IPromotionModel promotionModel;
        for (Iterator iterator = this.getPromotions().iterator(); iterator.hasNext(); ) {
            promotionModel = (IPromotionModel) iterator.next();
            if (!"STATUS_BOOST".equals(promotionModel.getType()) || !promotionModel.isActive()) {
                continue;
            }
            multiplier += promotionModel.getStatusBoostFactor();
        }

        return multiplier;
    }

    /**
     * Starts from the neutral 1.0, so with no active SP_MULTIPLIER promotion the result is 1.0.
     * For multipliers 1.5 and 2.0, the obsolete rule gives 1 + 0.5 + 1.0 = 2.5 and the current
     * rule gives 1.5 times 2.0 = 3.0.
     */
    public float getMultiplyStatusPointsPromotionsMultiplier() {
        float multiplier = 1.0F;
        boolean isObsoleteLogic = this.modelService.isObsoleteApi();

        IPromotionModel promotionModel;
        for (Iterator iterator = this.getPromotions().iterator(); iterator.hasNext(); ) {
            promotionModel = (IPromotionModel) iterator.next();
            if (!"SP_MULTIPLIER".equals(promotionModel.getType()) || !promotionModel.isActive()) {
                continue;
            }
            // Obsolete API sums the promotion bonuses; the current one multiplies them
            multiplier = isObsoleteLogic ? multiplier + (promotionModel.getStatusPointsMultiplier() - 1.0F) : multiplier * promotionModel.getStatusPointsMultiplier();
        }

        return multiplier;
    }

    /**
     * Combines multipliers the same way as the status point version, but over active RC_MULTIPLIER
     * promotions and their reward credits multipliers.
     */
    public float getMultiplyRewardCreditsPromotionsMultiplier() {
        float multiplier = 1.0F;
        boolean isObsoleteLogic = this.modelService.isObsoleteApi();

        IPromotionModel promotionModel;
        for (Iterator iterator = this.getPromotions().iterator(); iterator.hasNext(); ) {
            promotionModel = (IPromotionModel) iterator.next();
            if (!"RC_MULTIPLIER".equals(promotionModel.getType()) || !promotionModel.isActive()) {
                continue;
            }
            multiplier = isObsoleteLogic ? multiplier + (promotionModel.getRewardCreditsMultiplier() - 1.0F) : multiplier * promotionModel.getRewardCreditsMultiplier();
        }

        return multiplier;
    }
}
