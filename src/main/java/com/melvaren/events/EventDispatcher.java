/*
 * Keeps a lazily created list of type and callback pairs. addEventListener appends a pair without
 * checking for duplicates, so a pair added twice is called twice. removeEventListener drops every
 * pair with an equal type and the identical callback instance. dispatchEvent calls, in
 * registration order, each callback whose type equals the event's type.
 */
package com.melvaren.events;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public class EventDispatcher {
  public EventDispatcher() {
  }

  public void addEventListener(String type, EventCallback callback) {
    if( _events == null) {
      _events = new ArrayList<>();
    }

    _events.add(new Pair<String, EventCallback>(type, callback));
  }

  public void removeEventListener(String type, EventCallback callback) {
    if( _events != null) {
      Iterator<Pair<String, EventCallback>> iterator = _events.iterator();
      while (iterator.hasNext()) {
        Pair<String, EventCallback> eventCallbackPair = iterator.next();
        if( eventCallbackPair.first.equals(type) && eventCallbackPair.second == callback) {
          iterator.remove();
        }
      }
    }
  }

  public void dispatchEvent(Event event) {
    if (_events != null) {
      // Iterating a copy lets callbacks add or remove listeners during dispatch without a
      // ConcurrentModificationException; such changes apply from the next dispatch.
      for (Pair<String, EventCallback> eventCallbackPair : new ArrayList<>(_events)) {
        if (eventCallbackPair.first.equals(event.getType())) {
          eventCallbackPair.second.pass(event);
        }
      }
    }
  }

  private ArrayList<Pair<String, EventCallback>> _events;
}
