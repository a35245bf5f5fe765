/*
 * Delivers web client error reports to managed code. onReceivedError hands its single String to a
 * native method that the static block binds to a managed handler, and the constructor creates the
 * managed peer for direct instances.
 */
package mono.com.vungle.warren.ui.view;

public class WebViewAPI_WebClientErrorListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.ui.view.WebViewAPI.WebClientErrorListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReceivedError:(Ljava/lang/String;)V:GetOnReceivedError_Ljava_lang_String_Handler:Com.Vungle.Warren.UI.View.IWebViewAPIWebClientErrorListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"";
		mono.android.Runtime.register ("Com.Vungle.Warren.UI.View.IWebViewAPIWebClientErrorListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", WebViewAPI_WebClientErrorListenerImplementor.class, __md_methods);
	}


	public WebViewAPI_WebClientErrorListenerImplementor ()
	{
		super ();
		if (getClass () == WebViewAPI_WebClientErrorListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Vungle.Warren.UI.View.IWebViewAPIWebClientErrorListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", "", this, new java.lang.Object[] {  });
	}


	public void onReceivedError (java.lang.String p0)
	{
		n_onReceivedError (p0);
	}

	private native void n_onReceivedError (java.lang.String p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing empties the list but keeps it allocated. If no reference was ever added, the list
	 * is still null and this call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
