// Stand-in for the draratix ad SDK's MRAID event listener.
package com.draratix.android.sdk.utility;

public interface OnMraidEventListener {
	void onClose();
	void onCreateCalendarEvent(String event);
	void onOpen(String url);
	void onSetOrientationProperties(boolean allowOrientationChange, String forceOrientation);
	void onUseCustomClose(boolean useCustomClose);
	void playVideo(String url);
	void storePicture(String url);
}
