/*
 * Java implementation of the in-app message manager listener that forwards its five callbacks to a
 * managed object. The class registers its method table when it loads, and the constructor then
 * creates the managed peer. Each public method hands its arguments unchanged to a private native
 * method and returns that method's result. The display hook returns an operation object, three
 * callbacks return booleans and the dismissal callback returns nothing. The reference list lets
 * the managed side keep Java objects reachable through this instance.
 */
package mono.com.appboy.ui.inappmessage.listeners;

public class IInAppMessageManagerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener
{
	public static final String __md_methods;
	// Binds the Java callbacks below to their managed handlers in the Mono runtime
	static {
		// Entries are in the same order as the public methods below. The display hook's signature
		// ends in an InAppMessageOperation object type rather than a primitive.
		__md_methods = 
			"n_beforeInAppMessageDisplayed:(Lcom/appboy/models/IInAppMessage;)Lcom/appboy/ui/inappmessage/InAppMessageOperation;:GetBeforeInAppMessageDisplayed_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onInAppMessageButtonClicked:(Lcom/appboy/models/MessageButton;Lcom/appboy/ui/inappmessage/InAppMessageCloser;)Z:GetOnInAppMessageButtonClicked_Lcom_appboy_models_MessageButton_Lcom_appboy_ui_inappmessage_InAppMessageCloser_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onInAppMessageClicked:(Lcom/appboy/models/IInAppMessage;Lcom/appboy/ui/inappmessage/InAppMessageCloser;)Z:GetOnInAppMessageClicked_Lcom_appboy_models_IInAppMessage_Lcom_appboy_ui_inappmessage_InAppMessageCloser_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onInAppMessageDismissed:(Lcom/appboy/models/IInAppMessage;)V:GetOnInAppMessageDismissed_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onInAppMessageReceived:(Lcom/appboy/models/IInAppMessage;)Z:GetOnInAppMessageReceived_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		// A static initializer runs once per class load and before any constructor, so
		// registration always comes before the first instance is activated.
		mono.android.Runtime.register ("Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerImplementor, AppboyPlatform.AndroidBinding", IInAppMessageManagerListenerImplementor.class, __md_methods);
	}


	/**
	 * Calls super first, then activates with an empty constructor signature and an empty argument
	 * array.
	 */
	public IInAppMessageManagerListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == IInAppMessageManagerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageManagerListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Returns the operation object that the managed handler chooses for the message about to be
	 * shown.
	 */
	public com.appboy.ui.inappmessage.InAppMessageOperation beforeInAppMessageDisplayed (com.appboy.models.IInAppMessage p0)
	{
		return n_beforeInAppMessageDisplayed (p0);
	}

	private native com.appboy.ui.inappmessage.InAppMessageOperation n_beforeInAppMessageDisplayed (com.appboy.models.IInAppMessage p0);


	/**
	 * This click callback and the next one both take a closer after the clicked item and return
	 * the managed boolean as it is.
	 */
	public boolean onInAppMessageButtonClicked (com.appboy.models.MessageButton p0, com.appboy.ui.inappmessage.InAppMessageCloser p1)
	{
		return n_onInAppMessageButtonClicked (p0, p1);
	}

	private native boolean n_onInAppMessageButtonClicked (com.appboy.models.MessageButton p0, com.appboy.ui.inappmessage.InAppMessageCloser p1);


	public boolean onInAppMessageClicked (com.appboy.models.IInAppMessage p0, com.appboy.ui.inappmessage.InAppMessageCloser p1)
	{
		return n_onInAppMessageClicked (p0, p1);
	}

	private native boolean n_onInAppMessageClicked (com.appboy.models.IInAppMessage p0, com.appboy.ui.inappmessage.InAppMessageCloser p1);


	/**
	 * This is the only callback in this listener that has no result.
	 */
	public void onInAppMessageDismissed (com.appboy.models.IInAppMessage p0)
	{
		n_onInAppMessageDismissed (p0);
	}

	private native void n_onInAppMessageDismissed (com.appboy.models.IInAppMessage p0);


	public boolean onInAppMessageReceived (com.appboy.models.IInAppMessage p0)
	{
		return n_onInAppMessageReceived (p0);
	}

	private native boolean n_onInAppMessageReceived (com.appboy.models.IInAppMessage p0);

	/**
	 * Strong references held for the managed peer; the field stays null until the first add.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add; null and duplicate objects are stored as given.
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
