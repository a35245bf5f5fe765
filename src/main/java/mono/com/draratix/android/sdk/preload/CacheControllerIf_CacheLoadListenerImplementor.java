/*
 * Forwards one cache callback, onCacheJournalLoaded, from Java into managed Mono code. The static
 * initializer registers the native method before any instance exists, the constructor activates
 * the managed peer, and the public method calls the native method with no arguments.
 */
package mono.com.draratix.android.sdk.preload;

public class CacheControllerIf_CacheLoadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.preload.CacheControllerIf.CacheLoadListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCacheJournalLoaded:()V:GetOnCacheJournalLoadedHandler:Com.Draratix.Android.Sdk.Preload.ICacheControllerIfCacheLoadListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Preload.ICacheControllerIfCacheLoadListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", CacheControllerIf_CacheLoadListenerImplementor.class, __md_methods);
	}
	public CacheControllerIf_CacheLoadListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == CacheControllerIf_CacheLoadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Preload.ICacheControllerIfCacheLoadListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	public void onCacheJournalLoaded ()
	{
		n_onCacheJournalLoaded ();
	}
	private native void n_onCacheJournalLoaded ();
	/**
	 * Holds strong Java references added by the runtime, so those objects stay reachable from this
	 * peer until monodroidClearReferences empties the list.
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
