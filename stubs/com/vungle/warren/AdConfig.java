// Stand-in for the Vungle SDK's (6.x) play configuration (a type the provider passes, as null).
package com.vungle.warren;

public class AdConfig { }
