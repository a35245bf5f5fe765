// Stand-in for Google Play services' GooglePlayServicesUtil (not served): the device here has Play services.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/**
	 * Always SUCCESS here; the real call checks the device.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** Missing (1), out of date (2), disabled (3) and invalid (9) Play services can be mended by the user. */
	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
	}
}
