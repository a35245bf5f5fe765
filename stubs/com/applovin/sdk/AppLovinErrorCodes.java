// Stand-in for the AppLovin SDK's AppLovinErrorCodes (legacy 9.x): load error codes.
package com.applovin.sdk;

public class AppLovinErrorCodes {
    public static final int NO_FILL = 204;
    public static final int UNSPECIFIED_ERROR = -1;
    public static final int FETCH_AD_TIMEOUT = -102;
    public static final int NO_NETWORK = -103;
}
