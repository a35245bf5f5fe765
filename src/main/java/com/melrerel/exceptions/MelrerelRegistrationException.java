package com.melrerel.exceptions;

/**
 * Thrown when registration fails.
 */
public class MelrerelRegistrationException extends MelrerelException {

	/** Constructs a new exception with an unspecified message. */
	public MelrerelRegistrationException(){

	}

	/**
	 * Constructs a new exception with the specified message.
	 * 
	 * @param reason why registration failed
	 */
	public MelrerelRegistrationException(String reason) {
		super(reason);
	}

	/**
	 * Constructs a new exception with the specified throwable.
	 * 
	 * @param cause of this exception
	 */
	public MelrerelRegistrationException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructs a new exception with the specified message and cause.
	 * 
	 * @param reason why registration failed
	 * @param cause of this exception
	 */
	public MelrerelRegistrationException(String reason, Throwable cause) {
		super(reason, cause);
	}
}
