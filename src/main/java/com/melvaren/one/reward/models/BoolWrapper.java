package com.melvaren.one.reward.models;

/**
 * Used only for passing local variables by reference to another method.
 */

public class BoolWrapper {
    public boolean value;
}
