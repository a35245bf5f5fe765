/*
 * Single-method callback that receives an Event.
 */
package com.melvaren.events;

public interface EventCallback {

  public void pass(Event event);

}
