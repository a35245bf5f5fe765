/*
 * Routes network change notifications to managed code. onChanged forwards its int to a native
 * method that the static block registers against a managed handler.
 */
package mono.com.vungle.warren.utility;

public class NetworkProvider_NetworkListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.utility.NetworkProvider.NetworkListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onChanged:(I)V:GetOnChanged_IHandler:Com.Vungle.Warren.Utility.NetworkProvider/INetworkListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"";
		mono.android.Runtime.register ("Com.Vungle.Warren.Utility.NetworkProvider+INetworkListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", NetworkProvider_NetworkListenerImplementor.class, __md_methods);
	}


	public NetworkProvider_NetworkListenerImplementor ()
	{
		super ();
		// Activate receives the managed type name, an empty signature string and no arguments,
		// which matches this parameterless Java constructor.
		if (getClass () == NetworkProvider_NetworkListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Vungle.Warren.Utility.NetworkProvider+INetworkListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", "", this, new java.lang.Object[] {  });
	}


	public void onChanged (int p0)
	{
		n_onChanged (p0);
	}

	private native void n_onChanged (int p0);

	private java.util.ArrayList refList;
	/**
	 * Duplicates are kept: adding the same object twice stores it twice, and a later clear drops
	 * both entries.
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
