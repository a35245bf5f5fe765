/*
 * Callback interface with one method that takes no arguments and returns nothing, used as a
 * completion notification.
 */
package com.melrerel.listeners;

public interface OnTaskCompleted {
	void onTaskCompleted();
}
