/*
 * Declares a price range with lower and upper bounds, a test for whether a price falls inside it,
 * and a base rate.
 */
package com.melvaren.one.reward.models;

public interface IPricePointModel {
    float getLowerBound();

    float getUpperBound();

    boolean isPriceInBound(float price);

    float getBaseRate();
}
