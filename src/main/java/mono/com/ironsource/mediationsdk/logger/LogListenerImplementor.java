/*
 * Connects the ironSource LogListener callback to the Mono runtime. The static block registers
 * this class's native method under the named managed type. Each onLog call is passed unchanged to
 * n_onLog, and refList keeps objects reachable for the peer.
 */
package mono.com.ironsource.mediationsdk.logger;


public class LogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.ironsource.mediationsdk.logger.LogListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry holds colon-separated fields: the native method, its JNI
		// signature, a handler name and the managed invoker type. The trailing empty string only
		// closes the concatenation.
		__md_methods = 
			"n_onLog:(Lcom/ironsource/mediationsdk/logger/IronSourceLogger$IronSourceTag;Ljava/lang/String;I)V:GetOnLog_Lcom_ironsource_mediationsdk_logger_IronSourceLogger_IronSourceTag_Ljava_lang_String_IHandler:Com.Ironsource.Mediationsdk.Logger.ILogListenerInvoker, pam_ironsource_adapter\n" +
			"";
		mono.android.Runtime.register ("Com.Ironsource.Mediationsdk.Logger.ILogListenerImplementor, pam_ironsource_adapter", LogListenerImplementor.class, __md_methods);
	}


	public LogListenerImplementor ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass instance skips this managed
		// activation step.
		if (getClass () == LogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ironsource.Mediationsdk.Logger.ILogListenerImplementor, pam_ironsource_adapter", "", this, new java.lang.Object[] {  });
	}


	public void onLog (com.ironsource.mediationsdk.logger.IronSourceLogger.IronSourceTag p0, java.lang.String p1, int p2)
	{
		n_onLog (p0, p1, p2);
	}

	private native void n_onLog (com.ironsource.mediationsdk.logger.IronSourceLogger.IronSourceTag p0, java.lang.String p1, int p2);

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
