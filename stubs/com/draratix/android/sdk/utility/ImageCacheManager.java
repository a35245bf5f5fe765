// Stand-in for the draratix ad SDK's image cache: only its nested listener.
package com.draratix.android.sdk.utility;

public class ImageCacheManager {
	public interface OnImageLoadedListener {
		void onImageLoaded(String url, Object image);
		void onLoadFailure(String url, Object error);
	}
}
