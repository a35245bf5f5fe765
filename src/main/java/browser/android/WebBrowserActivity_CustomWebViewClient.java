/*
 * Java peer for a managed WebViewClient nested in the browser activity. The static block registers
 * four WebView callbacks with the Mono runtime, and the constructor activates the managed object
 * only for this exact class. Each callback override passes its arguments unchanged to a native
 * method and returns that method's boolean where one exists. The two shouldOverrideUrlLoading
 * overloads share one native name and differ only by signature, so both registry entries are
 * needed for each to resolve. refList keeps objects the runtime adds until
 * monodroidClearReferences empties it.
 */
package browser.android;

public class WebBrowserActivity_CustomWebViewClient
	extends android.webkit.WebViewClient
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The two n_shouldOverrideUrlLoading entries differ only in their JNI signature, one
		// taking a String and one a WebResourceRequest, and each maps to its own handler.
		__md_methods = 
			"n_onPageFinished:(Landroid/webkit/WebView;Ljava/lang/String;)V:GetOnPageFinished_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_onReceivedError:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V:GetOnReceivedError_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Landroid_webkit_WebResourceError_Handler\n" +
			"n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Ljava/lang/String;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Ljava_lang_String_Handler\n" +
			"n_shouldOverrideUrlLoading:(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z:GetShouldOverrideUrlLoading_Landroid_webkit_WebView_Landroid_webkit_WebResourceRequest_Handler\n" +
			"";
		mono.android.Runtime.register ("Browser.Ng.Android.WebBrowserActivity+CustomWebViewClient, Browser.Ng.Android", WebBrowserActivity_CustomWebViewClient.class, __md_methods);
	}


	public WebBrowserActivity_CustomWebViewClient ()
	{
		super ();
		// Activation is limited to the exact class, so a subclass's constructor can activate its
		// own managed type.
		if (getClass () == WebBrowserActivity_CustomWebViewClient.class)
			mono.android.TypeManager.Activate ("Browser.Ng.Android.WebBrowserActivity+CustomWebViewClient, Browser.Ng.Android", "", this, new java.lang.Object[] {  });
	}


	public void onPageFinished (android.webkit.WebView p0, java.lang.String p1)
	{
		n_onPageFinished (p0, p1);
	}

	private native void n_onPageFinished (android.webkit.WebView p0, java.lang.String p1);


	public void onReceivedError (android.webkit.WebView p0, android.webkit.WebResourceRequest p1, android.webkit.WebResourceError p2)
	{
		n_onReceivedError (p0, p1, p2);
	}

	private native void n_onReceivedError (android.webkit.WebView p0, android.webkit.WebResourceRequest p1, android.webkit.WebResourceError p2);


	/**
	 * WebView calls this String overload on older platform levels and the WebResourceRequest
	 * overload below on newer ones, so both must forward.
	 */
	public boolean shouldOverrideUrlLoading (android.webkit.WebView p0, java.lang.String p1)
	{
		return n_shouldOverrideUrlLoading (p0, p1);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView p0, java.lang.String p1);


	public boolean shouldOverrideUrlLoading (android.webkit.WebView p0, android.webkit.WebResourceRequest p1)
	{
		return n_shouldOverrideUrlLoading (p0, p1);
	}

	private native boolean n_shouldOverrideUrlLoading (android.webkit.WebView p0, android.webkit.WebResourceRequest p1);

	/**
	 * This is created on the first monodroidAddReference call, so clearing before any add is a
	 * no-op.
	 */
	private java.util.ArrayList refList;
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
