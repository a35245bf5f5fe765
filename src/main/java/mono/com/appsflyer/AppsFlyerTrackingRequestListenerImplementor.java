/*
 * Bridges a Java listener interface to a managed .NET implementation under the Mono Android
 * runtime. The static block registers the native bindings and the constructor activates the
 * managed peer. Each callback, failure with a message string or success, forwards unchanged to a
 * private native method that the managed side handles.
 */
package mono.com.appsflyer;

public class AppsFlyerTrackingRequestListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appsflyer.AppsFlyerTrackingRequestListener
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry names a native method, its JNI signature, the managed
		// handler getter and the managed invoker type with its assembly.
		__md_methods = 
			"n_onTrackingRequestFailure:(Ljava/lang/String;)V:GetOnTrackingRequestFailure_Ljava_lang_String_Handler:Com.Appsflyer.IAppsFlyerTrackingRequestListenerInvoker, AppsFlyerXamarinBindingAndroid\n" +
			"n_onTrackingRequestSuccess:()V:GetOnTrackingRequestSuccessHandler:Com.Appsflyer.IAppsFlyerTrackingRequestListenerInvoker, AppsFlyerXamarinBindingAndroid\n" +
			"";
		mono.android.Runtime.register ("Com.Appsflyer.IAppsFlyerTrackingRequestListenerImplementor, AppsFlyerXamarinBindingAndroid", AppsFlyerTrackingRequestListenerImplementor.class, __md_methods);
	}


	public AppsFlyerTrackingRequestListenerImplementor ()
	{
		// Only an exact instance of this class activates its managed peer here, with an empty
		// constructor signature and no arguments.
		if (getClass () == AppsFlyerTrackingRequestListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appsflyer.IAppsFlyerTrackingRequestListenerImplementor, AppsFlyerXamarinBindingAndroid", "", this, new java.lang.Object[] {  });
	}


	public void onTrackingRequestFailure (java.lang.String p0)
	{
		n_onTrackingRequestFailure (p0);
	}

	private native void n_onTrackingRequestFailure (java.lang.String p0);


	public void onTrackingRequestSuccess ()
	{
		n_onTrackingRequestSuccess ();
	}

	private native void n_onTrackingRequestSuccess ();

	private java.util.ArrayList refList;
	/**
	 * Added objects stay strongly referenced from Java until monodroidClearReferences empties the
	 * list, which is created on the first add.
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
