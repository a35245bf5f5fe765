// Stand-in for the IronSource SDK's error (a type the wrappers pass on).
package com.ironsource.mediationsdk.logger;

public class IronSourceError { }
