// Stand-in for Mono.Android's IntentService base, the superclass of the Xamarin service wrappers.
package mono.android.app;

public abstract class IntentService extends android.app.IntentService {
	public IntentService ()
	{
		this ("IntentService");
	}

	public IntentService (String name)
	{
		super (name);
	}
}
