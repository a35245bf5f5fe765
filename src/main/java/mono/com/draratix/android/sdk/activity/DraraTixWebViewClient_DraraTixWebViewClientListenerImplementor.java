/*
 * Lets managed .NET code act as the web view client listener. Each of the four callbacks (page
 * started, page finished, load error and URL override) passes its arguments unchanged to a private
 * native method. The managed handlers for those methods are bound by the registration in the
 * static block, and the constructor activates the managed peer.
 */
package mono.com.draratix.android.sdk.activity;

public class DraraTixWebViewClient_DraraTixWebViewClientListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.activity.DraraTixWebViewClient.DraraTixWebViewClientListener
{
	public static final String __md_methods;
	static {
		// Entries follow the pattern name:signature:handler:type, assembly, one per line. Each
		// signature must match a native declaration below. For example,
		// (Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V is the error callback,
		// which takes a view, an int and two strings and returns void.
		__md_methods = 
			"n_onPageStarted:(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V:GetOnPageStarted_Landroid_webkit_WebView_Ljava_lang_String_Landroid_graphics_Bitmap_Handler:Com.Draratix.Android.Sdk.Activity.DraraTixWebViewClient/IDraraTixWebViewClientListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onWebViewClientPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnWebViewClientPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Activity.DraraTixWebViewClient/IDraraTixWebViewClientListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onWebViewClientReceivedError:(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V:GetOnWebViewClientReceivedError_Landroid_webkit_WebView_ILjava_lang_String_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Activity.DraraTixWebViewClient/IDraraTixWebViewClientListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Ljava/lang/String;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Activity.DraraTixWebViewClient/IDraraTixWebViewClientListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Binds the managed implementor type to this Java class so the listed native methods
		// resolve to managed handlers.
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Activity.DraraTixWebViewClient+IDraraTixWebViewClientListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", DraraTixWebViewClient_DraraTixWebViewClientListenerImplementor.class, __md_methods);
	}


	public DraraTixWebViewClient_DraraTixWebViewClientListenerImplementor ()
	{
		// Activation is skipped for Java subclasses, so a subclass is not paired with this class's
		// managed type.
		if (getClass () == DraraTixWebViewClient_DraraTixWebViewClientListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Activity.DraraTixWebViewClient+IDraraTixWebViewClientListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}


	public void onPageStarted (android.webkit.WebView p0, java.lang.String p1, android.graphics.Bitmap p2)
	{
		n_onPageStarted (p0, p1, p2);
	}

	private native void n_onPageStarted (android.webkit.WebView p0, java.lang.String p1, android.graphics.Bitmap p2);


	public void onWebViewClientPageFinished (android.webkit.WebView p0, java.lang.String p1)
	{
		n_onWebViewClientPageFinished (p0, p1);
	}

	private native void n_onWebViewClientPageFinished (android.webkit.WebView p0, java.lang.String p1);


	/**
	 * The int and both strings are passed through in order without inspection; the managed handler
	 * decides their meaning.
	 */
	public void onWebViewClientReceivedError (android.webkit.WebView p0, int p1, java.lang.String p2, java.lang.String p3)
	{
		n_onWebViewClientReceivedError (p0, p1, p2, p3);
	}

	private native void n_onWebViewClientReceivedError (android.webkit.WebView p0, int p1, java.lang.String p2, java.lang.String p3);


	/**
	 * The boolean comes back from the managed handler unchanged, so the managed side alone decides
	 * whether the URL load is overridden.
	 */
	public boolean shouldOverrideUrlLoading (android.webkit.WebView p0, java.lang.String p1)
	{
		return n_shouldOverrideUrlLoading (p0, p1);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView p0, java.lang.String p1);

	private java.util.ArrayList refList;
	/**
	 * The list is created lazily, so instances that never receive references allocate nothing;
	 * added objects stay reachable from Java.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing when no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
