/*
 * Relays the image cache listener's load-success and load-failure callbacks, each taking a String
 * and an Object, to a managed .NET peer. Registration happens once at class load, and construction
 * activates the managed instance. Each callback passes both arguments unchanged to its native
 * method.
 */
package mono.com.draratix.android.sdk.utility;

public class ImageCacheManager_OnImageLoadedListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.utility.ImageCacheManager.OnImageLoadedListener
{
	public static final String __md_methods;
	static {
		// The table has two entries, and each callback's body comes from the named handler getter
		// on the managed listener type.
		__md_methods = 
			"n_onImageLoaded:(Ljava/lang/String;Ljava/lang/Object;)V:GetOnImageLoaded_Ljava_lang_String_Ljava_lang_Object_Handler:Com.Draratix.Android.Sdk.Utility.ImageCacheManager/IOnImageLoadedListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onLoadFailure:(Ljava/lang/String;Ljava/lang/Object;)V:GetOnLoadFailure_Ljava_lang_String_Ljava_lang_Object_Handler:Com.Draratix.Android.Sdk.Utility.ImageCacheManager/IOnImageLoadedListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// The managed type name uses '+' for the nested type, while the handler entries above
		// separate it with '/'.
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Utility.ImageCacheManager+IOnImageLoadedListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", ImageCacheManager_OnImageLoadedListenerImplementor.class, __md_methods);
	}

	public ImageCacheManager_OnImageLoadedListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == ImageCacheManager_OnImageLoadedListenerImplementor.class) {
			// Only an object of exactly this class activates here, with no constructor signature
			// and no arguments.
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Utility.ImageCacheManager+IOnImageLoadedListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
		}
	}

	public void onImageLoaded (java.lang.String p0, java.lang.Object p1)
	{
		n_onImageLoaded (p0, p1);
	}

	private native void n_onImageLoaded (java.lang.String p0, java.lang.Object p1);


	public void onLoadFailure (java.lang.String p0, java.lang.Object p1)
	{
		// Failure uses the same (String, Object) shape as success, so only which native method
		// runs tells the two outcomes apart.
		n_onLoadFailure (p0, p1);
	}

	private native void n_onLoadFailure (java.lang.String p0, java.lang.Object p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so peers that never receive references stay list-free.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing a list that was never created is a no-op.
		if (refList != null)
			refList.clear ();
	}
}
