// Stand-in for the IronSource SDK's error: an error code (the network's code values).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
	public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;
	public static final int ERROR_NO_INTERNET_CONNECTION = 520;

	private final int errorCode;

	public IronSourceError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
