/*
 * Java peer of a Mono application class: the constructor hands this Application to
 * MonoPackageManager, and refList keeps objects given to monodroidAddReference until
 * monodroidClearReferences empties it.
 */
package md5755ac62df87becded46baf0579fa6adc;


public class MainApplication
	extends android.app.Application
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
	}


	public MainApplication ()
	{
		mono.MonoPackageManager.setContext (this);
	}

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
