/*
 * Connects the Unity banner IListener to the Mono runtime. The static block registers four native
 * callbacks under one managed type. Each public listener method forwards its arguments unchanged
 * to its native counterpart, with no checks or state of its own. refList keeps objects reachable
 * for the peer between the add and clear calls.
 */
package mono.com.unity3d.services.banners;


public class BannerView_IListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.unity3d.services.banners.BannerView.IListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are four entries, one per listener method, and each is ended by a newline. Every
		// entry maps a native name and JNI signature to a handler name on the same invoker type.
		__md_methods = 
			"n_onBannerClick:(Lcom/unity3d/services/banners/BannerView;)V:GetOnBannerClick_Lcom_unity3d_services_banners_BannerView_Handler:Com.Unity3d.Services.Banners.BannerView/IListenerInvoker, pam_unity_adapter\n" +
			"n_onBannerFailedToLoad:(Lcom/unity3d/services/banners/BannerView;Lcom/unity3d/services/banners/BannerErrorInfo;)V:GetOnBannerFailedToLoad_Lcom_unity3d_services_banners_BannerView_Lcom_unity3d_services_banners_BannerErrorInfo_Handler:Com.Unity3d.Services.Banners.BannerView/IListenerInvoker, pam_unity_adapter\n" +
			"n_onBannerLeftApplication:(Lcom/unity3d/services/banners/BannerView;)V:GetOnBannerLeftApplication_Lcom_unity3d_services_banners_BannerView_Handler:Com.Unity3d.Services.Banners.BannerView/IListenerInvoker, pam_unity_adapter\n" +
			"n_onBannerLoaded:(Lcom/unity3d/services/banners/BannerView;)V:GetOnBannerLoaded_Lcom_unity3d_services_banners_BannerView_Handler:Com.Unity3d.Services.Banners.BannerView/IListenerInvoker, pam_unity_adapter\n" +
			"";
		mono.android.Runtime.register ("Com.Unity3d.Services.Banners.BannerView+IListenerImplementor, pam_unity_adapter", BannerView_IListenerImplementor.class, __md_methods);
	}


	public BannerView_IListenerImplementor ()
	{
		super ();
		// Only a direct instance of this class triggers activation; subclasses bypass it.
		if (getClass () == BannerView_IListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Unity3d.Services.Banners.BannerView+IListenerImplementor, pam_unity_adapter", "", this, new java.lang.Object[] {  });
	}


	public void onBannerClick (com.unity3d.services.banners.BannerView p0)
	{
		n_onBannerClick (p0);
	}

	private native void n_onBannerClick (com.unity3d.services.banners.BannerView p0);


	/**
	 * Both the view and the error info are forwarded as received, including null values.
	 */
	public void onBannerFailedToLoad (com.unity3d.services.banners.BannerView p0, com.unity3d.services.banners.BannerErrorInfo p1)
	{
		n_onBannerFailedToLoad (p0, p1);
	}

	private native void n_onBannerFailedToLoad (com.unity3d.services.banners.BannerView p0, com.unity3d.services.banners.BannerErrorInfo p1);


	public void onBannerLeftApplication (com.unity3d.services.banners.BannerView p0)
	{
		n_onBannerLeftApplication (p0);
	}

	private native void n_onBannerLeftApplication (com.unity3d.services.banners.BannerView p0);


	public void onBannerLoaded (com.unity3d.services.banners.BannerView p0)
	{
		n_onBannerLoaded (p0);
	}

	private native void n_onBannerLoaded (com.unity3d.services.banners.BannerView p0);

	private java.util.ArrayList refList;
	/**
	 * The backing list is allocated on first use. Every call appends, so adding the same object
	 * twice stores it twice.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * The list is emptied but kept, and calling this before any add does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
