/*
 * Exposes a managed .NET listener for the outcome of a JS update as a Java listener. The static
 * block binds the two native methods and the constructor activates the managed peer.
 * updateComplete and updateFailed each forward with no arguments.
 */
package mono.com.draratix.android.sdk.core;

public class DraraTixController_HyprMXJSUpdateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.core.DraraTixController.HyprMXJSUpdateListener
{
	public static final String __md_methods;
	static {
		// Both entries carry the signature ()V, matching the no-argument void native methods
		// declared below.
		__md_methods = 
			"n_updateComplete:()V:GetUpdateCompleteHandler:Com.Draratix.Android.Sdk.Core.DraraTixController/IHyprMXJSUpdateListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_updateFailed:()V:GetUpdateFailedHandler:Com.Draratix.Android.Sdk.Core.DraraTixController/IHyprMXJSUpdateListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Core.DraraTixController+IHyprMXJSUpdateListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", DraraTixController_HyprMXJSUpdateListenerImplementor.class, __md_methods);
	}


	public DraraTixController_HyprMXJSUpdateListenerImplementor ()
	{
		if (getClass () == DraraTixController_HyprMXJSUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Core.DraraTixController+IHyprMXJSUpdateListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}


	public void updateComplete ()
	{
		n_updateComplete ();
	}

	private native void n_updateComplete ();


	/**
	 * A failure carries no detail, so the managed handler receives only the call itself.
	 */
	public void updateFailed ()
	{
		n_updateFailed ();
	}

	private native void n_updateFailed ();

	private java.util.ArrayList refList;
	/**
	 * References added here stay alive from Java until monodroidClearReferences runs; the list is
	 * allocated lazily.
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
