package cn.pritenix.uices.main.home.sleep;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetSleepEntity;

import com.sydalio.android.SydalioHelper;
import com.google.gson.Gson;

class FailureRunnable implements Runnable {
    final ResultCallback callback;
    final int statusCode;
    final String msg;

    FailureRunnable(ResultCallback callback, int statusCode, String msg) {
        this.callback = callback;
        this.statusCode = statusCode;
        this.msg = msg;
    }

    /**
     * Parses the error body for a server message, and a null error shows an empty toast. If
     * parsing throws, the generic retry toast is shown and the refresh is still finished.
     */
    public void run() {
        try {
            callback.activity.loading = false;
            Gson gson = new Gson();
            NetRetSleepEntity retObject = gson.fromJson(msg, NetRetSleepEntity.class);
            ToastUtils.showShortToast(callback.activity.getApplicationContext(), retObject.getError() == null ? "" : retObject.getError());
            callback.activity.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(callback.activity.getApplication(), SydalioHelper.getString(callback.activity, R.string.req_error_re_try));
            callback.activity.finishRefresh();
        }
    }
}
