// Stand-in for the IronSource SDK's placement model (a type the wrappers pass on).
package com.ironsource.mediationsdk.model;

public class Placement { }
