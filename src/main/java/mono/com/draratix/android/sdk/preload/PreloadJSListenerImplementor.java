/*
 * Forwards four preload callbacks from Java into managed Mono code: two announce content to
 * preload, and two request portrait or UI image preloads with size and flag arguments. The static
 * initializer registers all four native methods under the managed implementor type, and the
 * constructor creates the managed peer. Each public method passes its arguments in order,
 * unchanged, to its native twin. refList holds runtime-added references until cleared.
 */
package mono.com.draratix.android.sdk.preload;

public class PreloadJSListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.preload.PreloadJSListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAdToPreload:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnAdToPreload_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Preload.IPreloadJSListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onMraidOfferToPreload:(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;)V:GetOnMraidOfferToPreload_Ljava_lang_String_Ljava_lang_String_JLjava_lang_String_Handler:Com.Draratix.Android.Sdk.Preload.IPreloadJSListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_preloadPortraitImage:(Ljava/lang/String;IIZ)V:GetPreloadPortraitImage_Ljava_lang_String_IIZHandler:Com.Draratix.Android.Sdk.Preload.IPreloadJSListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_preloadUIImage:(Ljava/lang/String;IIFZII)V:GetPreloadUIImage_Ljava_lang_String_IIFZIIHandler:Com.Draratix.Android.Sdk.Preload.IPreloadJSListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Preload.IPreloadJSListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", PreloadJSListenerImplementor.class, __md_methods);
	}
	public PreloadJSListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == PreloadJSListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Preload.IPreloadJSListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	public void onAdToPreload (java.lang.String p0, java.lang.String p1, java.lang.String p2)
	{
		n_onAdToPreload (p0, p1, p2);
	}
	private native void n_onAdToPreload (java.lang.String p0, java.lang.String p1, java.lang.String p2);
	/**
	 * p2 stays a 64-bit long all the way to the native call, matching the J in its registered
	 * signature.
	 */
	public void onMraidOfferToPreload (java.lang.String p0, java.lang.String p1, long p2, java.lang.String p3)
	{
		n_onMraidOfferToPreload (p0, p1, p2, p3);
	}
	private native void n_onMraidOfferToPreload (java.lang.String p0, java.lang.String p1, long p2, java.lang.String p3);
	public void preloadPortraitImage (java.lang.String p0, int p1, int p2, boolean p3)
	{
		n_preloadPortraitImage (p0, p1, p2, p3);
	}
	private native void n_preloadPortraitImage (java.lang.String p0, int p1, int p2, boolean p3);
	/**
	 * All seven arguments are forwarded in declaration order, so reordering parameters here
	 * without changing the native declaration and entry would swap values on the managed side.
	 */
	public void preloadUIImage (java.lang.String p0, int p1, int p2, float p3, boolean p4, int p5, int p6)
	{
		n_preloadUIImage (p0, p1, p2, p3, p4, p5, p6);
	}
	private native void n_preloadUIImage (java.lang.String p0, int p1, int p2, float p3, boolean p4, int p5, int p6);
	private java.util.ArrayList refList;
	/**
	 * Creates refList on first use, then appends obj. Adding the same object twice stores it twice
	 * until the next clear.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
