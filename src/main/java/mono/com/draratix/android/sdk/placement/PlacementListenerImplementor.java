/*
 * Carries five placement callbacks from Java into managed Mono code: ad available, not available,
 * started, closed and display error. The static initializer lists the five native methods and
 * registers them under the managed implementor type before any instance is built. The constructor
 * then creates the matching managed peer. Each public callback passes its arguments unchanged to
 * its native twin, and refList keeps Java objects reachable while the peer lives.
 */
package mono.com.draratix.android.sdk.placement;

public class PlacementListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.placement.PlacementListener
{
	public static final String __md_methods;
	static {
		// In onAdClosed's signature "(Lcom/draratix/android/sdk/placement/Placement;Z)V", the
		// trailing Z is the boolean second argument and V the void return. If a callback's Java
		// parameters change, its entry text has to change with them.
		__md_methods = 
			"n_onAdAvailable:(Lcom/draratix/android/sdk/placement/Placement;)V:GetOnAdAvailable_Lcom_draratix_android_sdk_placement_Placement_Handler:Com.Draratix.Android.Sdk.Placement.IPlacementListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onAdClosed:(Lcom/draratix/android/sdk/placement/Placement;Z)V:GetOnAdClosed_Lcom_draratix_android_sdk_placement_Placement_ZHandler:Com.Draratix.Android.Sdk.Placement.IPlacementListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onAdDisplayError:(Lcom/draratix/android/sdk/placement/Placement;Lcom/draratix/android/sdk/core/DraraTixErrors;)V:GetOnAdDisplayError_Lcom_draratix_android_sdk_placement_Placement_Lcom_draratix_android_sdk_core_DraraTixErrors_Handler:Com.Draratix.Android.Sdk.Placement.IPlacementListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onAdNotAvailable:(Lcom/draratix/android/sdk/placement/Placement;)V:GetOnAdNotAvailable_Lcom_draratix_android_sdk_placement_Placement_Handler:Com.Draratix.Android.Sdk.Placement.IPlacementListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onAdStarted:(Lcom/draratix/android/sdk/placement/Placement;)V:GetOnAdStarted_Lcom_draratix_android_sdk_placement_Placement_Handler:Com.Draratix.Android.Sdk.Placement.IPlacementListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Placement.IPlacementListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", PlacementListenerImplementor.class, __md_methods);
	}
	/**
	 * Activate receives an empty signature string and an empty argument array, so it gets no
	 * constructor arguments for the managed peer.
	 */
	public PlacementListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == PlacementListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Placement.IPlacementListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	public void onAdAvailable (com.draratix.android.sdk.placement.Placement p0)
	{
		n_onAdAvailable (p0);
	}
	private native void n_onAdAvailable (com.draratix.android.sdk.placement.Placement p0);
	/**
	 * p1 reaches the native side as the same primitive boolean; its meaning is set by whoever
	 * calls the listener.
	 */
	public void onAdClosed (com.draratix.android.sdk.placement.Placement p0, boolean p1)
	{
		n_onAdClosed (p0, p1);
	}
	private native void n_onAdClosed (com.draratix.android.sdk.placement.Placement p0, boolean p1);
	/**
	 * There is no null check before the native call, so a null placement or error object is
	 * forwarded as null.
	 */
	public void onAdDisplayError (com.draratix.android.sdk.placement.Placement p0, com.draratix.android.sdk.core.DraraTixErrors p1)
	{
		n_onAdDisplayError (p0, p1);
	}
	private native void n_onAdDisplayError (com.draratix.android.sdk.placement.Placement p0, com.draratix.android.sdk.core.DraraTixErrors p1);
	public void onAdNotAvailable (com.draratix.android.sdk.placement.Placement p0)
	{
		n_onAdNotAvailable (p0);
	}
	private native void n_onAdNotAvailable (com.draratix.android.sdk.placement.Placement p0);
	public void onAdStarted (com.draratix.android.sdk.placement.Placement p0)
	{
		n_onAdStarted (p0);
	}
	private native void n_onAdStarted (com.draratix.android.sdk.placement.Placement p0);
	/**
	 * Created on the first added reference and never set back to null; clearing only empties it.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	/**
	 * With no prior monodroidAddReference this does nothing; otherwise it drops every held
	 * reference but keeps the list for reuse.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
