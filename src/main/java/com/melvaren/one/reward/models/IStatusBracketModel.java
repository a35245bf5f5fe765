/*
 * Declares one status bracket: its minimum points, a label and a status id.
 */
package com.melvaren.one.reward.models;

public interface IStatusBracketModel {
    long getMinPoints();

    String getStatusLabel();

    int getStatusId();
}
