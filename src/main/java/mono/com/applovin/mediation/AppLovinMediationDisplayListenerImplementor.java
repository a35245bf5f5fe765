/*
 * Java-side peer that lets managed .NET code act as an AppLovin mediation display listener.
 * Loading the class registers it with the Mono runtime under a managed type name, together with a
 * table of its native callbacks, and constructing it activates the managed counterpart. Each
 * listener method hands its arguments unchanged to a matching native method that the runtime binds
 * to a managed handler. refList keeps Java objects reachable on behalf of the managed side.
 */
package mono.com.applovin.mediation;

public class AppLovinMediationDisplayListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.mediation.AppLovinMediationDisplayListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry has colon-separated fields: the native Java method name,
		// its JVM signature, the managed handler getter, and the managed invoker type with its
		// assembly. The six entries must match the six n_ methods below by name and signature.
		__md_methods = 
			"n_adClicked:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;)V:GetAdClicked_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Handler:Com.Applovin.Mediation.IAppLovinMediationDisplayListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"n_adDisplayed:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;)V:GetAdDisplayed_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Handler:Com.Applovin.Mediation.IAppLovinMediationDisplayListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"n_adHidden:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;)V:GetAdHidden_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Handler:Com.Applovin.Mediation.IAppLovinMediationDisplayListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"n_failedToDisplayAd:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;Lcom/applovin/mediation/AppLovinMediationErrorCode;)V:GetFailedToDisplayAd_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Lcom_applovin_mediation_AppLovinMediationErrorCode_Handler:Com.Applovin.Mediation.IAppLovinMediationDisplayListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"n_rewardRejected:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;Ljava/util/Map;)V:GetRewardRejected_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Ljava_util_Map_Handler:Com.Applovin.Mediation.IAppLovinMediationDisplayListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"n_rewardVerified:(Lcom/applovin/mediation/AppLovinMediatedAdInfo;Ljava/util/Map;)V:GetRewardVerified_Lcom_applovin_mediation_AppLovinMediatedAdInfo_Ljava_util_Map_Handler:Com.Applovin.Mediation.IAppLovinMediationDisplayListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.0\n" +
			"";
		// Runs once when the class initialises, so the native methods are bound before any
		// instance exists or any callback can fire.
		mono.android.Runtime.register ("Com.Applovin.Mediation.IAppLovinMediationDisplayListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.0", AppLovinMediationDisplayListenerImplementor.class, __md_methods);
	}
	
	public AppLovinMediationDisplayListenerImplementor ()
	{
		super ();
		// The exact-class check means activation happens only for this class, not for a subclass
		// instance; Activate builds the managed object with the empty constructor signature and no
		// arguments.
		if (getClass () == AppLovinMediationDisplayListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Applovin.Mediation.IAppLovinMediationDisplayListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.0",
				"", this, new java.lang.Object[] {  });
		}
	}
	

	/**
	 * Every callback here is a pure pass-through: p0 and p1 reach the managed handler unchanged,
	 * null included, and nothing else is done on the Java side.
	 */
	public void adClicked (com.applovin.mediation.AppLovinMediatedAdInfo p0)
	{
		n_adClicked (p0);
	}
	private native void n_adClicked (com.applovin.mediation.AppLovinMediatedAdInfo p0);


	public void adDisplayed (com.applovin.mediation.AppLovinMediatedAdInfo p0)
	{
		n_adDisplayed (p0);
	}
	private native void n_adDisplayed (com.applovin.mediation.AppLovinMediatedAdInfo p0);


	public void adHidden (com.applovin.mediation.AppLovinMediatedAdInfo p0)
	{
		n_adHidden (p0);
	}
	private native void n_adHidden (com.applovin.mediation.AppLovinMediatedAdInfo p0);


	public void failedToDisplayAd (com.applovin.mediation.AppLovinMediatedAdInfo p0, com.applovin.mediation.AppLovinMediationErrorCode p1)
	{
		n_failedToDisplayAd (p0, p1);
	}
	private native void n_failedToDisplayAd (com.applovin.mediation.AppLovinMediatedAdInfo p0, com.applovin.mediation.AppLovinMediationErrorCode p1);


	public void rewardRejected (com.applovin.mediation.AppLovinMediatedAdInfo p0, java.util.Map p1)
	{
		n_rewardRejected (p0, p1);
	}
	private native void n_rewardRejected (com.applovin.mediation.AppLovinMediatedAdInfo p0, java.util.Map p1);


	public void rewardVerified (com.applovin.mediation.AppLovinMediatedAdInfo p0, java.util.Map p1)
	{
		n_rewardVerified (p0, p1);
	}
	private native void n_rewardVerified (com.applovin.mediation.AppLovinMediatedAdInfo p0, java.util.Map p1);

	/**
	 * Holds objects the managed peer asks to keep reachable from Java. It is created lazily on the
	 * first add and accepts duplicates, and clearing empties it without dropping the list itself.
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
