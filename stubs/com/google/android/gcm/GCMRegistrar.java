// Stand-in for GCM's client library gcm.jar (not served): register gets a registration token from the GCM
// stand-in (GoogleCloudMessaging), keeps it, and hands it to the app's GCM service as the REGISTRATION intent.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public final class GCMRegistrar {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
		}
	}

	public static void checkManifest(Context context) {
		Intent registration = new Intent(REGISTRATION).setPackage(context.getPackageName());
		if (context.getPackageManager().resolveService(registration, 0) == null) {
			throw new IllegalStateException("No service in the manifest handles " + REGISTRATION);
		}
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	/**
	 * Unlike gcm.jar, whose register only asks Google Play's service and returns, this stub gets
	 * the token on the calling thread, saves it under regId, and starts the app's REGISTRATION
	 * service itself.
	 */
	public static void register(Context context, String... senderIds) {
		Intent registration = new Intent(REGISTRATION).setPackage(context.getPackageName());
		try {
			String regId = GoogleCloudMessaging.getInstance(context).register(senderIds);
			prefs(context).edit().putString("regId", regId).commit();
			registration.putExtra("registration_id", regId);
		} catch (IOException e) {
			registration.putExtra("error", e.getMessage());
		}
		context.startService(registration);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
