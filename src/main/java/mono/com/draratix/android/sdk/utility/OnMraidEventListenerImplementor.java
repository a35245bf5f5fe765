/*
 * Relays seven MRAID-style ad events from Java to a managed .NET peer: close, open, calendar
 * event, orientation, custom close, video playback and picture storage. Loading the class
 * registers all seven native methods. The constructor activates the managed instance. Each public
 * method forwards its arguments unchanged to the native counterpart named in the registration
 * table.
 */
package mono.com.draratix.android.sdk.utility;

public class OnMraidEventListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.draratix.android.sdk.utility.OnMraidEventListener
{
	public static final String __md_methods;
	static {
		// Entries must match the native declarations below in name and JNI signature; a mismatch
		// leaves that method unbound.
		__md_methods = 
			"n_onClose:()V:GetOnCloseHandler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onCreateCalendarEvent:(Ljava/lang/String;)V:GetOnCreateCalendarEvent_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onOpen:(Ljava/lang/String;)V:GetOnOpen_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onSetOrientationProperties:(ZLjava/lang/String;)V:GetOnSetOrientationProperties_ZLjava_lang_String_Handler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_onUseCustomClose:(Z)V:GetOnUseCustomClose_ZHandler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_playVideo:(Ljava/lang/String;)V:GetPlayVideo_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"n_storePicture:(Ljava/lang/String;)V:GetStorePicture_Ljava_lang_String_Handler:Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerInvoker, IronSourceHyprMXSDK-Android_v5.0.1\n" +
			"";
		// Static registration runs before any instance exists, so callbacks fired right after
		// construction already resolve to managed code.
		mono.android.Runtime.register ("Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", OnMraidEventListenerImplementor.class, __md_methods);
	}

	public OnMraidEventListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == OnMraidEventListenerImplementor.class) {
			// The empty string and empty array pick the managed parameterless constructor for a
			// plain instance of this class.
			mono.android.TypeManager.Activate ("Com.Draratix.Android.Sdk.Utility.IOnMraidEventListenerImplementor, IronSourceHyprMXSDK-Android_v5.0.1", "", this, new java.lang.Object[] {  });
		}
	}

	public void onClose ()
	{
		// onClose carries no data; the managed handler decides everything that follows.
		n_onClose ();
	}

	private native void n_onClose ();


	public void onCreateCalendarEvent (java.lang.String p0)
	{
		n_onCreateCalendarEvent (p0);
	}

	private native void n_onCreateCalendarEvent (java.lang.String p0);


	public void onOpen (java.lang.String p0)
	{
		n_onOpen (p0);
	}

	private native void n_onOpen (java.lang.String p0);


	public void onSetOrientationProperties (boolean p0, java.lang.String p1)
	{
		// The boolean and the string stay in their order, matching the (ZLjava/lang/String;)V
		// signature registered above.
		n_onSetOrientationProperties (p0, p1);
	}

	private native void n_onSetOrientationProperties (boolean p0, java.lang.String p1);


	public void onUseCustomClose (boolean p0)
	{
		// A primitive boolean cannot be null, so this path carries no null case.
		n_onUseCustomClose (p0);
	}

	private native void n_onUseCustomClose (boolean p0);


	public void playVideo (java.lang.String p0)
	{
		// A null p0 would be forwarded as is, since nothing here checks it.
		n_playVideo (p0);
	}

	private native void n_playVideo (java.lang.String p0);


	public void storePicture (java.lang.String p0)
	{
		// As with the other string callbacks, the value is passed through without any checking.
		n_storePicture (p0);
	}

	private native void n_storePicture (java.lang.String p0);

	/**
	 * Created only when the runtime first adds a reference to this peer.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Repeated adds of the same object each append a new entry.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list but keeps the instance, so later adds reuse it.
		if (refList != null)
			refList.clear ();
	}
}
