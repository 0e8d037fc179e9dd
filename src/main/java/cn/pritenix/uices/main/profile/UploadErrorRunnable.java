package cn.pritenix.uices.main.profile;

import cn.pritenix.app.R;

import com.sydalio.android.c_2;

/**
 * Runs on the UI thread after a network error while updating the URL: it shows the network error
 * text and closes the loading dialog.
 */
class UploadErrorRunnable implements Runnable {

    final BackgroundUploadCallback callback;
    UploadErrorRunnable(BackgroundUploadCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.fragment.showMessageAndRefresh(c_2.b(callback.fragment, R.string.error_network_mistake));
    }
}
