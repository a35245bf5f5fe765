// Stand-in for the Vungle SDK's cache manager: only its nested listener.
package com.vungle.warren.persistence;

public class CacheManager {
	public interface Listener {
		void onCacheChanged();
	}
}
