// Stand-in for the Vungle SDK's ad contract: only its presenter's nested event listener.
package com.vungle.warren.ui.contract;

public interface AdContract {
	interface AdvertisementPresenter {
		interface EventListener {
			void onError(Throwable error, String placementId);
			void onNext(String event, String value, String placementId);
		}
	}
}
