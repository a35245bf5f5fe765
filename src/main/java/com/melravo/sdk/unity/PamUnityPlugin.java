/*
 * Bridges a Unity game to the Pam ad mediation API through static methods. init registers one
 * AdsListener that passes each ad event to the Unity-side listener, turning enums into their name
 * strings, then stores that listener and starts Pam. Load and show requests are posted through
 * MainThreadRunner, while readiness checks and settings go straight to Pam on the calling thread.
 * The static listener field is the only state shared across calls, and events only reach Unity
 * after init has registered the forwarder.
 */
package com.melravo.sdk.unity;

import android.app.Activity;
import android.content.Context;

import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.MainThreadRunner;
import com.melravo.sdk.common.Proguard;
import com.melravo.sdk.mediation.AdError;
import com.melravo.sdk.mediation.AdNetworkType;
import com.melravo.sdk.mediation.AdState;
import com.melravo.sdk.mediation.AdType;
import com.melravo.sdk.mediation.AdsListener;
import com.melravo.sdk.mediation.Pam;
import com.melravo.sdk.mediation.Reward;

@SuppressWarnings({"unused", "deprecation"})
public class PamUnityPlugin implements Proguard.Keep {

	// Read by every forwarding callback, each of which does nothing while this is null, so passing
	// a null listener to init silences events without unregistering the forwarder.
	private static PamUnityPluginListener unityPluginListener;

	private static void logInterstitialNotInitialized(String slotId) {
		Logger.warn(String.format(
				"Interstitial with slotId: %s  was not initialized. call initInterstitial(%s) first.",
				slotId, slotId));
	}

	public static void init(final Activity activity,
			final String engineKey, final PamUnityPluginListener listener) {
		Logger.trace();

		// Each callback sends enum values as their name(), so AdType.INTERSTITIAL arrives in Unity
		// as the string "INTERSTITIAL".
		Pam.addAdsManagerListener(new AdsListener() {
			@Override
			public void onClicked(String slotId, AdType adType) {
				if (unityPluginListener != null) {
					unityPluginListener.onClicked(slotId, adType.name());
				}
			}

			@Override
			public void onClosed(String slotId, AdType adType) {
				if (unityPluginListener != null) {
					unityPluginListener.onClosed(slotId, adType.name());
				}
			}

			@Override
			public void onFailedToLoad(String slotId, AdType adType,
					AdError adError) {
				if (unityPluginListener != null) {
					unityPluginListener.onFailedToLoad(slotId, adType.name(), adError.name());
				}
			}

			@Override
			public void onFailedToShow(String slotId, AdType adType,
					AdError adError) {
				if (unityPluginListener != null) {
					unityPluginListener.onFailedToShow(slotId, adType.name(), adError.name());
				}
			}

			@Override
			public void onImpression(String slotId, AdType adType) {
				if (unityPluginListener != null) {
					unityPluginListener.onImpression(slotId, adType.name());
				}
			}

			@Override
			public void onLoaded(String slotId, AdType adType, String network) {
				if (unityPluginListener != null) {
					unityPluginListener.onLoaded(slotId, adType.name(), network);
				}
			}

			@Override
			public void onOpened(String slotId, AdType adType) {
				if (unityPluginListener != null) {
					unityPluginListener.onOpened(slotId, adType.name());
				}
			}

			@Override
			public void onRewardedVideoCompleted(String slotId, Reward reward) {
				if (unityPluginListener != null) {
					// The Reward object is split into its name and amount so the Unity side
					// receives only plain values.
					unityPluginListener.onRewardedVideoCompleted(slotId,
							reward.getName(), reward.getAmount());
				}
			}

			@Override
			public void onStateChanged(String slotId, AdType adType,
					AdState state) {
				if (unityPluginListener != null) {
					// State changes are delivered to the Unity listener's onStatusChange, with
					// both type and state as names.
					unityPluginListener.onStatusChange(slotId, adType.name(), state.name());
				}
			}
		});
		// Assigned before Pam.init runs, so callbacks fired during or after initialisation can
		// already be forwarded.
		PamUnityPlugin.unityPluginListener = listener;

		Pam.init(activity, engineKey);

	}

	public static boolean isInterstitialReady(String slotId) {
		Logger.trace(slotId);
		// Answers synchronously on the caller's thread, unlike the load and show calls, which are
		// deferred.
		return Pam.isLoaded(AdType.INTERSTITIAL, slotId);
	}

	public static boolean isRewardedVideoReady(String slotId) {
		Logger.trace(slotId);
		return Pam.isLoaded(AdType.REWARDED_VIDEO, slotId);
	}

	public static void loadInterstitial(final Activity activity, final String slotId) {
		Logger.trace(slotId);
		// Posting returns at once; whether the ad loaded is reported later through onLoaded or
		// onFailedToLoad.
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				Pam.loadInterstitial(activity, slotId);
			}
		});
	}

	public static void loadRewardedVideo(final Activity activity, final String slotId) {
		Logger.trace(slotId);
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				Pam.loadRewardedVideo(activity, slotId);
			}
		});
	}

	public static void setCustomProperty(String paramName, String paramValue) {
		Pam.setCustomProperty(paramName, paramValue);
	}

	public static void setDebugLogEnabled(boolean isEnabled) {
		Pam.setDebugLogEnabled(isEnabled);
	}

	public static void setPrivacyConsent(Activity activity, int consent) {
		// The integer from Unity is mapped to a PrivacyConsent value by fromCode before reaching
		// Pam.
		Pam.setPrivacyConsent(activity, Pam.PrivacyConsent.fromCode(consent));
	}

	public static void setProviderTestDevice(String shortName, String deviceId) {
		// Pam takes an array of device ids, so the single id is wrapped in a one-element array.
		Pam.setProviderTestDevices(shortName, new String[]{deviceId});
	}

	public static void setServerCallbackData(String data) {
		Logger.trace();

		Pam.setServerCallbackData(data);
	}

	public static void setUserId(String userId) {
		Pam.setUserId(userId);
	}

	public static void setUserUnderAgeOfConsent(Context context, boolean isUnderAgeOfConsent) {
		Pam.setUserUnderAgeOfConsent(context, isUnderAgeOfConsent);
	}

	public static void showInterstitial(final String slotId) {
		Logger.trace(slotId);
		// Showing is deferred the same way; the outcome comes back through onOpened or
		// onFailedToShow.
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				Pam.showInterstitial(slotId);
			}
		});
	}

	public static void showRewardedVideo(final String slotId) {
		Logger.trace(slotId);
		MainThreadRunner.post(new Runnable() {
			@Override
			public void run() {
				Pam.showRewardedVideo(slotId);
			}
		});
	}

	public static void testIntegration(Activity activity) {
		Pam.testIntegration(activity);
	}

	public static int getPamSdkVersion() {
		Logger.trace();
		return Pam.getPamSdkVersion();
	}

	public static void setPrivacyConsent(Activity activity, int consent, String networkShortId) {
		// Same as the two-argument form, but the consent is scoped to the network whose short id
		// is given.
		Pam.setPrivacyConsent(activity, Pam.PrivacyConsent.fromCode(consent), AdNetworkType.fromShortId(networkShortId));
	}
}
