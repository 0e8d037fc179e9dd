/*
 * Runs on the UI thread when the request starts and marks the screen as loading; for a load-more
 * request it also shows a loading-next-page toast.
 */
package cn.pritenix.uices.main.home.sleep;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

class StartLoadingRunnable implements Runnable {
    final ResultCallback callback;

    StartLoadingRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.activity.loading = true;
        if (callback.loadMore) {
            ToastUtils.showShortToast(callback.activity.getApplicationContext(), SydalioHelper.getString(callback.activity, R.string.loading_next_page));
        }
    }
}
