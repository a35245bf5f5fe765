// Stand-in for the Appboy SDK's feedback fragment: only the listener and result types the Xamarin wrappers name.
package com.appboy.ui;

public class AppboyFeedbackFragment {
	public interface IFeedbackFinishedListener {
		String beforeFeedbackSubmitted(String message);
		void onFeedbackFinished(FeedbackResult result);
	}
	public enum FeedbackResult { }
}
