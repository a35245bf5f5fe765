/*
 * Immutable-type message with an optional data payload and an error code. getErrorDescription
 * resolves the code through ErrorCodes.
 */
package com.melvaren.events;

import com.melvaren.ErrorCodes;

public class Event {
  /**
   * Leaves _errorCode at 0, which is UNKNOWN_ERROR, so the description reads as an unknown error.
   */
  public Event(String type, Object data) {
    _type = type;
    _data = data;
  }

  public Event(String type, Object data, int errorCode) {
    _type = type;
    _data = data;
    _errorCode = errorCode;
  }

  public String getType() {
    return _type;
  }

  public Object getData() {
    return _data;
  }

  /**
   * Returns the same instance so the call can be chained after construction.
   */
  public Event addError(int errorCode) {
    _errorCode = errorCode;

    return this;
  }

  public int getErrorCode() {
    return _errorCode;
  }

  public String getErrorDescription() {
    return ErrorCodes.getDescription(_errorCode);
  }

  protected String _type;
  protected Object _data;
  protected int _errorCode;
}
