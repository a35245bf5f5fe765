/*
 * Declares a transaction event: id, amount and currency as strings, source, source app and
 * timestamp.
 */
package com.melvaren.one.reward.models;

public interface ITransactionEventModel {
    String getTransactionId();

    String getAmount();

    String getCurrency();

    String getSource();

    String getSourceApp();

    long getTimestamp();
}
