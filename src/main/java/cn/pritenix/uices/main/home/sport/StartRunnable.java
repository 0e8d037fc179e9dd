/*
 * Runs on the UI thread when a request starts. It sets the activity's loading flag, which
 * requestData and the footer click check to refuse overlapping requests, and toasts a notice for a
 * next-page load.
 */
package cn.pritenix.uices.main.home.sport;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

class StartRunnable implements Runnable {
    final RequestCallback callback;

    StartRunnable(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loading = true;
        if (callback.loadMore) {
            ToastUtils.showShortToast(callback.activity.getApplicationContext(), SydalioHelper.getString(callback.activity, R.string.loading_next_page));
        }
    }
}
