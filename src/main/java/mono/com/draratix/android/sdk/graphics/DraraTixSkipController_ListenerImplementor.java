/*
 * Bridges one Java listener callback into managed Mono code. The static initializer registers this
 * class and its single native method, and the constructor then creates the managed peer.
 * onSkipOffsetReached forwards straight to that native method, and refList lets the runtime keep
 * Java objects reachable from this peer.
 */
package mono.com.draratix.android.sdk.graphics;

public class DraraTixSkipController_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.graphics.DraraTixSkipController.Listener
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry holds four colon-separated parts: the native method name,
		// its JNI signature, the managed handler getter and the invoker type. Here "()V" means no
		// arguments and no return value.
		__md_methods = 
			"n_onSkipOffsetReached:()V:GetOnSkipOffsetReachedHandler:Com.Draratix.Android.Sdk.Graphics.DraraTixSkipController/IListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Graphics.DraraTixSkipController+IListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", DraraTixSkipController_ListenerImplementor.class, __md_methods);
	}
	public DraraTixSkipController_ListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == DraraTixSkipController_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Graphics.DraraTixSkipController+IListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	public void onSkipOffsetReached ()
	{
		n_onSkipOffsetReached ();
	}
	private native void n_onSkipOffsetReached ();
	/**
	 * Stays null until the first monodroidAddReference call, so peers that never get a reference
	 * allocate no list.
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
