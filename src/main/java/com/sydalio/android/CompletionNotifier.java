/*
 * Runs on the callback's handler thread and hands the combined flush result held by its waiter to
 * onComplete.
 */
package com.sydalio.android;

public class CompletionNotifier implements Runnable {
    public final CompletionWaiter waiter;

    public CompletionNotifier(CompletionWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        waiter.callback.onComplete((ResultCode)waiter.result.get());
    }

}
