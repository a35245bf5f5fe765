// Stand-in for the dralatec traceback SDK's advertising type: only its nested ad type.
package com.dralatec.traceback;

public class Advertising {
	public enum AdType { }
}
