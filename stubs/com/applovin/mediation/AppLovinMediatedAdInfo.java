// Stand-in for the AppLovin SDK's mediated ad info (a type the wrappers pass on).
package com.applovin.mediation;

public class AppLovinMediatedAdInfo { }
