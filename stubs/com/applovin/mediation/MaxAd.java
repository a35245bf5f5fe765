// Stand-in for the AppLovin MAX SDK's ad (a type the wrappers pass on).
package com.applovin.mediation;

public interface MaxAd { }
