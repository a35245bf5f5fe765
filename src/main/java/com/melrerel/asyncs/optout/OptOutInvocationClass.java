/*
 * Static entry points that start an OptOut request with the caller's decision; they differ only in
 * the channel string they pass, "pushToken" or "inbox".
 */
package com.melrerel.asyncs.optout;

/**
 * Common class for OptOut AsyncTask class
 */
public class OptOutInvocationClass {

	public static void pushOptOut(OptOutCallback delegate, boolean optOutDecision) {
		new OptOut("pushToken", optOutDecision, delegate);
	}

	public static void inboxOptOut(OptOutCallback delegate, boolean optOutDecision) {
		new OptOut("inbox", optOutDecision, delegate);
	}
}
