/*
 * Receives the payload Bundle when push button 1, 2 or 3 is pressed.
 */
package com.melrerel;

import android.os.Bundle;

public interface MelrerelCustomActionsObserver {
	void onButton1Pressed(Bundle payload);
	void onButton2Pressed(Bundle payload);
	void onButton3Pressed(Bundle payload);
}
