// Stand-in for the Vungle SDK's download listener.
package com.vungle.warren.network;

import java.io.File;

public interface DownloadListener {
	void onComplete(long id, File file);
	void onError(long id, Throwable error);
	void onProgress(int progress, int total);
}
