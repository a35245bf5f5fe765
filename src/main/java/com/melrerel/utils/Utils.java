package com.melrerel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.melrerel.push.notificationqueue.NotificationPriorityQueue;

import java.io.InputStream;
import java.net.URL;

/**
 * Melrerel SDK helpers: logging under the "MelrerelSDK" tag, and small device and image utilities.
 */
public class Utils {

	private static final String TAG = "MelrerelSDK";
	private static boolean debug = true;

	/** Debug lines are written only when the MelrerelSDK tag is loggable at DEBUG level. */
	public static void setupLogger() {
		debug = Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void Log(String message) {
		Log.i(TAG, "" + message);
	}

	public static void Debug(String message) {
		if (debug) {
			Log.d(TAG, "" + message);
		}
	}

	public static void Warn(String message) {
		Log.w(TAG, "" + message);
	}

	public static void Error(String message) {
		Log.e(TAG, "" + message);
	}

	public static void DebugException(Exception e) {
		if (debug) {
			Log.d(TAG, Log.getStackTraceString(e));
		}
	}

	/** AsyncTask.executeOnExecutor exists from Honeycomb on. */
	public static boolean checkForParallelExecutionCapability() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** Push texts are shown as they arrive; null stays null. */
	public static String checkForDynamicText(String text) {
		return text;
	}

	/** True for a dotted IPv4 address, with or without a port. */
	public static boolean checkIPv4(String address) {
		return address != null
				&& address.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)(:\\d+)?");
	}

	/** Closes the notification panel. */
	public static void collpasePanel(Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public static void dismissNotification(int id) {
		NotificationPriorityQueue.getInstance().removeMessageFromNotificationManager(null, id);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** Downloads an image; null when it cannot be had. */
	public static Bitmap getImageBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Error("getImageBitmap failed for " + url + " : " + e.toString());
			return null;
		}
	}

	public static boolean isNetworkingAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
