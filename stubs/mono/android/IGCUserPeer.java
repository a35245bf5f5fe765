// Stand-in for the Xamarin.Android runtime's peer interface, implemented by every Java wrapper.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
