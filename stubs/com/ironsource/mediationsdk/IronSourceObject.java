// Stand-in for the IronSource SDK's main object: only its nested listener.
package com.ironsource.mediationsdk;

public class IronSourceObject {
	public interface IResponseListener {
		void onUnrecoverableError(String error);
	}
}
