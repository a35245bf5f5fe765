// Stand-in for the Xamarin.Android runtime's TypeManager: records each managed peer a wrapper activates.
package mono.android;

import java.util.ArrayList;
import java.util.List;

public class TypeManager {
	public static final List<String> activated = new ArrayList<> ();

	/**
	 * Only records the name; the real runtime uses the signature and arguments to construct the
	 * managed peer.
	 */
	public static synchronized void Activate (String typeName, String signature, Object instance, Object[] args)
	{
		activated.add (typeName);
	}
}
