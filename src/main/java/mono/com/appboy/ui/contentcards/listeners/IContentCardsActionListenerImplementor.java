/*
 * Bridges Content Cards click and dismiss callbacks from Java into managed code. The static block
 * registers the class and its native method table with the Mono runtime. The constructor binds
 * each new instance to its managed peer. Each public callback hands its arguments unchanged to a
 * native method implemented on the managed side.
 */
package mono.com.appboy.ui.contentcards.listeners;

public class IContentCardsActionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.contentcards.listeners.IContentCardsActionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// One entry per native method, with fields split by colons: name, JNI signature, handler
		// getter and invoker type. For example,
		// (Landroid/content/Context;Lcom/appboy/models/cards/Card;Lcom/appboy/ui/actions/IAction;)Z
		// takes a Context, a Card and an IAction and returns a boolean.
		__md_methods = 
			"n_onContentCardClicked:(Landroid/content/Context;Lcom/appboy/models/cards/Card;Lcom/appboy/ui/actions/IAction;)Z:GetOnContentCardClicked_Landroid_content_Context_Lcom_appboy_models_cards_Card_Lcom_appboy_ui_actions_IAction_Handler:Com.Appboy.UI.Contentcards.Listeners.IContentCardsActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onContentCardDismissed:(Landroid/content/Context;Lcom/appboy/models/cards/Card;)V:GetOnContentCardDismissed_Landroid_content_Context_Lcom_appboy_models_cards_Card_Handler:Com.Appboy.UI.Contentcards.Listeners.IContentCardsActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Appboy.UI.Contentcards.Listeners.IContentCardsActionListenerImplementor, AppboyPlatform.AndroidBinding", IContentCardsActionListenerImplementor.class, __md_methods);
	}
	
	public IContentCardsActionListenerImplementor ()
	{
		super ();
		// Only an instance of this exact class is activated here; a subclass fails the check and
		// is left to activate its own managed type.
		if (getClass () == IContentCardsActionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.Contentcards.Listeners.IContentCardsActionListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}
	

	public boolean onContentCardClicked (android.content.Context p0, com.appboy.models.cards.Card p1, com.appboy.ui.actions.IAction p2)
	{
		return n_onContentCardClicked (p0, p1, p2);
	}

	private native boolean n_onContentCardClicked (android.content.Context p0, com.appboy.models.cards.Card p1, com.appboy.ui.actions.IAction p2);


	public void onContentCardDismissed (android.content.Context p0, com.appboy.models.cards.Card p1)
	{
		n_onContentCardDismissed (p0, p1);
	}

	private native void n_onContentCardDismissed (android.content.Context p0, com.appboy.models.cards.Card p1);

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
