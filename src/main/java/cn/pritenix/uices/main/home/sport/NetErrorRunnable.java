/*
 * Runs on the UI thread when a request could not reach the network: it clears the loading flag so
 * a new request is allowed, shows the connection tip and ends the refresh indicator.
 */
package cn.pritenix.uices.main.home.sport;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;

import com.sydalio.android.SydalioHelper;

class NetErrorRunnable implements Runnable {
    final RequestCallback callback;

    NetErrorRunnable(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loading = false;
        ToastUtils.showShortToast(callback.activity.getApplicationContext(), SydalioHelper.getString(callback.activity, R.string.fail_info_net_connect_tip_1));
        callback.activity.finishRefresh();
    }
}
