package com.melrerel.exceptions;

/**
 * Exception to be thrown when an identifier of a given type is not found.
 */
public class IdentifierNotFoundException extends MelrerelException {
	public String id;
	public String type;
	
	/** Constructs a new IdentifierNotFoundException with the given message, identifier and type. */
	public IdentifierNotFoundException(String reason, String id, String type){
		super(reason);
		this.id = id;
		this.type = type;
	}
}
