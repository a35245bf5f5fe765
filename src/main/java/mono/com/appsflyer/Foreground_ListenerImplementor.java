/*
 * Lets Java code deliver app foreground and background events to a managed .NET peer through Mono.
 * The static block registers this class and its native method table with the runtime, the
 * constructor binds a managed instance, and each listener method hands its argument straight to a
 * matching native method. refList keeps objects passed to monodroidAddReference reachable from
 * Java until monodroidClearReferences empties it.
 */
package mono.com.appsflyer;

public class Foreground_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appsflyer.Foreground.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each colon-separated entry names the native method, its JNI signature, the managed
		// handler getter and the invoker type; the empty string ends the table.
		__md_methods = 
			"n_onBecameBackground:(Landroid/content/Context;)V:GetOnBecameBackground_Landroid_content_Context_Handler:Com.Appsflyer.Foreground/IListenerInvoker, AppsFlyerXamarinBindingAndroid\n" +
			"n_onBecameForeground:(Landroid/app/Activity;)V:GetOnBecameForeground_Landroid_app_Activity_Handler:Com.Appsflyer.Foreground/IListenerInvoker, AppsFlyerXamarinBindingAndroid\n" +
			"";
		mono.android.Runtime.register ("Com.Appsflyer.Foreground+IListenerImplementor, AppsFlyerXamarinBindingAndroid", Foreground_ListenerImplementor.class, __md_methods);
	}


	public Foreground_ListenerImplementor ()
	{
		super ();
		if (getClass () == Foreground_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appsflyer.Foreground+IListenerImplementor, AppsFlyerXamarinBindingAndroid", "", this, new java.lang.Object[] {  });
	}

	public void onBecameBackground (android.content.Context p0)
	{
		n_onBecameBackground (p0);
	}

	private native void n_onBecameBackground (android.content.Context p0);


	public void onBecameForeground (android.app.Activity p0)
	{
		n_onBecameForeground (p0);
	}

	private native void n_onBecameForeground (android.app.Activity p0);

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
