/*
 * Java peer of SM.XA.Common.SafeActivity: the static block registers it with the Mono runtime, and
 * the constructor activates the managed instance only for this exact class, not subclasses.
 */
package md5755ac62df87becded46baf0579fa6adc;


public class SafeActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("SM.XA.Common.SafeActivity, SM.XA.Common", SafeActivity.class, __md_methods);
	}


	public SafeActivity ()
	{
		super ();
		if (getClass () == SafeActivity.class)
			mono.android.TypeManager.Activate ("SM.XA.Common.SafeActivity, SM.XA.Common", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Created on the first add; cleared but kept by monodroidClearReferences.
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
