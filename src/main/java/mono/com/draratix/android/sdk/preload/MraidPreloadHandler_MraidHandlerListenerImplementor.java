/*
 * Forwards two timeout callbacks, hold timeout and load timeout, from Java into managed Mono code.
 * The static initializer registers both native methods under the managed implementor type, and the
 * constructor creates the managed peer. Each public method calls its own native method with no
 * arguments. refList pins objects the runtime adds until it clears them.
 */
package mono.com.draratix.android.sdk.preload;

public class MraidPreloadHandler_MraidHandlerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.preload.MraidPreloadHandler.MraidHandlerListener
{
	public static final String __md_methods;
	static {
		// Both entries share the "()V" signature and the same invoker type and differ only in
		// method name and handler getter, so each timeout reaches its own managed handler.
		__md_methods = 
			"n_onHandleMraidHoldTimeout:()V:GetOnHandleMraidHoldTimeoutHandler:Com.Draratix.Android.Sdk.Preload.MraidPreloadHandler/IMraidHandlerListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onHandleMraidLoadTimeout:()V:GetOnHandleMraidLoadTimeoutHandler:Com.Draratix.Android.Sdk.Preload.MraidPreloadHandler/IMraidHandlerListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Preload.MraidPreloadHandler+IMraidHandlerListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", MraidPreloadHandler_MraidHandlerListenerImplementor.class, __md_methods);
	}
	public MraidPreloadHandler_MraidHandlerListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == MraidPreloadHandler_MraidHandlerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Preload.MraidPreloadHandler+IMraidHandlerListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	/**
	 * Neither timeout method carries data, so the managed side learns which timeout fired only
	 * from which method runs.
	 */
	public void onHandleMraidHoldTimeout ()
	{
		n_onHandleMraidHoldTimeout ();
	}
	private native void n_onHandleMraidHoldTimeout ();
	public void onHandleMraidLoadTimeout ()
	{
		n_onHandleMraidLoadTimeout ();
	}
	private native void n_onHandleMraidLoadTimeout ();
	/**
	 * Lazily created on the first added reference; clearing empties it but keeps the instance.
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
