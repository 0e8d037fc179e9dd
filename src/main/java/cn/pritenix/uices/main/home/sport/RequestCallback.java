/*
 * Receives HttpCallback events from a sport-history request and posts each one to the activity's
 * UI thread as its own Runnable, which then changes the activity's fields. loadMore records
 * whether the request fetched a further page or refreshed from page 0; the failure status code is
 * not passed on.
 */
package cn.pritenix.uices.main.home.sport;

import app.http.HttpCallback;

class RequestCallback implements HttpCallback {
    final SportHistoryActivity activity;
    final boolean loadMore;

    RequestCallback(SportHistoryActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(String body) {
        activity.runOnUiThread(new SuccessRunnable(this, body));
    }

    @Override
    public void onFailure(int code, String body) {
        activity.runOnUiThread(new FailureRunnable(this, body));
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new StartRunnable(this));
    }

    @Override
    public void onNetError() {
        activity.runOnUiThread(new NetErrorRunnable(this));
    }
}
