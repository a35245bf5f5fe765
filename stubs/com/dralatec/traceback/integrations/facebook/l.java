// Stand-in for the dralatec traceback SDK's internal base of its Facebook integration.
package com.dralatec.traceback.integrations.facebook;

import android.content.Context;
import com.dralatec.traceback.IAgent;

public class l {
	l(Context context, IAgent agent) { }
}
