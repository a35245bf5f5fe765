/*
 * Declares a one-method callback that receives a single string value.
 */
package com.melvaren.one.reward.popup;

public interface StringCallback {
  public void pass(String value);
}
