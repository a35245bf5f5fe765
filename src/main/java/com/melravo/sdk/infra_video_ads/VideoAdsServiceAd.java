/*
 * Reports one ad view to the video ads service. startView stores the session token and, on a
 * background thread, asks the HTTP client for a view token. endView later sends a complete, cancel
 * or error notice for that view. Both tasks run on the same single-thread executor, so the end
 * task is queued after the create task, and the latch also makes it wait up to 60 seconds for the
 * view token. shutdown stops the executor.
 */
package com.melravo.sdk.infra_video_ads;

import com.melravo.sdk.common.Logger;
import com.melravo.sdk.common.TextUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VideoAdsServiceAd {

    enum ShowEndingType  {
        COMPLETE, CANCEL, ERROR
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private VideoAdsServiceHttpApiClient client;
    private String sessionToken;
    private String viewToken;
    private String placementId;
    private CountDownLatch viewLatch = new CountDownLatch(1);

    VideoAdsServiceAd(String baseUrl, String itsPlacementId) {
        client = new VideoAdsServiceHttpApiClient(baseUrl);
        placementId = itsPlacementId;
    }

    void startView(final String iVasToken) {
        Logger.check(sessionToken == null);

        // This is set before the task is submitted, so an endView made right away still sees a
        // session and queues its notice.
        sessionToken = iVasToken;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    viewToken = client.createView(iVasToken, placementId);
                    // The latch is released only on success. If createView fails, endView's task
                    // waits the full 60 seconds, then finds no viewToken and logs a warning.
                    viewLatch.countDown();
                } catch (VideoAdsException e) {
                    Logger.error("Error calling StartView: " + e.getMessage());
                }
            }
        });
    }

    void endView(final ShowEndingType type) {
        // Without a prior startView, no task is queued and the server is not told.
        if (!TextUtil.isEmpty(sessionToken)) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The result of the timed wait is ignored. After a timeout, the
                        // empty-viewToken check below is what stops the call.
                        viewLatch.await(60, TimeUnit.SECONDS);
                        if (TextUtil.isEmpty(viewToken)) {
                            Logger.warn("No viewToken, did not notify IVAS");
                            return;
                        }
                        switch (type) {
                            case COMPLETE:
                                client.completeView(sessionToken, viewToken);
                                break;
                            case ERROR:
                                client.errorView(sessionToken, viewToken);
                                break;
                            case CANCEL:
                                client.cancelView(sessionToken, viewToken);
                                break;
                        }
                    } catch (VideoAdsException | InterruptedException e) {
                        Logger.error("Error calling StartView: " + e.getMessage());
                    }
                }
            });
        } else {
            Logger.warn("No viewToken, did not notify IVAS");
        }
    }

    public void shutdown() {
        // Interrupts a running task, which lands in the InterruptedException branch if it is
        // waiting on the latch, and drops queued notices.
        executor.shutdownNow();
    }
}
