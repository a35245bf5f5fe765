/*
 * Java peer that lets managed .NET code implement AdListener, receiving ad-closed and ad-displayed
 * events with a string and an ad type. The callback table is registered once at class load, and
 * the managed object is activated at construction. Each event is forwarded unchanged to a native
 * method.
 */
package mono.com.dralatec.traceback;

public class AdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.dralatec.traceback.AdListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two entries, one per n_ method; the Advertising$AdType in each signature is the JVM name
		// for the nested AdType type.
		__md_methods = 
			"n_adClosed:(Ljava/lang/String;Lcom/dralatec/traceback/Advertising$AdType;)V:GetAdClosed_Ljava_lang_String_Lcom_dralatec_traceback_Advertising_AdType_Handler:Com.Dralatec.Traceback.IAdListenerInvoker, Dralatec.v4.9.4\n" +
			"n_adDisplayed:(Ljava/lang/String;Lcom/dralatec/traceback/Advertising$AdType;)V:GetAdDisplayed_Ljava_lang_String_Lcom_dralatec_traceback_Advertising_AdType_Handler:Com.Dralatec.Traceback.IAdListenerInvoker, Dralatec.v4.9.4\n" +
			"";
		mono.android.Runtime.register ("Com.Dralatec.Traceback.IAdListenerImplementor, Dralatec.v4.9.4", AdListenerImplementor.class, __md_methods);
	}
	
	public AdListenerImplementor ()
	{
		super ();
		if (getClass () == AdListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Dralatec.Traceback.IAdListenerImplementor, Dralatec.v4.9.4",
				"", this, new java.lang.Object[] {  });
		}
	}
	

	public void adClosed (java.lang.String p0, com.dralatec.traceback.Advertising.AdType p1)
	{
		n_adClosed (p0, p1);
	}
	private native void n_adClosed (java.lang.String p0, com.dralatec.traceback.Advertising.AdType p1);


	public void adDisplayed (java.lang.String p0, com.dralatec.traceback.Advertising.AdType p1)
	{
		n_adDisplayed (p0, p1);
	}
	private native void n_adDisplayed (java.lang.String p0, com.dralatec.traceback.Advertising.AdType p1);

	/**
	 * Grows with every monodroidAddReference call, duplicates included, until cleared.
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
