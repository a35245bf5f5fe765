package com.melrerel.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.Configuration;
import com.melrerel.MelrerelManager;

/**
 * The base of the SDK's screens: it gives the SDK its context (a screen a notification opens may be the first of
 * the process) and shows pages in a screen's web view.
 */
public class MelrerelBaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MelrerelManager.setmContext(getApplicationContext());
	}

	/** The address of the push server's page (e.g. "feedback") for this app and device. */
	protected static String pageUrl(String page) {
		return MelrerelManager.getSharedPreferences().getString(Configuration.API_URL_PREFIX, MelrerelManager.getPrefixSecure())
				+ MelrerelManager.getClientApiURL() + "/" + page + "?app_id=" + MelrerelManager.getAppId_V3() + "&key="
				+ MelrerelManager.getDeviceID();
	}

	/**
	 * Loads the url in the screen's web view "<screen>_webview". Its "<screen>_progress_bar" shows until the page
	 * is in, its "<screen>_error_message" when there is no page or it fails to load.
	 */
	protected void showPage(String screen, String url) {
		final View progress = findViewById(MelrerelManager.getResourceId(screen + "_progress_bar"));
		final View error = findViewById(MelrerelManager.getResourceId(screen + "_error_message"));
		WebView webView = (WebView) findViewById(MelrerelManager.getResourceId(screen + "_webview"));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				progress.setVisibility(View.GONE);
				error.setVisibility(View.VISIBLE);
			}
		});
		if (url == null || url.isEmpty()) {
			progress.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
		} else {
			webView.loadUrl(url);
		}
	}
}
