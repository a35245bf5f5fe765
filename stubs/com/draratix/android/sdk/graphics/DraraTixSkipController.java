// Stand-in for the draratix ad SDK's skip controller: only its nested listener.
package com.draratix.android.sdk.graphics;

public class DraraTixSkipController {
	public interface Listener {
		void onSkipOffsetReached();
	}
}
