// Stand-in for the AppLovin SDK's mediation error code (a type the wrappers pass on).
package com.applovin.mediation;

public class AppLovinMediationErrorCode { }
