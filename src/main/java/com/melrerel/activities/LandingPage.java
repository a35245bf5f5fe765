package com.melrerel.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.MelrerelManager;

/**
 * Shows the page a push action names (extra "url") in a WebView; the close icon ends it.
 */
public class LandingPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MelrerelManager.getResourceId("landing_page"));

		WebView webView = (WebView) findViewById(MelrerelManager.getResourceId("landing_page_webview"));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));

		findViewById(MelrerelManager.getResourceId("landing_page_close_icon")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
