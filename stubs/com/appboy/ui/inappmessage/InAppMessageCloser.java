// Stand-in for the Appboy SDK's in-app message closer (a type the wrappers pass on).
package com.appboy.ui.inappmessage;

public class InAppMessageCloser { }
