/*
 * Connects the Java rewarded video manager listener to a managed peer via Mono, covering load
 * results, the open, start, end and close cycle, clicks, rewards and show failures. The static
 * block registers nine native methods with the runtime, the constructor activates the managed
 * instance, and every public callback passes its arguments unchanged to its native counterpart.
 * refList keeps objects given to monodroidAddReference reachable from Java until
 * monodroidClearReferences empties the list.
 */
package mono.com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.LWSRvManagerListener;

public class LWSRvManagerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		LWSRvManagerListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line gives the name, JNI signature, handler getter and invoker type, separated by
		// colons; the signatures mirror the native declarations below, and the empty string closes
		// the table.
		__md_methods = 
			"n_onLoadError:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnLoadError_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onLoadSuccess:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnLoadSuccess_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdClicked:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;Lcom/ironsource/mediationsdk/model/Placement;)V:GetOnRewardedVideoAdClicked_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Lcom_ironsource_mediationsdk_model_Placement_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdClosed:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnRewardedVideoAdClosed_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdEnded:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnRewardedVideoAdEnded_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdOpened:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnRewardedVideoAdOpened_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdRewarded:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;Lcom/ironsource/mediationsdk/model/Placement;)V:GetOnRewardedVideoAdRewarded_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Lcom_ironsource_mediationsdk_model_Placement_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdShowFailed:(Lcom/ironsource/mediationsdk/logger/IronSourceError;Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnRewardedVideoAdShowFailed_Lcom_ironsource_mediationsdk_logger_IronSourceError_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"n_onRewardedVideoAdStarted:(Lcom/ironsource/mediationsdk/LWSProgRvSmash;)V:GetOnRewardedVideoAdStarted_Lcom_ironsource_mediationsdk_LWSProgRvSmash_Handler:Com.Ironsource.Mediationsdk.ILWSRvManagerListenerInvoker, pam_ironsource_adapter\n" +
			"";
		// The managed name has no '+' separator, matching a Java interface that is top-level
		// rather than nested as in the other listener bindings.
		mono.android.Runtime.register ("Com.Ironsource.Mediationsdk.ILWSRvManagerListenerImplementor, pam_ironsource_adapter", LWSRvManagerListenerImplementor.class, __md_methods);
	}


	public LWSRvManagerListenerImplementor ()
	{
		super ();
		// Activation is skipped for subclasses, so only an exact instance of this class binds
		// itself to a new managed peer, with no constructor arguments.
		if (getClass () == LWSRvManagerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ironsource.Mediationsdk.ILWSRvManagerListenerImplementor, pam_ironsource_adapter", "", this, new java.lang.Object[] {  });
	}

	/**
	 * Load success and load error each forward only the smash instance, to separate native
	 * methods.
	 */
	public void onLoadError (com.ironsource.mediationsdk.LWSProgRvSmash p0)
	{
		n_onLoadError (p0);
	}

	private native void n_onLoadError (com.ironsource.mediationsdk.LWSProgRvSmash p0);


	public void onLoadSuccess (com.ironsource.mediationsdk.LWSProgRvSmash p0)
	{
		n_onLoadSuccess (p0);
	}

	private native void n_onLoadSuccess (com.ironsource.mediationsdk.LWSProgRvSmash p0);


	/**
	 * Click and reward events pass the smash together with the Placement, in that order, matching
	 * the two-argument JNI signatures.
	 */
	public void onRewardedVideoAdClicked (com.ironsource.mediationsdk.LWSProgRvSmash p0, com.ironsource.mediationsdk.model.Placement p1)
	{
		n_onRewardedVideoAdClicked (p0, p1);
	}

	private native void n_onRewardedVideoAdClicked (com.ironsource.mediationsdk.LWSProgRvSmash p0, com.ironsource.mediationsdk.model.Placement p1);


	public void onRewardedVideoAdClosed (com.ironsource.mediationsdk.LWSProgRvSmash p0)
	{
		n_onRewardedVideoAdClosed (p0);
	}

	private native void n_onRewardedVideoAdClosed (com.ironsource.mediationsdk.LWSProgRvSmash p0);


	public void onRewardedVideoAdEnded (com.ironsource.mediationsdk.LWSProgRvSmash p0)
	{
		n_onRewardedVideoAdEnded (p0);
	}

	private native void n_onRewardedVideoAdEnded (com.ironsource.mediationsdk.LWSProgRvSmash p0);


	public void onRewardedVideoAdOpened (com.ironsource.mediationsdk.LWSProgRvSmash p0)
	{
		n_onRewardedVideoAdOpened (p0);
	}

	private native void n_onRewardedVideoAdOpened (com.ironsource.mediationsdk.LWSProgRvSmash p0);


	/**
	 * Same argument order as onRewardedVideoAdClicked: smash first, then placement.
	 */
	public void onRewardedVideoAdRewarded (com.ironsource.mediationsdk.LWSProgRvSmash p0, com.ironsource.mediationsdk.model.Placement p1)
	{
		n_onRewardedVideoAdRewarded (p0, p1);
	}

	private native void n_onRewardedVideoAdRewarded (com.ironsource.mediationsdk.LWSProgRvSmash p0, com.ironsource.mediationsdk.model.Placement p1);


	/**
	 * Show failure puts the IronSourceError first and the smash second, the reverse of the
	 * placement-bearing callbacks, so this order must be kept when changing the signature.
	 */
	public void onRewardedVideoAdShowFailed (com.ironsource.mediationsdk.logger.IronSourceError p0, com.ironsource.mediationsdk.LWSProgRvSmash p1)
	{
		n_onRewardedVideoAdShowFailed (p0, p1);
	}

	private native void n_onRewardedVideoAdShowFailed (com.ironsource.mediationsdk.logger.IronSourceError p0, com.ironsource.mediationsdk.LWSProgRvSmash p1);


	public void onRewardedVideoAdStarted (com.ironsource.mediationsdk.LWSProgRvSmash p0)
	{
		n_onRewardedVideoAdStarted (p0);
	}

	private native void n_onRewardedVideoAdStarted (com.ironsource.mediationsdk.LWSProgRvSmash p0);

	private java.util.ArrayList refList;
	/**
	 * Creates the list on first use, so instances that never receive a reference allocate none.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; does nothing if no reference was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
