/*
 * Declares a list of price-point rates, one bonus multiplier, and lookups by price for a value and
 * a boxed base rate.
 */
package com.melvaren.one.reward.models;

import java.util.ArrayList;

public interface IBonusMultiplierModel {
    ArrayList<IPricePointModel> getRates();

    float getBonusMultiplier();

    int getValueForPrice(float price);

    Float getBaseRateForPrice(float price);
}
