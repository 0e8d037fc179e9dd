/*
 * Runs on the UI thread after a background upload reports a network error, and shows the
 * network-error string while closing the wait dialog.
 */
package cn.pritenix.uices.main.profile.info;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

class NetworkErrorTask implements Runnable {

    final BackgroundUploadCallback callback;

    NetworkErrorTask(BackgroundUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError(SydalioHelper.getString(callback.activity, R.string.error_network_mistake));
    }
}
