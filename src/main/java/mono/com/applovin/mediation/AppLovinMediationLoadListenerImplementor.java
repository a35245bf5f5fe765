/*
 * Java peer through which managed .NET code receives AppLovin mediation load results. Class
 * loading registers the two-entry callback table with the Mono runtime, and construction activates
 * the managed object. adLoaded and failedToLoadAd hand their single argument straight to native
 * methods bound to managed handlers.
 */
package mono.com.applovin.mediation;

public class AppLovinMediationLoadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.AppLovinMediationLoadListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries follow the name:signature:handler:invoker-and-assembly layout and must stay in
		// step with n_adLoaded and n_failedToLoadAd.
		__md_methods = 
			"n_adLoaded:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;)V:GetAdLoaded_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Handler:Com.Applovin.Mediation.IAppLovinMediationLoadListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"n_failedToLoadAd:(Lcom/applovin/mediation/AppLovinMediationErrorCode;)V:GetFailedToLoadAd_Lcom_applovin_mediation_AppLovinMediationErrorCode_Handler:Com.Applovin.Mediation.IAppLovinMediationLoadListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Mediation.IAppLovinMediationLoadListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.0", AppLovinMediationLoadListenerImplementor.class, __md_methods);
	}
	
	public AppLovinMediationLoadListenerImplementor ()
	{
		super ();
		// Activation happens only for this exact class, not for a subclass instance.
		if (getClass () == AppLovinMediationLoadListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Applovin.Mediation.IAppLovinMediationLoadListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.0",
				"", this, new java.lang.Object[] {  });
		}
	}
	

	public void adLoaded (com.applovin.mediation.AppLovinMediatedAdInfo p0)
	{
		n_adLoaded (p0);
	}
	private native void n_adLoaded (com.applovin.mediation.AppLovinMediatedAdInfo p0);


	public void failedToLoadAd (com.applovin.mediation.AppLovinMediationErrorCode p0)
	{
		n_failedToLoadAd (p0);
	}
	private native void n_failedToLoadAd (com.applovin.mediation.AppLovinMediationErrorCode p0);

	/**
	 * Lazily created list that pins objects for the managed side until monodroidClearReferences
	 * empties it.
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
