package com.melrerel.push.notificationbuilder;

import android.net.Uri;

/**
 * A push look of the host's own: its layout and the ids inside it, set on MelrerelManager.setCustomPushBuilder.
 * The layout and the subject and message ids are needed; -1 leaves a value unset.
 */
public class CustomNotificationBuilder {
	public int layout = -1;
	public int layoutSubjectId = -1;
	public int layoutMessageId = -1;
	public int layoutIconId = -1;
	public int layoutIconDrawableId = -1;
	public int statusBarIconDrawableId = -1;
	public Uri soundUri;
	public int pushPriority;
}
