/*
 * Java implementation of the in-app message view lifecycle listener, forwarding seven callbacks to
 * a managed object. The method table is registered when the class loads, and the constructor
 * creates the managed peer for this exact class. Every public method returns void and passes its
 * arguments unchanged to a private native method. The open, close and dismiss hooks take a view
 * and a message, while the two click hooks also take a closer. The reference list keeps Java
 * objects alive for the managed side until it is cleared.
 */
package mono.com.appboy.ui.inappmessage.listeners;

public class IInAppMessageViewLifecycleListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.inappmessage.listeners.IInAppMessageViewLifecycleListener
{
	public static final String __md_methods;
	// Binds the Java callbacks below to their managed handlers in the Mono runtime
	static {
		// There are seven entries, all ending in V, which matches the void public methods below.
		// Each entry also names the invoker type that the managed side uses.
		__md_methods = 
			"n_afterClosed:(Lcom/appboy/models/IInAppMessage;)V:GetAfterClosed_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_afterOpened:(Landroid/view/View;Lcom/appboy/models/IInAppMessage;)V:GetAfterOpened_Landroid_view_View_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_beforeClosed:(Landroid/view/View;Lcom/appboy/models/IInAppMessage;)V:GetBeforeClosed_Landroid_view_View_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_beforeOpened:(Landroid/view/View;Lcom/appboy/models/IInAppMessage;)V:GetBeforeOpened_Landroid_view_View_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onButtonClicked:(Lcom/appboy/ui/inappmessage/InAppMessageCloser;Lcom/appboy/models/MessageButton;Lcom/appboy/models/IInAppMessageImmersive;)V:GetOnButtonClicked_Lcom_appboy_ui_inappmessage_InAppMessageCloser_Lcom_appboy_models_MessageButton_Lcom_appboy_models_IInAppMessageImmersive_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onClicked:(Lcom/appboy/ui/inappmessage/InAppMessageCloser;Landroid/view/View;Lcom/appboy/models/IInAppMessage;)V:GetOnClicked_Lcom_appboy_ui_inappmessage_InAppMessageCloser_Landroid_view_View_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onDismissed:(Landroid/view/View;Lcom/appboy/models/IInAppMessage;)V:GetOnDismissed_Landroid_view_View_Lcom_appboy_models_IInAppMessage_Handler:Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		// Registers under the managed implementor's assembly-qualified name together with this
		// class and the table above.
		mono.android.Runtime.register ("Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerImplementor, AppboyPlatform.AndroidBinding", IInAppMessageViewLifecycleListenerImplementor.class, __md_methods);
	}


	/**
	 * Runs super before activation, so the object is fully constructed as a plain Java object
	 * before its managed peer is created.
	 */
	public IInAppMessageViewLifecycleListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == IInAppMessageViewLifecycleListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.Inappmessage.Listeners.IInAppMessageViewLifecycleListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * This is the one hook that receives the message without any view.
	 */
	public void afterClosed (com.appboy.models.IInAppMessage p0)
	{
		n_afterClosed (p0);
	}

	private native void n_afterClosed (com.appboy.models.IInAppMessage p0);


	/**
	 * This hook, the two that follow and onDismissed all take the view first and the message
	 * second, and pass both on unchanged.
	 */
	public void afterOpened (android.view.View p0, com.appboy.models.IInAppMessage p1)
	{
		n_afterOpened (p0, p1);
	}

	private native void n_afterOpened (android.view.View p0, com.appboy.models.IInAppMessage p1);


	public void beforeClosed (android.view.View p0, com.appboy.models.IInAppMessage p1)
	{
		n_beforeClosed (p0, p1);
	}

	private native void n_beforeClosed (android.view.View p0, com.appboy.models.IInAppMessage p1);


	public void beforeOpened (android.view.View p0, com.appboy.models.IInAppMessage p1)
	{
		n_beforeOpened (p0, p1);
	}

	private native void n_beforeOpened (android.view.View p0, com.appboy.models.IInAppMessage p1);


	/**
	 * The argument order here is closer, then button, then the immersive message type, and the
	 * native call receives them in that same order.
	 */
	public void onButtonClicked (com.appboy.ui.inappmessage.InAppMessageCloser p0, com.appboy.models.MessageButton p1, com.appboy.models.IInAppMessageImmersive p2)
	{
		n_onButtonClicked (p0, p1, p2);
	}

	private native void n_onButtonClicked (com.appboy.ui.inappmessage.InAppMessageCloser p0, com.appboy.models.MessageButton p1, com.appboy.models.IInAppMessageImmersive p2);


	/**
	 * This has the same shape as onButtonClicked, except that a view sits in the middle and a
	 * general message comes last.
	 */
	public void onClicked (com.appboy.ui.inappmessage.InAppMessageCloser p0, android.view.View p1, com.appboy.models.IInAppMessage p2)
	{
		n_onClicked (p0, p1, p2);
	}

	private native void n_onClicked (com.appboy.ui.inappmessage.InAppMessageCloser p0, android.view.View p1, com.appboy.models.IInAppMessage p2);


	public void onDismissed (android.view.View p0, com.appboy.models.IInAppMessage p1)
	{
		n_onDismissed (p0, p1);
	}

	private native void n_onDismissed (android.view.View p0, com.appboy.models.IInAppMessage p1);

	private java.util.ArrayList refList;
	/**
	 * Creates the list on the first call, so monodroidClearReferences may find it null.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it for later adds; with no list yet, it does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
