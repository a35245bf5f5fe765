/*
 * Runs under Robolectric and checks that the application object is an App and that the launcher
 * activity can be created and started. It then checks that Runtime.registered maps each full
 * type-name string to its Java class, and that TypeManager.activated holds the activity's name.
 */
package com.melravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void appStartsAndLauncherReachesTheRuntime() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		// The registry checks follow this start, so they see whatever the app and activity startup
		// put into Runtime.registered and TypeManager.activated.
		Robolectric.buildActivity(Slotomania.class).create().start();

		// Keys must match exactly. These two carry version and key parts, while the activity keys
		// below carry only the type and assembly names.
		assertEquals(App.class, Runtime.registered.get("SM.GooglePlay.GoogleMainApplication, SM.GooglePlay, Version=2.0.0.610, Culture=neutral, PublicKeyToken=null"));
		assertEquals(md5755ac62df87becded46baf0579fa6adc.MainApplication.class, Runtime.registered.get("SM.XA.Common.MainApplication, SM.XA.Common, Version=2.0.0.610, Culture=neutral, PublicKeyToken=null"));
		assertEquals(Slotomania.class, Runtime.registered.get("SM.GooglePlay.GoogleMainActivity, SM.GooglePlay"));
		assertEquals(md5755ac62df87becded46baf0579fa6adc.SafeActivity.class, Runtime.registered.get("SM.XA.Common.SafeActivity, SM.XA.Common"));
		assertTrue(TypeManager.activated.contains("SM.GooglePlay.GoogleMainActivity, SM.GooglePlay"));
	}
}
