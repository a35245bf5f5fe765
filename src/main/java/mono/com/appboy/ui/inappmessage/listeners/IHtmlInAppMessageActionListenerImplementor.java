/*
 * Java implementation of the HTML in-app message action listener, forwarding four callbacks to a
 * managed object. The static block registers the method table before any instance exists. The
 * constructor then creates the managed peer. Each interface method calls its private native twin
 * with the same message, string and bundle arguments. The reference list keeps Java objects alive
 * for as long as the managed peer needs them.
 */
package mono.com.appboy.ui.inappmessage.listeners;

public class IHtmlInAppMessageActionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.appboy.ui.inappmessage.listeners.IHtmlInAppMessageActionListener
{
	public static final String __md_methods;
	// Binds the Java callbacks below to their managed handlers in the Mono runtime
	static {
		// There are four entries, one per callback. The last letter of each JNI signature gives
		// the return type: V for the close handler and Z for the three boolean handlers.
		__md_methods = 
			"n_onCloseClicked:(Lcom/appboy/models/IInAppMessage;Ljava/lang/String;Landroid/os/Bundle;)V:GetOnCloseClicked_Lcom_appboy_models_IInAppMessage_Ljava_lang_String_Landroid_os_Bundle_Handler:Com.Appboy.UI.Inappmessage.Listeners.IHtmlInAppMessageActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onCustomEventFired:(Lcom/appboy/models/IInAppMessage;Ljava/lang/String;Landroid/os/Bundle;)Z:GetOnCustomEventFired_Lcom_appboy_models_IInAppMessage_Ljava_lang_String_Landroid_os_Bundle_Handler:Com.Appboy.UI.Inappmessage.Listeners.IHtmlInAppMessageActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onNewsfeedClicked:(Lcom/appboy/models/IInAppMessage;Ljava/lang/String;Landroid/os/Bundle;)Z:GetOnNewsfeedClicked_Lcom_appboy_models_IInAppMessage_Ljava_lang_String_Landroid_os_Bundle_Handler:Com.Appboy.UI.Inappmessage.Listeners.IHtmlInAppMessageActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"n_onOtherUrlAction:(Lcom/appboy/models/IInAppMessage;Ljava/lang/String;Landroid/os/Bundle;)Z:GetOnOtherUrlAction_Lcom_appboy_models_IInAppMessage_Ljava_lang_String_Landroid_os_Bundle_Handler:Com.Appboy.UI.Inappmessage.Listeners.IHtmlInAppMessageActionListenerInvoker, AppboyPlatform.AndroidBinding\n" +
			"";
		mono.android.Runtime.register ("Com.Appboy.UI.Inappmessage.Listeners.IHtmlInAppMessageActionListenerImplementor, AppboyPlatform.AndroidBinding", IHtmlInAppMessageActionListenerImplementor.class, __md_methods);
	}


	public IHtmlInAppMessageActionListenerImplementor ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == IHtmlInAppMessageActionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Appboy.UI.Inappmessage.Listeners.IHtmlInAppMessageActionListenerImplementor, AppboyPlatform.AndroidBinding", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Has no result, so the managed handler's work is its only effect.
	 */
	public void onCloseClicked (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2)
	{
		n_onCloseClicked (p0, p1, p2);
	}

	private native void n_onCloseClicked (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2);


	/**
	 * This callback and the next two share the message, string and bundle parameter list, and each
	 * returns whatever boolean the managed side produces.
	 */
	public boolean onCustomEventFired (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2)
	{
		return n_onCustomEventFired (p0, p1, p2);
	}

	private native boolean n_onCustomEventFired (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2);


	public boolean onNewsfeedClicked (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2)
	{
		return n_onNewsfeedClicked (p0, p1, p2);
	}

	private native boolean n_onNewsfeedClicked (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2);


	public boolean onOtherUrlAction (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2)
	{
		return n_onOtherUrlAction (p0, p1, p2);
	}

	private native boolean n_onOtherUrlAction (com.appboy.models.IInAppMessage p0, java.lang.String p1, android.os.Bundle p2);

	/**
	 * Strong references held on behalf of the managed peer; the field stays null until
	 * monodroidAddReference first runs.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Because the list is created lazily, monodroidClearReferences has to allow for a null
		// list, which is why it checks before clearing.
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
