/*
 * Receives the InitListener initialization result on behalf of managed .NET code. The static block
 * registers one native callback and the constructor activates the managed peer. onInitialized
 * passes the InitResult object to that callback untouched.
 */
package mono.com.facebook.ads;

public class AudienceNetworkAds_InitListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.facebook.ads.AudienceNetworkAds.InitListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onInitialized:(Lcom/facebook/ads/AudienceNetworkAds$InitResult;)V:GetOnInitialized_Lcom_facebook_ads_AudienceNetworkAds_InitResult_Handler:Com.Facebook.Ads.AudienceNetworkAds/IInitListenerInvoker, IronSourceFacebookSDK-Android_v5.6.0\n" +
			"";
		// Registration binds the nested managed implementor type to this class, so the native
		// method below can resolve to its managed handler.
		mono.android.Runtime.register ("Com.Facebook.Ads.AudienceNetworkAds+IInitListenerImplementor, IronSourceFacebookSDK-Android_v5.6.0", AudienceNetworkAds_InitListenerImplementor.class, __md_methods);
	}


	public AudienceNetworkAds_InitListenerImplementor ()
	{
		if (getClass () == AudienceNetworkAds_InitListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Facebook.Ads.AudienceNetworkAds+IInitListenerImplementor, IronSourceFacebookSDK-Android_v5.6.0", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The InitResult reference is handed over as is; any check of its outcome happens in the
	 * managed handler.
	 */
	public void onInitialized (com.facebook.ads.AudienceNetworkAds.InitResult p0)
	{
		n_onInitialized (p0);
	}

	private native void n_onInitialized (com.facebook.ads.AudienceNetworkAds.InitResult p0);

	private java.util.ArrayList refList;
	/**
	 * Added objects stay reachable from Java until cleared; the list is created on the first add.
	 */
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
