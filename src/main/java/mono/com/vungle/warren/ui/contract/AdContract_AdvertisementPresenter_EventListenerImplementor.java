/*
 * Relays an advertisement presenter's event listener to managed code. onError passes a Throwable
 * and a String, and onNext passes three Strings, each straight to a native method that the static
 * register call maps to a managed handler. Registration happens once, at class initialisation,
 * before any constructor or callback runs.
 */
package mono.com.vungle.warren.ui.contract;

public class AdContract_AdvertisementPresenter_EventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.ui.contract.AdContract.AdvertisementPresenter.EventListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onError:(Ljava/lang/Throwable;Ljava/lang/String;)V:GetOnError_Ljava_lang_Throwable_Ljava_lang_String_Handler:Com.Vungle.Warren.UI.Contract.IAdContractAdvertisementPresenterEventListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"n_onNext:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V:GetOnNext_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Handler:Com.Vungle.Warren.UI.Contract.IAdContractAdvertisementPresenterEventListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"";
		// Registration must finish before either native method is called, because the native
		// methods have no binding until the managed type name and this method table are handed
		// over.
		mono.android.Runtime.register ("Com.Vungle.Warren.UI.Contract.IAdContractAdvertisementPresenterEventListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", AdContract_AdvertisementPresenter_EventListenerImplementor.class, __md_methods);
	}


	public AdContract_AdvertisementPresenter_EventListenerImplementor ()
	{
		super ();
		if (getClass () == AdContract_AdvertisementPresenter_EventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Vungle.Warren.UI.Contract.IAdContractAdvertisementPresenterEventListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", "", this, new java.lang.Object[] {  });
	}


	public void onError (java.lang.Throwable p0, java.lang.String p1)
	{
		n_onError (p0, p1);
	}

	private native void n_onError (java.lang.Throwable p0, java.lang.String p1);


	/**
	 * Arguments pass through in order with no null checks, so a null reaches the managed handler
	 * unchanged.
	 */
	public void onNext (java.lang.String p0, java.lang.String p1, java.lang.String p2)
	{
		n_onNext (p0, p1, p2);
	}

	private native void n_onNext (java.lang.String p0, java.lang.String p1, java.lang.String p2);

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
