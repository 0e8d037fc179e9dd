/*
 * On the UI thread, shows the network-error message through the fragment, which also closes the
 * loading dialog.
 */
package cn.pritenix.uices.main.profile;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

class UploadErrorRunnable implements Runnable {

    final BackgroundUploadCallback callback;
    UploadErrorRunnable(BackgroundUploadCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.fragment.showMessageAndRefresh(SydalioHelper.getString(callback.fragment, R.string.error_network_mistake));
    }
}
