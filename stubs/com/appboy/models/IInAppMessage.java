// Stand-in for the Appboy SDK's in-app message model (a type the wrappers pass on).
package com.appboy.models;

public interface IInAppMessage { }
