/*
 * Java peer that backs an Android FileProvider with a managed Mono type: construction activates
 * the managed counterpart, and the reference list holds Java objects strongly until the runtime
 * clears them.
 */
package sm.xa.common;

public class SmFileProvider
	extends android.support.v4.content.FileProvider
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;

	// Registers this peer type with the Mono runtime; no managed method overrides are bound.
	static {
		__md_methods = "";
		mono.android.Runtime.register ("SM.XA.Common.SmFileProvider, SM.XA.Common", SmFileProvider.class, __md_methods);
	}


	public SmFileProvider ()
	{
		super ();
		// A subclass instance skips this activation, so only an exact SmFileProvider binds this
		// managed type here.
		if (getClass () == SmFileProvider.class)
			mono.android.TypeManager.Activate ("SM.XA.Common.SmFileProvider, SM.XA.Common", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
