// Stand-in for the Vungle SDK's web view API: only its nested listener.
package com.vungle.warren.ui.view;

public interface WebViewAPI {
	interface WebClientErrorListener {
		void onReceivedError(String description);
	}
}
