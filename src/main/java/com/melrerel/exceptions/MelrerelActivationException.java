package com.melrerel.exceptions;

/**
 * Thrown when activation fails.
 */
public class MelrerelActivationException extends MelrerelException {
	
	/** Constructs a new exception with an unspecified message. */
	public MelrerelActivationException(){		
	}
	
	/**
	 * Constructs a new exception with the specified message.
	 * 
	 * @param reason why activation failed
	 */
	public MelrerelActivationException(String reason) {
		super(reason);
	}

	/**
	 * Constructs a new exception with the specified throwable.
	 * 
	 * @param cause of this exception
	 */
	public MelrerelActivationException(Throwable cause) {
		super(cause);		
	}

	/**
	 * Constructs a new exception with the specified message and cause.
	 * 
	 * @param reason why activation failed
	 * @param cause of this exception
	 */
	public MelrerelActivationException(String reason, Throwable cause) {
		super(reason, cause);
	}
}
