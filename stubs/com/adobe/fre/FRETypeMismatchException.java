// Stand-in for the Adobe AIR runtime's native-extension API (not served): the value is not of the asked type.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
}
