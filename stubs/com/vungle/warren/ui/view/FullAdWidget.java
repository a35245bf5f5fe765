// Stand-in for the Vungle SDK's full-screen ad widget: only its nested listener.
package com.vungle.warren.ui.view;

public class FullAdWidget {
	public interface OnItemClickListener {
		void onItemClicked(int item);
	}
}
