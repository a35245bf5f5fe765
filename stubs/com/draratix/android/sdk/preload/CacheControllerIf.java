// Stand-in for the draratix ad SDK's cache controller interface: only its nested listeners.
package com.draratix.android.sdk.preload;

public interface CacheControllerIf {
	interface CacheLoadListener {
		void onCacheJournalLoaded();
	}
	interface RetrieveAssetFileListener {
		void onResult(String path);
	}
}
