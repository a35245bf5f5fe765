/*
 * Turns the AppLovin touch-to-click listener's click callback into a call on managed code. The
 * static block registers the native method table, the constructor activates a managed peer for
 * exact instances, and onClick forwards the view and touch point as received.
 */
package mono.com.applovin.impl.adview;

public class AppLovinTouchToClickListener_OnClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.applovin.impl.adview.AppLovinTouchToClickListener.OnClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// (Landroid/view/View;Landroid/graphics/PointF;)V means a View and a PointF come in and
		// nothing is returned.
		__md_methods = 
			"n_onClick:(Landroid/view/View;Landroid/graphics/PointF;)V:GetOnClick_Landroid_view_View_Landroid_graphics_PointF_Handler:Com.Applovin.Impl.Adview.AppLovinTouchToClickListener/IOnClickListenerInvoker, IronSourceAppLovinAdapter-Android_v4.3.6\n" +
			"";
		mono.android.Runtime.register ("Com.Applovin.Impl.Adview.AppLovinTouchToClickListener+IOnClickListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.6", AppLovinTouchToClickListener_OnClickListenerImplementor.class, __md_methods);
	}
	
	public AppLovinTouchToClickListener_OnClickListenerImplementor ()
	{
		super ();
		if (getClass () == AppLovinTouchToClickListener_OnClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Applovin.Impl.Adview.AppLovinTouchToClickListener+IOnClickListenerImplementor, IronSourceAppLovinAdapter-Android_v4.3.6", "", this, new java.lang.Object[] {  });
	}
	

	/**
	 * The PointF is forwarded as the same object, not copied.
	 */
	public void onClick (android.view.View p0, android.graphics.PointF p1)
	{
		n_onClick (p0, p1);
	}

	private native void n_onClick (android.view.View p0, android.graphics.PointF p1);

	private java.util.ArrayList refList;
	/**
	 * Adding never removes anything; only monodroidClearReferences drops the held objects.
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
