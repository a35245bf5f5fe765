/*
 * Runnable whose run makes the thread's provider load its own placement using the thread's
 * context.
 */
package com.melravo.sdk.providers.vungle;

class LoadTask implements Runnable {

    final LoadThread thread;

    LoadTask(LoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // Reads placementId when the task runs, not when it was built.
        thread.provider.loadInternal(thread.context, thread.provider.placementId);
    }
}
