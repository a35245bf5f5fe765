/*
 * Passes the ironSource daily-cap-released callback to the Mono runtime. The static block
 * registers the one native method, and onDailyCapReleased forwards to it with no arguments.
 * refList holds objects handed over by the runtime until they are cleared.
 */
package mono.com.ironsource.mediationsdk.utils;


public class DailyCappingListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.ironsource.mediationsdk.utils.DailyCappingListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onDailyCapReleased:()V:GetOnDailyCapReleasedHandler:Com.Ironsource.Mediationsdk.Utils.IDailyCappingListenerInvoker, pam_ironsource_adapter\n" +
			"";
		mono.android.Runtime.register ("Com.Ironsource.Mediationsdk.Utils.IDailyCappingListenerImplementor, pam_ironsource_adapter", DailyCappingListenerImplementor.class, __md_methods);
	}


	public DailyCappingListenerImplementor ()
	{
		super ();
		// A subclass instance fails this exact-class check, so it never reaches Activate from
		// here.
		if (getClass () == DailyCappingListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ironsource.Mediationsdk.Utils.IDailyCappingListenerImplementor, pam_ironsource_adapter", "", this, new java.lang.Object[] {  });
	}


	public void onDailyCapReleased ()
	{
		n_onDailyCapReleased ();
	}

	private native void n_onDailyCapReleased ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add. Duplicates and nulls are appended as given.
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
