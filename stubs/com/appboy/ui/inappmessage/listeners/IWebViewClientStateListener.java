// Stand-in for the Appboy SDK's in-app message web view client state listener.
package com.appboy.ui.inappmessage.listeners;

public interface IWebViewClientStateListener {
	void onPageFinished();
}
