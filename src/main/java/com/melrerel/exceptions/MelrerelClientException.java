/*
 * Declares a subtype of MelrerelException with no members of its own.
 */
package com.melrerel.exceptions;

/**
 * Only the implicit no-argument constructor exists, so callers cannot pass a message or cause.
 */
public class MelrerelClientException extends MelrerelException {
}
