// Stand-in for the draratix ad SDK's controller: only its nested listener.
package com.draratix.android.sdk.core;

public class DraraTixController {
	public interface HyprMXJSUpdateListener {
		void updateComplete();
		void updateFailed();
	}
}
