/*
 * Passes item-click events from a full ad widget to managed code. onItemClicked forwards its int
 * argument to a native method, which is registered with a managed handler when the class loads.
 */
package mono.com.vungle.warren.ui.view;

public class FullAdWidget_OnItemClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.ui.view.FullAdWidget.OnItemClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onItemClicked:(I)V:GetOnItemClicked_IHandler:Com.Vungle.Warren.UI.View.FullAdWidget/IOnItemClickListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"";
		mono.android.Runtime.register ("Com.Vungle.Warren.UI.View.FullAdWidget+IOnItemClickListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", FullAdWidget_OnItemClickListenerImplementor.class, __md_methods);
	}


	public FullAdWidget_OnItemClickListenerImplementor ()
	{
		super ();
		if (getClass () == FullAdWidget_OnItemClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Vungle.Warren.UI.View.FullAdWidget+IOnItemClickListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", "", this, new java.lang.Object[] {  });
	}


	public void onItemClicked (int p0)
	{
		n_onItemClicked (p0);
	}

	private native void n_onItemClicked (int p0);

	/**
	 * Created lazily, so an instance that never receives a reference allocates no list. While an
	 * object is in the list, this strong reference keeps it from being garbage collected.
	 */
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
