// Stand-in for the draratix ad SDK's error kinds (a type the wrappers pass on).
package com.draratix.android.sdk.core;

public enum DraraTixErrors { }
