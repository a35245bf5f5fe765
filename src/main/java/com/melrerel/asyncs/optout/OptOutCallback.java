package com.melrerel.asyncs.optout;

/**
 * Callback class for OptOut AsyncTask class
 */
public interface OptOutCallback {
	public void GetOptOutResult(String optOutType, Boolean optedOut);
}
