/*
 * Registers two managed application types with the Mono runtime, pairing each assembly-qualified
 * type name with its Java class and that class's method table.
 */
package mono.android.app;

public class ApplicationRegistration {

	public static void registerApplications ()
	{
			mono.android.Runtime.register ("SM.GooglePlay.GoogleMainApplication, SM.GooglePlay, Version=2.0.0.610, Culture=neutral, PublicKeyToken=null", com.melravo.App.class, com.melravo.App.__md_methods);
			mono.android.Runtime.register ("SM.XA.Common.MainApplication, SM.XA.Common, Version=2.0.0.610, Culture=neutral, PublicKeyToken=null", md5755ac62df87becded46baf0579fa6adc.MainApplication.class, md5755ac62df87becded46baf0579fa6adc.MainApplication.__md_methods);
	}
}
