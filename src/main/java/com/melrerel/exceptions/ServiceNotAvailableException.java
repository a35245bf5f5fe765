package com.melrerel.exceptions;

import com.melrerel.connection.JSONServerClient;

/**
 * Thrown when service not available
 */
public class ServiceNotAvailableException extends MelrerelException {

	/**
	 * Constructs a new exception with the specified message.
	 * 
	 * @param msg the detail message
	 */
	public ServiceNotAvailableException(String msg) {
		super(msg);
	}
	
	/**
	 * Constructs a new exception with the client description followed by the specified message.
	 * 
	 * @param ct the client that failed
	 * @param msg the detail message
	 */
	public ServiceNotAvailableException(JSONServerClient ct, String msg) {
		super(ct.toString() + " "  + msg);
	}
}
