// Stand-in for the draratix ad SDK's main interface: only its nested listener.
package com.draratix.android.sdk.core;

public interface DraraTixIf {
	interface DraraTixInitializationListener {
		void initializationComplete();
		void initializationFailed();
	}
}
