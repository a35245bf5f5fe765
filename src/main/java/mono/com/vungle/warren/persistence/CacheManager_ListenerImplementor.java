/*
 * Forwards the no-argument cache-change callback to managed code. onCacheChanged calls a native
 * method that the static block binds, by name and signature, to a managed handler.
 */
package mono.com.vungle.warren.persistence;

public class CacheManager_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.persistence.CacheManager.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCacheChanged:()V:GetOnCacheChangedHandler:Com.Vungle.Warren.Persistence.CacheManager/IListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"";
		mono.android.Runtime.register ("Com.Vungle.Warren.Persistence.CacheManager+IListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", CacheManager_ListenerImplementor.class, __md_methods);
	}


	public CacheManager_ListenerImplementor ()
	{
		super ();
		// A subclass fails this exact-class check and skips activation here, so only a direct
		// instance creates its managed peer in this constructor, with no arguments.
		if (getClass () == CacheManager_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Vungle.Warren.Persistence.CacheManager+IListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", "", this, new java.lang.Object[] {  });
	}


	public void onCacheChanged ()
	{
		n_onCacheChanged ();
	}

	private native void n_onCacheChanged ();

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
