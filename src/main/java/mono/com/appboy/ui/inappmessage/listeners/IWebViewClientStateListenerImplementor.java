/*
 * Forwards a web view client's page-finished callback into managed code. The static block
 * registers the native method table with the Mono runtime, the constructor binds the instance to a
 * managed peer, and onPageFinished calls straight into the native method.
 */
package mono.com.appboy.ui.inappmessage.listeners;

public class IWebViewClientStateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature ()V declares no arguments and a void result.
		__md_methods = 
			"n_onPageFinished:()V:GetOnPageFinishedHandler:Com.Appboy.UI.Inappmessage.Listeners.IWebViewClientStateListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Appboy.UI.Inappmessage.Listeners.IWebViewClientStateListenerImplementor, AppboyPlatform.AndroidBinding", IWebViewClientStateListenerImplementor.class, __md_methods);
	}
	
	public IWebViewClientStateListenerImplementor ()
	{
		super ();
		if (getClass () == IWebViewClientStateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.Inappmessage.Listeners.IWebViewClientStateListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}
	

	public void onPageFinished ()
	{
		n_onPageFinished ();
	}

	private native void n_onPageFinished ();

	/**
	 * Created on the first add; clearing empties it but keeps the list itself.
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
