/*
 * Java implementation of the feedback-finished listener that hands both of its callbacks to a
 * managed object. Loading the class registers its method table, and constructing it creates the
 * managed peer. From then on each interface call passes through a private native method, and any
 * returned value comes back unchanged. The reference list lets the managed side pin Java objects
 * to this instance.
 */
package mono.com.appboy.ui;

public class AppboyFeedbackFragment_IFeedbackFinishedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.AppboyFeedbackFragment.IFeedbackFinishedListener
{
	/**
	 * Unlike the activity's table, each entry here has a fourth colon-separated field naming the
	 * invoker type after the handler getter.
	 */
	public static final String __md_methods;
	// Binds the Java callbacks below to their managed handlers in the Mono runtime
	static {
		__md_methods = 
			"n_beforeFeedbackSubmitted:(Ljava/lang/String;)Ljava/lang/String;:GetBeforeFeedbackSubmitted_Ljava_lang_String_Handler:Com.Appboy.UI.AppboyFeedbackFragment/IFeedbackFinishedListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onFeedbackFinished:(Lcom/appboy/ui/AppboyFeedbackFragment$FeedbackResult;)V:GetOnFeedbackFinished_Lcom_appboy_ui_AppboyFeedbackFragment_FeedbackResult_Handler:Com.Appboy.UI.AppboyFeedbackFragment/IFeedbackFinishedListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Appboy.UI.AppboyFeedbackFragment+IFeedbackFinishedListenerImplementor, AppboyPlatform.AndroidBinding", AppboyFeedbackFragment_IFeedbackFinishedListenerImplementor.class, __md_methods);
	}


	public AppboyFeedbackFragment_IFeedbackFinishedListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == AppboyFeedbackFragment_IFeedbackFinishedListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.AppboyFeedbackFragment+IFeedbackFinishedListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Returns whatever string the managed handler produces for the text passed in.
	 */
	public java.lang.String beforeFeedbackSubmitted (java.lang.String p0)
	{
		return n_beforeFeedbackSubmitted (p0);
	}

	private native java.lang.String n_beforeFeedbackSubmitted (java.lang.String p0);


	public void onFeedbackFinished (com.appboy.ui.AppboyFeedbackFragment.FeedbackResult p0)
	{
		n_onFeedbackFinished (p0);
	}

	private native void n_onFeedbackFinished (com.appboy.ui.AppboyFeedbackFragment.FeedbackResult p0);

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, so an instance that never stores a reference allocates
	 * nothing; null and duplicate entries are kept as given.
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
