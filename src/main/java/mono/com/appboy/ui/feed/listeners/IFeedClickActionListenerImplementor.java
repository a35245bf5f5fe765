/*
 * Java implementation of the feed click-action listener whose single callback goes to a managed
 * object through a private native method registered when the class loads. The constructor creates
 * the managed peer only for this exact class, and the reference list holds objects that the
 * managed side needs kept alive.
 */
package mono.com.appboy.ui.feed.listeners;

public class IFeedClickActionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.feed.listeners.IFeedClickActionListener
{
	public static final String __md_methods;
	// Binds the Java callbacks below to their managed handlers in the Mono runtime
	static {
		__md_methods = 
			"n_onFeedCardClicked:(Landroid/content/Context;Lcom/appboy/models/cards/Card;Lcom/appboy/ui/actions/IAction;)Z:GetOnFeedCardClicked_Landroid_content_Context_Lcom_appboy_models_cards_Card_Lcom_appboy_ui_actions_IAction_Handler:Com.Appboy.UI.Feed.Listeners.IFeedClickActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Appboy.UI.Feed.Listeners.IFeedClickActionListenerImplementor, AppboyPlatform.AndroidBinding", IFeedClickActionListenerImplementor.class, __md_methods);
	}


	public IFeedClickActionListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == IFeedClickActionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.Feed.Listeners.IFeedClickActionListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Passes the context, card and action through unchanged and returns the managed handler's
	 * boolean as the listener's result.
	 */
	public boolean onFeedCardClicked (android.content.Context p0, com.appboy.models.cards.Card p1, com.appboy.ui.actions.IAction p2)
	{
		return n_onFeedCardClicked (p0, p1, p2);
	}

	private native boolean n_onFeedCardClicked (android.content.Context p0, com.appboy.models.cards.Card p1, com.appboy.ui.actions.IAction p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; if called before any add, it does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
