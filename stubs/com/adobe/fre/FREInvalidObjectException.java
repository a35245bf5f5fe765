// Stand-in for the Adobe AIR runtime's native-extension API (not served): the value is no longer valid.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
}
