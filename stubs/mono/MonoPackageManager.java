// Stand-in for the Xamarin.Android runtime's start-up: the Application wrappers hand it their context, and
// once per process it registers the application peers, as the real runtime does before managed code runs.
package mono;

public class MonoPackageManager {
	static boolean initialized;

	public static synchronized void setContext (android.content.Context context)
	{
		if (initialized)
			return;
		initialized = true;
		mono.android.app.ApplicationRegistration.registerApplications ();
	}
}
