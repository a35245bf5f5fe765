/*
 * Intent service whose Java side forwards onHandleIntent to a native method bound through the
 * mono.android runtime. A static block registers that method under a managed type name. Each
 * constructor activates the managed peer, but only when the object is exactly PlayIntentService.
 * The constructor that takes a string passes it both to the superclass and, with its managed type
 * name, to the peer's activation. The refList field holds Java references the peer adds and later
 * clears.
 */
package sm.android.melrerel;

public class PlayIntentService extends mono.android.app.IntentService
	implements mono.android.IGCUserPeer
{
			/**
			 * Holds one newline-terminated entry per native method: name, JNI signature, then
			 * handler name.
			 */
			static final String __md_methods;
			static {
				__md_methods = 
					"n_onHandleIntent:(Landroid/content/Intent;)V:GetOnHandleIntent_Landroid_content_Intent_Handler\n" +
					"";
				mono.android.Runtime.register ("SM.Android.Melrerel.PlayIntentService, SM.Android, Version=2.0.0.17, Culture=neutral, PublicKeyToken=null", PlayIntentService.class, __md_methods);
			}


			public PlayIntentService (java.lang.String p0) throws java.lang.Throwable
			{
				super (p0);
				// The second argument names the constructor's parameter types, here a single
				// string, and the array passes p0 through as the value.
				if (getClass () == PlayIntentService.class)
					mono.android.TypeManager.Activate ("SM.Android.Melrerel.PlayIntentService, SM.Android, Version=2.0.0.17, Culture=neutral, PublicKeyToken=null", "System.String, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e", this, new java.lang.Object[] { p0 });
			}

			public PlayIntentService () throws java.lang.Throwable
			{
				super ();
				// Activates with an empty type list and no arguments, matching the no-argument
				// constructor.
				if (getClass () == PlayIntentService.class)
					mono.android.TypeManager.Activate ("SM.Android.Melrerel.PlayIntentService, SM.Android, Version=2.0.0.17, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
			}


			public void onHandleIntent (android.content.Intent p0)
			{
				n_onHandleIntent (p0);
			}

			private native void n_onHandleIntent (android.content.Intent p0);

	/**
	 * Stays null until the first monodroidAddReference call, and clearing it keeps the list for
	 * reuse.
	 */
	java.util.ArrayList refList;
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
