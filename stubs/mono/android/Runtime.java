// Stand-in for the Xamarin.Android runtime (Mono.Android): the game's managed code is not part of this
// project. It keeps a record of the peer types the Java wrappers register; their native n_* methods stay unbound.
package mono.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class Runtime {
	public static final Map<String, Class<?>> registered = new LinkedHashMap<> ();

	public static synchronized void register (String managedType, Class<?> javaClass, String methods)
	{
		registered.put (managedType, javaClass);
	}
}
