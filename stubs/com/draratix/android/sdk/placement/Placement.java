// Stand-in for the draratix ad SDK's placement (a type the wrappers pass on).
package com.draratix.android.sdk.placement;

public interface Placement { }
