/*
 * Java peer that routes the argument-free onFrameChanged callback of FrameListener to managed .NET
 * code. The class registers its one-entry method table with the Mono runtime when loaded and
 * activates the managed object when constructed as exactly this class. Each call is then forwarded
 * to a native method.
 */
package mono.com.dralatec.traceback;

public class FrameListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.dralatec.traceback.FrameListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The ()V signature must match the parameterless n_onFrameChanged.
		__md_methods = 
			"n_onFrameChanged:()V:GetOnFrameChangedHandler:Com.Dralatec.Traceback.IFrameListenerInvoker, Dralatec.v4.9.4\n" +
			"";
		mono.android.Runtime.register ("Com.Dralatec.Traceback.IFrameListenerImplementor, Dralatec.v4.9.4", FrameListenerImplementor.class, __md_methods);
	}
	
	public FrameListenerImplementor ()
	{
		super ();
		if (getClass () == FrameListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Dralatec.Traceback.IFrameListenerImplementor, Dralatec.v4.9.4",
				"", this, new java.lang.Object[] {  });
		}
	}
	

	public void onFrameChanged ()
	{
		n_onFrameChanged ();
	}
	private native void n_onFrameChanged ();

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
