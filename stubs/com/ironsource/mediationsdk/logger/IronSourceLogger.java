// Stand-in for the IronSource SDK's logger: only its nested log tag.
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
	public enum IronSourceTag { }
}
