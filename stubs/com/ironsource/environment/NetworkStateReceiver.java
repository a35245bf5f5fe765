// Stand-in for the IronSource SDK's network state receiver: only its nested listener.
package com.ironsource.environment;

public class NetworkStateReceiver {
	public interface NetworkStateReceiverListener {
		void onNetworkAvailabilityChanged(boolean connected);
	}
}
