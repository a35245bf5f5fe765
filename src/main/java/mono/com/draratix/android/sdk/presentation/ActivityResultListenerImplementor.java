/*
 * Relays each ActivityResultListener callback from Java to a managed .NET peer through the
 * mono.android runtime. Loading the class registers the native method table. The constructor binds
 * each new object to a managed instance. Each public callback then hands its arguments unchanged
 * to the matching native method.
 */
package mono.com.draratix.android.sdk.presentation;

public class ActivityResultListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.presentation.ActivityResultListener
{
	/**
	 * Each line describes one native method: its name, its JNI signature, the managed handler
	 * getter that supplies its body, and the managed type that declares that getter.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onAdDismissed:(Z)V:GetOnAdDismissed_ZHandler:Com.Draratix.Android.Sdk.Presentation.IActivityResultListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onAdRewarded:()V:GetOnAdRewardedHandler:Com.Draratix.Android.Sdk.Presentation.IActivityResultListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_requiredInfoPresentationCancelled:()V:GetRequiredInfoPresentationCancelledHandler:Com.Draratix.Android.Sdk.Presentation.IActivityResultListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_requiredInfoPresentationCompletedWithParams:(Ljava/lang/String;)V:GetRequiredInfoPresentationCompletedWithParams_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Presentation.IActivityResultListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Runs once when the class loads, so the native methods are bound before any callback can
		// reach them.
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Presentation.IActivityResultListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", ActivityResultListenerImplementor.class, __md_methods);
	}

	public ActivityResultListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == ActivityResultListenerImplementor.class) {
			// The empty signature string and the empty argument array select the managed type's
			// parameterless constructor.
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Presentation.IActivityResultListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
		}
	}

	public void onAdDismissed (boolean p0)
	{
		n_onAdDismissed (p0);
	}

	private native void n_onAdDismissed (boolean p0);


	public void onAdRewarded ()
	{
		n_onAdRewarded ();
	}

	private native void n_onAdRewarded ();


	public void requiredInfoPresentationCancelled ()
	{
		n_requiredInfoPresentationCancelled ();
	}

	private native void n_requiredInfoPresentationCancelled ();


	public void requiredInfoPresentationCompletedWithParams (java.lang.String p0)
	{
		// Nothing here checks p0, so a null string reaches the managed handler unchanged.
		n_requiredInfoPresentationCompletedWithParams (p0);
	}

	private native void n_requiredInfoPresentationCompletedWithParams (java.lang.String p0);

	/**
	 * Created only on the first monodroidAddReference call, so a peer that never gets a reference
	 * allocates no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Adding the same object twice stores it twice, because nothing checks for duplicates.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Without a list this does nothing; otherwise the list is emptied and kept for reuse.
		if (refList != null)
			refList.clear ();
	}
}
