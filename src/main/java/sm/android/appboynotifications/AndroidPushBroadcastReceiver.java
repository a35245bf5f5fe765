/*
 * Receives Android broadcasts and hands them to managed code. onReceive passes the Context and
 * Intent to a native method that the static block binds to a managed handler, so the Java side
 * does nothing with the broadcast beyond forwarding it.
 */
package sm.android.appboynotifications;

public class AndroidPushBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// This entry ends at the handler name and has no invoker type as a fourth field.
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("SM.XA.PushNotifications.AppboyNotifications.AndroidPushBroadcastReceiver, SM.XA.PushNotifications", AndroidPushBroadcastReceiver.class, __md_methods);
	}


	public AndroidPushBroadcastReceiver ()
	{
		super ();
		if (getClass () == AndroidPushBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("SM.XA.PushNotifications.AppboyNotifications.AndroidPushBroadcastReceiver, SM.XA.PushNotifications", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		n_onReceive (p0, p1);
	}

	private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

	private java.util.ArrayList refList;
	/**
	 * Each add keeps obj strongly reachable from this receiver until monodroidClearReferences
	 * runs.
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
