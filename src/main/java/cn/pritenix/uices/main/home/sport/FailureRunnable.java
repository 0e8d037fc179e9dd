/*
 * Handles a failed sport-history request on the UI thread. It clears the activity's loading flag,
 * reads the body as a NetRetSportEntity, toasts its error text (an empty toast when the error is
 * null) and ends the refresh indicator.
 */
package cn.pritenix.uices.main.home.sport;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetSportEntity;

import com.sydalio.android.SydalioHelper;
import com.google.gson.Gson;

class FailureRunnable implements Runnable {
    final RequestCallback callback;
    final String body;

    FailureRunnable(RequestCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            callback.activity.loading = false;
            NetRetSportEntity data = (new Gson()).fromJson(this.body, NetRetSportEntity.class);
            ToastUtils.showShortToast(callback.activity.getApplicationContext(), data.getError() == null ? "" : data.getError());
            callback.activity.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(callback.activity.getApplication(), SydalioHelper.getString(callback.activity, R.string.req_error_re_try));
            callback.activity.finishRefresh();
        }
    }
}
