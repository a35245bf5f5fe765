// Stand-in for the Appboy SDK's in-app message manager listener.
package com.appboy.ui.inappmessage.listeners;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;

public interface IInAppMessageManagerListener {
	InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage message);
	boolean onInAppMessageButtonClicked(MessageButton button, InAppMessageCloser closer);
	boolean onInAppMessageClicked(IInAppMessage message, InAppMessageCloser closer);
	void onInAppMessageDismissed(IInAppMessage message);
	boolean onInAppMessageReceived(IInAppMessage message);
}
