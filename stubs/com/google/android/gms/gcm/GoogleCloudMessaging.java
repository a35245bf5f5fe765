// Stand-in for Google Play services' GoogleCloudMessaging and the GCM service behind it (not served):
// register gives the app a new registration token for a numeric sender id, and deliver hands a push sent to
// a token to the app that holds it, as the ordered RECEIVE broadcast GCM sends.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleCloudMessaging {
	private static final Map<String, Context> holders = new ConcurrentHashMap<String, Context>();
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * A new object comes back on every call here; the real getInstance keeps one shared instance.
	 */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || !senderIds[0].matches("\\d+")) {
			throw new IOException("INVALID_SENDER");
		}
		String token = senderIds[0] + ":" + UUID.randomUUID();
		holders.put(token, context);
		return token;
	}

	/** GCM's side: delivers the data of a push to the app holding the token; unknown tokens are dropped. */
	public static boolean deliver(String token, Bundle data) {
		Context app = token == null ? null : holders.get(token);
		if (app == null) {
			return false;
		}
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtras(data), null);
		return true;
	}
}
