// Stand-in for the draratix ad SDK's preload JavaScript listener.
package com.draratix.android.sdk.preload;

public interface PreloadJSListener {
	void onAdToPreload(String offer, String url, String cacheKey);
	void onMraidOfferToPreload(String offer, String url, long timeout, String cacheKey);
	void preloadPortraitImage(String url, int width, int height, boolean portrait);
	void preloadUIImage(String url, int width, int height, float scale, boolean tint, int x, int y);
}
