/*
 * Routes unrecoverable error strings from the Java IResponseListener to a managed peer via Mono.
 * The static block registers the class and its single native method, the constructor activates the
 * managed instance, and onUnrecoverableError forwards the string unchanged. refList holds objects
 * passed to monodroidAddReference until monodroidClearReferences clears them.
 */
package mono.com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.IronSourceObject;

public class IronSourceObject_IResponseListenerImplementor
	implements
		mono.android.IGCUserPeer,
		IronSourceObject.IResponseListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUnrecoverableError:(Ljava/lang/String;)V:GetOnUnrecoverableError_Ljava_lang_String_Handler:Com.Ironsource.Mediationsdk.IronSourceObject/IResponseListenerInvoker, pam_ironsource_adapter\n" +
			"";
		mono.android.Runtime.register ("Com.Ironsource.Mediationsdk.IronSourceObject+IResponseListenerImplementor, pam_ironsource_adapter", IronSourceObject_IResponseListenerImplementor.class, __md_methods);
	}


	public IronSourceObject_IResponseListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class triggers activation; subclass instances skip it.
		if (getClass () == IronSourceObject_IResponseListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ironsource.Mediationsdk.IronSourceObject+IResponseListenerImplementor, pam_ironsource_adapter", "", this, new java.lang.Object[] {  });
	}

	public void onUnrecoverableError (java.lang.String p0)
	{
		n_onUnrecoverableError (p0);
	}

	private native void n_onUnrecoverableError (java.lang.String p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing, since the list is created lazily on the first add.
		if (refList != null)
			refList.clear ();
	}
}
