/*
 * Java peer letting managed .NET code handle JsonResultListener results. A single-entry callback
 * table is registered at class load, and construction activates the managed object. onResult
 * passes the JSONObject, null included, straight to a native method bound to the managed handler.
 */
package mono.com.dralatec.traceback;

public class JsonResultListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.dralatec.traceback.JsonResultListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onResult:(Lorg/json/JSONObject;)V:GetOnResult_Lorg_json_JSONObject_Handler:Com.Dralatec.Traceback.IJsonResultListenerInvoker, Dralatec.v4.9.4\n" +
			"";
		mono.android.Runtime.register ("Com.Dralatec.Traceback.IJsonResultListenerImplementor, Dralatec.v4.9.4", JsonResultListenerImplementor.class, __md_methods);
	}
	
	public JsonResultListenerImplementor ()
	{
		super ();
		if (getClass () == JsonResultListenerImplementor.class) {
			mono.android.TypeManager.Activate (
				"Com.Dralatec.Traceback.IJsonResultListenerImplementor, Dralatec.v4.9.4",
				"", this, new java.lang.Object[] {  });
		}
	}
	

	public void onResult (org.json.JSONObject p0)
	{
		n_onResult (p0);
	}
	private native void n_onResult (org.json.JSONObject p0);

	/**
	 * Keeps objects reachable for the managed peer; it is null until the first
	 * monodroidAddReference call, and clearing leaves an empty list.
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
