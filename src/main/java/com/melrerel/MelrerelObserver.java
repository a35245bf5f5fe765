/*
 * Callbacks fired when message updating or device registration completes.
 */
package com.melrerel;

public interface MelrerelObserver {

    public void onMessagesUpdateCompleted();
	public void onRegistrationCompleted();
	
}
