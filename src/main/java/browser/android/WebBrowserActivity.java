/*
 * Java peer for a managed activity. The static block registers three lifecycle overrides with the
 * Mono runtime, and each override hands its call to a matching native method. The constructor
 * activates the managed object, and refList holds objects the runtime adds until it clears them.
 */
package browser.android;

public class WebBrowserActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each entry is name, JNI signature and handler getter, separated by colons. Entries end
		// with a newline, and the trailing empty string closes the list.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onDestroy:()V:GetOnDestroyHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		mono.android.Runtime.register ("Browser.Ng.Android.WebBrowserActivity, Browser.Ng.Android", WebBrowserActivity.class, __md_methods);
	}


	public WebBrowserActivity ()
	{
		super ();
		// The check is skipped for subclasses, so a subclass's own constructor can activate its
		// own managed type instead of this one.
		if (getClass () == WebBrowserActivity.class)
			mono.android.TypeManager.Activate ("Browser.Ng.Android.WebBrowserActivity, Browser.Ng.Android", "", this, new java.lang.Object[] {  });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onDestroy ()
	{
		n_onDestroy ();
	}

	private native void n_onDestroy ();


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily on the first add, so clearing before any add does nothing.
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
