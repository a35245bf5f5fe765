/*
 * Android activity that forwards its resume, pause and touch callbacks to managed handlers
 * registered with the Mono runtime when the class loads. Each public callback calls a matching
 * private native method, and the reference list keeps Java objects reachable for the managed side.
 */
package com.melravo;

public class Slotomania extends md5755ac62df87becded46baf0579fa6adc.SafeActivity
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Method table with one newline-terminated entry per forwarded callback, each giving the
	 * native name, its JNI signature and the handler getter.
	 */
	public static final String __md_methods;
	// Binds the Java callbacks below to their managed handlers in the Mono runtime
	static {
		__md_methods = 
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"n_onTouchEvent:(Landroid/view/MotionEvent;)Z:GetOnTouchEvent_Landroid_view_MotionEvent_Handler\n" +
			"";
		mono.android.Runtime.register ("SM.GooglePlay.GoogleMainActivity, SM.GooglePlay", Slotomania.class, __md_methods);
	}


	public Slotomania ()
	{
		super ();
		// Subclasses activate their own managed peer
		if (getClass () == Slotomania.class)
			mono.android.TypeManager.Activate ("SM.GooglePlay.GoogleMainActivity, SM.GooglePlay", "", this, new java.lang.Object[] {  });
	}


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();


	/**
	 * The boolean the managed handler returns goes back to Android unchanged.
	 */
	public boolean onTouchEvent (android.view.MotionEvent p0)
	{
		return n_onTouchEvent (p0);
	}

	private native boolean n_onTouchEvent (android.view.MotionEvent p0);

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
