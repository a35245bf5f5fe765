// Stand-in for the draratix ad SDK's placement listener.
package com.draratix.android.sdk.placement;

import com.draratix.android.sdk.core.DraraTixErrors;

public interface PlacementListener {
	void onAdAvailable(Placement placement);
	void onAdClosed(Placement placement, boolean finished);
	void onAdDisplayError(Placement placement, DraraTixErrors error);
	void onAdNotAvailable(Placement placement);
	void onAdStarted(Placement placement);
}
