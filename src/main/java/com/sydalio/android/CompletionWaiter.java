/*
 * Waits on a background thread until every listener flush has counted down the shared latch, then
 * posts a CompletionNotifier so onComplete runs on the callback's handler thread.
 */
package com.sydalio.android;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class CompletionWaiter implements Runnable {
    public final CountDownLatch latch;
    public final LocalStringsFiller.CompletionCallback callback;
    public final AtomicReference result;
    public final LocalStringsFiller owner;

    public CompletionWaiter(LocalStringsFiller owner, CountDownLatch latch,
                      LocalStringsFiller.CompletionCallback callback,
                      AtomicReference result) {
        this.owner = owner;
        this.latch = latch;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // An interruption ends the wait early; the notification is still posted.
            latch.await();
        } catch (InterruptedException e) {
        }

        callback.getHandler().post(new CompletionNotifier(this));
    }

}
