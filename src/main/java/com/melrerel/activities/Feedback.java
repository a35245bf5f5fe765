package com.melrerel.activities;

import android.os.Bundle;

import com.melrerel.MelrerelManager;

/**
 * The inbox's feedback screen: the push server's feedback page for this app and device.
 */
public class Feedback extends MelrerelBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MelrerelManager.getResourceId("feedback_layout"));
		showPage("feedback", pageUrl("feedback"));
	}
}
