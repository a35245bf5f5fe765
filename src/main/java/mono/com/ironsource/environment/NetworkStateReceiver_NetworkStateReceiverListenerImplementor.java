/*
 * Forwards network availability changes from the Java listener interface to a managed peer via
 * Mono. The static block registers the class with its one-entry native method table, the
 * constructor activates the managed side, and onNetworkAvailabilityChanged passes the boolean to a
 * native method. refList pins objects handed to monodroidAddReference until
 * monodroidClearReferences runs.
 */
package mono.com.ironsource.environment;

import com.ironsource.environment.NetworkStateReceiver;

public class NetworkStateReceiver_NetworkStateReceiverListenerImplementor
	implements
		mono.android.IGCUserPeer,
		NetworkStateReceiver.NetworkStateReceiverListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onNetworkAvailabilityChanged:(Z)V:GetOnNetworkAvailabilityChanged_ZHandler:Com.Ironsource.Environment.NetworkStateReceiver/INetworkStateReceiverListenerInvoker, pam_ironsource_adapter\n" +
			"";
		mono.android.Runtime.register ("Com.Ironsource.Environment.NetworkStateReceiver+INetworkStateReceiverListenerImplementor, pam_ironsource_adapter", NetworkStateReceiver_NetworkStateReceiverListenerImplementor.class, __md_methods);
	}


	public NetworkStateReceiver_NetworkStateReceiverListenerImplementor ()
	{
		super ();
		// Activation runs only for this exact class, not subclasses, passing an empty constructor
		// signature and no arguments.
		if (getClass () == NetworkStateReceiver_NetworkStateReceiverListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ironsource.Environment.NetworkStateReceiver+INetworkStateReceiverListenerImplementor, pam_ironsource_adapter", "", this, new java.lang.Object[] {  });
	}

	public void onNetworkAvailabilityChanged (boolean p0)
	{
		n_onNetworkAvailabilityChanged (p0);
	}

	private native void n_onNetworkAvailabilityChanged (boolean p0);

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
