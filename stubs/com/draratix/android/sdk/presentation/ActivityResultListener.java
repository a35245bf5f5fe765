// Stand-in for the draratix ad SDK's ad activity result listener.
package com.draratix.android.sdk.presentation;

public interface ActivityResultListener {
	void onAdDismissed(boolean completed);
	void onAdRewarded();
	void requiredInfoPresentationCancelled();
	void requiredInfoPresentationCompletedWithParams(String params);
}
