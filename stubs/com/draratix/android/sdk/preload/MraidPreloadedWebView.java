// Stand-in for the draratix ad SDK's preloaded MRAID web view: only its nested listener.
package com.draratix.android.sdk.preload;

public class MraidPreloadedWebView {
	public interface MraidPreloadedWebViewListener {
		void onSendCEC(String message);
		void removeWebView(MraidPreloadedWebView webView);
	}
}
