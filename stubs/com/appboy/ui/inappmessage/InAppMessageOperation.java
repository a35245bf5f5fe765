// Stand-in for the Appboy SDK's in-app message display operation (a type the wrappers return).
package com.appboy.ui.inappmessage;

/**
 * No constants here, unlike Appboy's DISPLAY_NOW, DISPLAY_LATER and DISCARD.
 */
public enum InAppMessageOperation { }
