// Stand-in for the Appboy SDK's immersive in-app message model (a type the wrappers pass on).
package com.appboy.models;

public interface IInAppMessageImmersive { }
