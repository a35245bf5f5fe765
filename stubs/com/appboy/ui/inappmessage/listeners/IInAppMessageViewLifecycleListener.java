// Stand-in for the Appboy SDK's in-app message view lifecycle listener.
package com.appboy.ui.inappmessage.listeners;

import android.view.View;
import com.appboy.models.IInAppMessage;
import com.appboy.models.IInAppMessageImmersive;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;

public interface IInAppMessageViewLifecycleListener {
	void afterClosed(IInAppMessage message);
	void afterOpened(View view, IInAppMessage message);
	void beforeClosed(View view, IInAppMessage message);
	void beforeOpened(View view, IInAppMessage message);
	void onButtonClicked(InAppMessageCloser closer, MessageButton button, IInAppMessageImmersive message);
	void onClicked(InAppMessageCloser closer, View view, IInAppMessage message);
	void onDismissed(View view, IInAppMessage message);
}
