// Stand-in for the Vungle SDK's network provider: only its nested listener.
package com.vungle.warren.utility;

public class NetworkProvider {
	public interface NetworkListener {
		void onChanged(int type);
	}
}
