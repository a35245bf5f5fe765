/*
 * Forwards one asset-file result callback from Java into managed Mono code. Registration in the
 * static initializer binds n_onResult, and the constructor activates the managed peer. onResult
 * then hands its string to the native side unchanged.
 */
package mono.com.draratix.android.sdk.preload;

public class CacheControllerIf_RetrieveAssetFileListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.preload.CacheControllerIf.RetrieveAssetFileListener
{
	public static final String __md_methods;
	static {
		// The signature "(Ljava/lang/String;)V" declares one String argument and a void return,
		// matching n_onResult below.
		__md_methods = 
			"n_onResult:(Ljava/lang/String;)V:GetOnResult_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Preload.ICacheControllerIfRetrieveAssetFileListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Register the native callbacks with the Mono runtime
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Preload.ICacheControllerIfRetrieveAssetFileListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", CacheControllerIf_RetrieveAssetFileListenerImplementor.class, __md_methods);
	}
	public CacheControllerIf_RetrieveAssetFileListenerImplementor ()
	{
		super ();
		// Create the managed peer only for this exact class, not for subclasses
		if (getClass () == CacheControllerIf_RetrieveAssetFileListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Preload.ICacheControllerIfRetrieveAssetFileListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
	}
	/**
	 * p0 is forwarded without a check, so null or empty strings reach the managed handler as they
	 * are.
	 */
	public void onResult (java.lang.String p0)
	{
		n_onResult (p0);
	}
	private native void n_onResult (java.lang.String p0);
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	/**
	 * Does nothing when no reference was ever added, because refList is created lazily.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
