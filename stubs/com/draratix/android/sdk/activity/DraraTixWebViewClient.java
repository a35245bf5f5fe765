// Stand-in for the draratix ad SDK's web view client: only its nested listener.
package com.draratix.android.sdk.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class DraraTixWebViewClient {
	public interface DraraTixWebViewClientListener {
		void onPageStarted(WebView view, String url, Bitmap favicon);
		void onWebViewClientPageFinished(WebView view, String url);
		void onWebViewClientReceivedError(WebView view, int errorCode, String description, String failingUrl);
		boolean shouldOverrideUrlLoading(WebView view, String url);
	}
}
