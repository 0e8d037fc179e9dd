/*
 * Runs on the UI thread after a network error on a UV list request: it clears the activity's busy
 * flag so a new request can start, shows a connection tip toast and ends the pull-to-refresh.
 */
package cn.pritenix.uices.main.home.uv;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

class NetErrorRunnable implements Runnable {
    private final UvListCallback callback;

    NetErrorRunnable(UvListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.loading = false;
        ToastUtils.showShortToast(this.callback.activity.getApplicationContext(),
                SydalioHelper.getString(this.callback.activity, R.string.fail_info_net_connect_tip_1));
        this.callback.activity.finishRefresh();
    }
}
