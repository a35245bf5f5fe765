/*
 * Passes the six ad lifecycle callbacks of the mediation listener into managed code. The static
 * block registers a six-entry method table with the Mono runtime before any instance exists. The
 * constructor links an instance of this exact class to its managed peer. Every public method
 * forwards its arguments unchanged to a native counterpart, and the monodroid reference methods
 * hold objects for the peer until cleared.
 */
package mono.com.applovin.mediation;

public class MaxAdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.MaxAdListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries must match the native declarations below by name and signature. For instance,
		// (Ljava/lang/String;I)V for load failure reads as a String and an int returning void,
		// while the display-failure entry takes a MaxAd and an int.
		__md_methods = 
			"n_onAdClicked:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdClicked_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"n_onAdDisplayFailed:(Lcom/applovin/mediation/MaxAd;I)V:GetOnAdDisplayFailed_Lcom_applovin_mediation_MaxAd_IHandler:Com.Applovin.Mediation.IMaxAdListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"n_onAdDisplayed:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdDisplayed_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"n_onAdHidden:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdHidden_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"n_onAdLoadFailed:(Ljava/lang/String;I)V:GetOnAdLoadFailed_Ljava_lang_String_IHandler:Com.Applovin.Mediation.IMaxAdListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"n_onAdLoaded:(Lcom/applovin/mediation/MaxAd;)V:GetOnAdLoaded_Lcom_applovin_mediation_MaxAd_Handler:Com.Applovin.Mediation.IMaxAdListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Mediation.IMaxAdListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.6", MaxAdListenerImplementor.class, __md_methods);
	}
	
	public MaxAdListenerImplementor ()
	{
		super ();
		if (getClass () == MaxAdListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Mediation.IMaxAdListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.6", "", this, new java.lang.Object[] {  });
	}
	

	public void onAdClicked (com.applovin.mediation.MaxAd p0)
	{
		n_onAdClicked (p0);
	}

	private native void n_onAdClicked (com.applovin.mediation.MaxAd p0);


	public void onAdDisplayFailed (com.applovin.mediation.MaxAd p0, int p1)
	{
		n_onAdDisplayFailed (p0, p1);
	}

	private native void n_onAdDisplayFailed (com.applovin.mediation.MaxAd p0, int p1);


	public void onAdDisplayed (com.applovin.mediation.MaxAd p0)
	{
		n_onAdDisplayed (p0);
	}

	private native void n_onAdDisplayed (com.applovin.mediation.MaxAd p0);


	public void onAdHidden (com.applovin.mediation.MaxAd p0)
	{
		n_onAdHidden (p0);
	}

	private native void n_onAdHidden (com.applovin.mediation.MaxAd p0);


	/**
	 * Unlike the other callbacks, this one receives a String and an int rather than a MaxAd.
	 */
	public void onAdLoadFailed (java.lang.String p0, int p1)
	{
		n_onAdLoadFailed (p0, p1);
	}

	private native void n_onAdLoadFailed (java.lang.String p0, int p1);


	public void onAdLoaded (com.applovin.mediation.MaxAd p0)
	{
		n_onAdLoaded (p0);
	}

	private native void n_onAdLoaded (com.applovin.mediation.MaxAd p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Leaves the list allocated and empty, so later adds reuse it; calling this before any add
	 * does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
