// Stand-in for the IronSource SDK's rewarded-video adapter wrapper (a type the wrappers pass on).
package com.ironsource.mediationsdk;

public class LWSProgRvSmash { }
