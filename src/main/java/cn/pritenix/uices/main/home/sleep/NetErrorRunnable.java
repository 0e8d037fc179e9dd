/*
 * Runs on the UI thread after the HTTP callback reports a network error: it clears the loading
 * flag, shows a connection tip toast, and ends the pull-to-refresh.
 */
package cn.pritenix.uices.main.home.sleep;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

class NetErrorRunnable implements Runnable {
    final ResultCallback callback;

    NetErrorRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.activity.loading = false;
        ToastUtils.showShortToast(callback.activity.getApplicationContext(), SydalioHelper.getString(callback.activity, R.string.fail_info_net_connect_tip_1));
        callback.activity.finishRefresh();
    }
}
