// Stand-in for the draratix ad SDK's MRAID preload handler: only its nested listener.
package com.draratix.android.sdk.preload;

public class MraidPreloadHandler {
	public interface MraidHandlerListener {
		void onHandleMraidHoldTimeout();
		void onHandleMraidLoadTimeout();
	}
}
