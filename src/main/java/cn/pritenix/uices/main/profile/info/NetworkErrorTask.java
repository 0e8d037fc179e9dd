package cn.pritenix.uices.main.profile.info;

import cn.pritenix.app.R;

import com.sydalio.android.c_2;

/**
 * Shows the generic network error text and hides the loading dialog.
 */
class NetworkErrorTask implements Runnable {

    final BackgroundUploadCallback callback;

    NetworkErrorTask(BackgroundUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showError(c_2.b(callback.activity, R.string.error_network_mistake));
    }
}
