/*
 * Lets managed .NET code receive initialization results through the Java initialization listener.
 * Registration in the static block maps the two no-argument callbacks to managed handlers. The
 * constructor activates the managed peer, and each public callback forwards to its native
 * counterpart.
 */
package mono.com.draratix.android.sdk.core;

public class DraraTixIf_DraraTixInitializationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.core.DraraTixIf.DraraTixInitializationListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_initializationComplete:()V:GetInitializationCompleteHandler:Com.Draratix.Android.Sdk.Core.IDraraTixIfDraraTixInitializationListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_initializationFailed:()V:GetInitializationFailedHandler:Com.Draratix.Android.Sdk.Core.IDraraTixIfDraraTixInitializationListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// The managed type name registered here matches the one passed to TypeManager.Activate in
		// the constructor, so both refer to the same peer type.
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Core.IDraraTixIfDraraTixInitializationListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", DraraTixIf_DraraTixInitializationListenerImplementor.class, __md_methods);
	}


	public DraraTixIf_DraraTixInitializationListenerImplementor ()
	{
		if (getClass () == DraraTixIf_DraraTixInitializationListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Core.IDraraTixIfDraraTixInitializationListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}


	public void initializationComplete ()
	{
		n_initializationComplete ();
	}

	private native void n_initializationComplete ();


	/**
	 * No reason is passed with a failure; both outcomes are plain void calls.
	 */
	public void initializationFailed ()
	{
		n_initializationFailed ();
	}

	private native void n_initializationFailed ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing empties the list but keeps it allocated; with no prior add it does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
