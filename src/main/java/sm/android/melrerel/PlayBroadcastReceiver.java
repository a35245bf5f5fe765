/*
 * Android broadcast receiver whose Java side only hands onReceive to a native method bound through
 * the mono.android runtime. The static block registers that native method with the runtime under a
 * managed type name. The constructor then activates the managed peer for this object. The refList
 * field keeps Java references reachable until the peer clears them.
 */
package sm.android.melrerel;

public class PlayBroadcastReceiver extends android.support.v4.content.WakefulBroadcastReceiver
	implements mono.android.IGCUserPeer
{
			/**
			 * Holds one entry per native method, each ended by a newline, giving the method name,
			 * its JNI signature and a handler name.
			 */
			static final String __md_methods;
			static {
				__md_methods = 
					"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
					"";
				mono.android.Runtime.register ("SM.Android.Melrerel.PlayBroadcastReceiver, SM.Android, Version=2.0.0.17, Culture=neutral, PublicKeyToken=null", PlayBroadcastReceiver.class, __md_methods);
			}


			public PlayBroadcastReceiver () throws java.lang.Throwable
			{
				super ();
				// Only an exact PlayBroadcastReceiver activates the peer here, so a subclass
				// constructor skips this call.
				if (getClass () == PlayBroadcastReceiver.class)
					mono.android.TypeManager.Activate ("SM.Android.Melrerel.PlayBroadcastReceiver, SM.Android, Version=2.0.0.17, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
			}


			public void onReceive (android.content.Context p0, android.content.Intent p1)
			{
				n_onReceive (p0, p1);
			}

			private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

	/**
	 * Created lazily on the first add. Clearing it empties the list but keeps the list object.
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
