// Stand-in for the draratix ad SDK's web view: only its nested listener.
package com.draratix.android.sdk.activity;

public class DraraTixWebView {
	public interface OnVisibilityChangedListener {
		void onVisibilityChanged(boolean visible);
	}
}
