// Stand-in for the IronSource SDK's daily capping listener.
package com.ironsource.mediationsdk.utils;

public interface DailyCappingListener {
	void onDailyCapReleased();
}
