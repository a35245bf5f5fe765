package com.melrerel.exceptions;

public class MelrerelException extends RuntimeException {

	/** Constructs a new exception with an unspecified message. */
	public MelrerelException(){		
	}

	/**
	 * Constructs a new exception with the specified message.
	 * 
	 * @param reason the detail message
	 */
	public MelrerelException(String reason) {
		super(reason);
	}

	/**
	 * Constructs a new exception with the specified throwable.
	 * 
	 * @param cause of this exception
	 */
	public MelrerelException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructs a new exception with the specified message and cause.
	 * 
	 * @param reason the detail message
	 * @param cause of this exception
	 */
	public MelrerelException(String reason, Throwable cause) {
		super(reason, cause);
	}
}
