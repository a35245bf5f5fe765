/*
 * Forwards visibility changes of the web view to managed .NET code. The static block registers the
 * single native callback and the constructor activates the managed peer. onVisibilityChanged hands
 * its boolean straight to that native method.
 */
package mono.com.draratix.android.sdk.activity;

public class DraraTixWebView_OnVisibilityChangedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.activity.DraraTixWebView.OnVisibilityChangedListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onVisibilityChanged:(Z)V:GetOnVisibilityChanged_ZHandler:Com.Draratix.Android.Sdk.Activity.DraraTixWebView/IOnVisibilityChangedListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Activity.DraraTixWebView+IOnVisibilityChangedListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", DraraTixWebView_OnVisibilityChangedListenerImplementor.class, __md_methods);
	}


	public DraraTixWebView_OnVisibilityChangedListenerImplementor ()
	{
		// Activation happens only for exact instances of this class, not for subclasses.
		if (getClass () == DraraTixWebView_OnVisibilityChangedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Activity.DraraTixWebView+IOnVisibilityChangedListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}


	public void onVisibilityChanged (boolean p0)
	{
		n_onVisibilityChanged (p0);
	}

	private native void n_onVisibilityChanged (boolean p0);

	private java.util.ArrayList refList;
	/**
	 * Keeps objects referenced by the managed peer reachable from Java until the list is cleared;
	 * the list is created on first use.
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
