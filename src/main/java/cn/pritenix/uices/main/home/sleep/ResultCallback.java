/*
 * Bridges the HTTP callback to the sleep history screen. Each of the four events is wrapped in a
 * runnable and posted with runOnUiThread, so the activity's list and flags are only changed on the
 * main thread.
 */
package cn.pritenix.uices.main.home.sleep;

import app.http.HttpCallback;

class ResultCallback implements HttpCallback {
    final SleepHistoryActivity activity;
    /**
     * Whether this request fetches a following page; the runnables read it to append instead of
     * replace.
     */
    final boolean loadMore;

    ResultCallback(SleepHistoryActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(final int statusCode, final String msg) {
        activity.runOnUiThread(new FailureRunnable(this, statusCode, msg));
    }

    @Override
    public void onNetError() {
        activity.runOnUiThread(new NetErrorRunnable(this));
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new StartLoadingRunnable(this));
    }

    @Override
    public void onSuccess(final String msg) {
        activity.runOnUiThread(new SuccessParseRunnable(this, msg));
    }
}
