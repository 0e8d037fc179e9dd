/*
 * Receives the HTTP callbacks for one UV list request and moves each onto the activity's UI thread
 * as a runnable. Start, success, failure and network error each map to their own runnable, and all
 * of them share this object's activity and loadMore flag.
 */
package cn.pritenix.uices.main.home.uv;

import app.http.HttpCallback;

class UvListCallback implements HttpCallback {
    final UvFormActivity2 activity;
    final boolean loadMore;

    UvListCallback(UvFormActivity2 activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.runOnUiThread(new ParseSuccessRunnable(this, response));

    }

    @Override
    public void onFailure(int status_code, String response) {
        this.activity.runOnUiThread(new ParseFailureRunnable(this, response));
    }

    @Override
    public void onNetError() {
        this.activity.runOnUiThread(new NetErrorRunnable(this));
    }

    @Override
    public void onStart() {
        this.activity.runOnUiThread(new ShowLoadingRunnable(this));
    }
}
