/*
 * Runs on the UI thread when a UV list request starts: it sets the activity's busy flag, which
 * makes requestUvData return early until a result runnable clears it, and shows a loading toast
 * for load-more requests.
 */
package cn.pritenix.uices.main.home.uv;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

class ShowLoadingRunnable implements Runnable {
    private final UvListCallback callback;

    ShowLoadingRunnable(UvListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loading = true;
        if (callback.loadMore) {
            ToastUtils.showShortToast(callback.activity.getApplicationContext(),
                    SydalioHelper.getString(callback.activity, R.string.loading_next_page));
        }
    }
}
