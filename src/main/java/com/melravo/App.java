/*
 * An Android application class that registers itself with mono.MonoPackageManager as the context
 * when constructed, and holds objects given to monodroidAddReference until
 * monodroidClearReferences empties the list.
 */
package com.melravo;


public class App
	extends md5755ac62df87becded46baf0579fa6adc.MainApplication
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
	}


	public App ()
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
