/*
 * Forwards two web-view listener callbacks from Java into managed Mono code: one carries a string
 * and one carries the web view itself. The static initializer registers both native methods, and
 * the constructor activates the managed peer for this exact class. Each public method passes its
 * single argument unchanged to its native counterpart, and refList keeps runtime-added Java
 * objects reachable.
 */
package mono.com.draratix.android.sdk.preload;

public class MraidPreloadedWebView_MraidPreloadedWebViewListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.preload.MraidPreloadedWebView.MraidPreloadedWebViewListener
{
	public static final String __md_methods;
	static {
		// The first entry takes a String, "(Ljava/lang/String;)V". The second takes a
		// MraidPreloadedWebView, given in the signature by its slash-separated class name.
		__md_methods = 
			"n_onSendCEC:(Ljava/lang/String;)V:GetOnSendCEC_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Preload.MraidPreloadedWebView/IMraidPreloadedWebViewListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_removeWebView:(Lcom/draratix/android/sdk/preload/MraidPreloadedWebView;)V:GetRemoveWebView_Lcom_draratix_android_sdk_preload_MraidPreloadedWebView_Handler:Com.Draratix.Android.Sdk.Preload.MraidPreloadedWebView/IMraidPreloadedWebViewListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Preload.MraidPreloadedWebView+IMraidPreloadedWebViewListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", MraidPreloadedWebView_MraidPreloadedWebViewListenerImplementor.class, __md_methods);
	}
	public MraidPreloadedWebView_MraidPreloadedWebViewListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == MraidPreloadedWebView_MraidPreloadedWebViewListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Preload.MraidPreloadedWebView+IMraidPreloadedWebViewListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	/**
	 * The string goes to the native side as is, with no check for null or empty values.
	 */
	public void onSendCEC (java.lang.String p0)
	{
		n_onSendCEC (p0);
	}
	private native void n_onSendCEC (java.lang.String p0);
	/**
	 * The same web-view instance passed in is handed across, so the managed handler sees the
	 * caller's object rather than a copy.
	 */
	public void removeWebView (com.draratix.android.sdk.preload.MraidPreloadedWebView p0)
	{
		n_removeWebView (p0);
	}
	private native void n_removeWebView (com.draratix.android.sdk.preload.MraidPreloadedWebView p0);
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	/**
	 * No-op while refList is still null; otherwise it releases every held reference at once.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
