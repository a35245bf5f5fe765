package com.melrerel.activities;

import android.os.Bundle;

import com.melrerel.MelrerelManager;

/**
 * The inbox's more-apps screen: the push server's page of the maker's other apps.
 */
public class MoreApps extends MelrerelBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MelrerelManager.getResourceId("moreapps_layout"));
		showPage("moreapps", pageUrl("moreapps"));
	}
}
