/*
 * Java peer through which managed .NET code implements OnValueReceivedListener, receiving two
 * strings per event. Loading the class registers the one-entry callback table with the Mono
 * runtime, and constructing it activates the managed object. onValueReceived forwards both strings
 * unchanged to a native method.
 */
package mono.com.dralatec.traceback;

public class OnValueReceivedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.dralatec.traceback.OnValueReceivedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The signature lists two String parameters, matching p0 and p1 of n_onValueReceived in
		// order.
		__md_methods = 
			"n_onValueReceived:(Ljava/lang/String;Ljava/lang/String;)V:GetOnValueReceived_Ljava_lang_String_Ljava_lang_String_Handler:Com.Dralatec.Traceback.IOnValueReceivedListenerInvoker, Dralatec.v4.9.4\n" +
			"";
		mono.android.Runtime.register ("Com.Dralatec.Traceback.IOnValueReceivedListenerImplementor, Dralatec.v4.9.4", OnValueReceivedListenerImplementor.class, __md_methods);
	}
	
	public OnValueReceivedListenerImplementor ()
	{
		super ();
		// Subclass instances skip this activation; for this class the empty signature and argument
		// array select a parameterless managed constructor.
		if (getClass () == OnValueReceivedListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Dralatec.Traceback.IOnValueReceivedListenerImplementor, Dralatec.v4.9.4",
				"", this, new java.lang.Object[] {  });
		}
	}
	

	public void onValueReceived (java.lang.String p0, java.lang.String p1)
	{
		n_onValueReceived (p0, p1);
	}
	private native void n_onValueReceived (java.lang.String p0, java.lang.String p1);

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
