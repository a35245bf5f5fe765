/*
 * Final class that only forwards its Android context and agent to the l superclass constructor,
 * and publishes version strings as constants for the connector, the agent and the supported SDK
 * range.
 */
package com.dralatec.traceback.integrations.facebook;

import android.content.Context;

import com.dralatec.traceback.IAgent;

public final class TracebackFacebook extends l {

	public static final String CONNECTOR_VERSION = "4.1.2";

	public static final String SDK_MAX_SUPPORTED_VERSION = "5.2.1";

	public static final String SDK_MIN_SUPPORTED_VERSION = "4.22.0";

	public static final String MIN_AGENT_VERSION = "4.0.0";

	public TracebackFacebook(Context context, IAgent agent) {
		super(context, agent);
	}
}
