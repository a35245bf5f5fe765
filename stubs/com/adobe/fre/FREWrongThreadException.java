// Stand-in for the Adobe AIR runtime's native-extension API (not served): the call came from a thread other than the runtime's.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
