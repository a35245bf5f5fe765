// Stand-in for the AppLovin SDK's touch-to-click listener: only its nested click listener.
package com.applovin.impl.adview;

import android.graphics.PointF;
import android.view.View;

public class AppLovinTouchToClickListener {
	public interface OnClickListener {
		void onClick(View view, PointF point);
	}
}
