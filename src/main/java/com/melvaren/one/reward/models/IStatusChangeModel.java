/*
 * Declares a status change as the previous status id plus its transaction event.
 */
package com.melvaren.one.reward.models;

public interface IStatusChangeModel {
    int getPreviousStatusId();

    ITransactionEventModel getEvent();
}
