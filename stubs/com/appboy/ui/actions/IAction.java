// Stand-in for the Appboy SDK's UI action (a type the wrappers pass on).
package com.appboy.ui.actions;

public interface IAction { }
