/*
 * Bridges a download listener interface to managed code. Each of its three callbacks, onComplete,
 * onError and onProgress, passes its arguments unchanged to a native method. The static block
 * binds those native methods to managed handlers through mono.android.Runtime.register. The
 * constructor activates the managed peer only for this exact class, and refList keeps Java objects
 * reachable until they are cleared.
 */
package mono.com.vungle.warren.network;

public class DownloadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vungle.warren.network.DownloadListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives a native method name, its JNI signature, the managed
		// handler getter and the invoker type, separated by colons. The trailing empty string adds
		// nothing.
		__md_methods = 
			"n_onComplete:(JLjava/io/File;)V:GetOnComplete_JLjava_io_File_Handler:Com.Vungle.Warren.Network.IDownloadListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"n_onError:(JLjava/lang/Throwable;)V:GetOnError_JLjava_lang_Throwable_Handler:Com.Vungle.Warren.Network.IDownloadListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"n_onProgress:(II)V:GetOnProgress_IIHandler:Com.Vungle.Warren.Network.IDownloadListenerInvoker, IronSourceVungleSDK-Android_v6.4.11\n" +
			"";
		mono.android.Runtime.register ("Com.Vungle.Warren.Network.IDownloadListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", DownloadListenerImplementor.class, __md_methods);
	}


	public DownloadListenerImplementor ()
	{
		super ();
		if (getClass () == DownloadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Vungle.Warren.Network.IDownloadListenerImplementor, IronSourceVungleSDK-Android_v6.4.11", "", this, new java.lang.Object[] {  });
	}


	public void onComplete (long p0, java.io.File p1)
	{
		n_onComplete (p0, p1);
	}

	private native void n_onComplete (long p0, java.io.File p1);


	public void onError (long p0, java.lang.Throwable p1)
	{
		n_onError (p0, p1);
	}

	private native void n_onError (long p0, java.lang.Throwable p1);


	public void onProgress (int p0, int p1)
	{
		n_onProgress (p0, p1);
	}

	private native void n_onProgress (int p0, int p1);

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
