/*
 * Handles a non-success HTTP reply for the UV list on the UI thread. It clears the busy flag
 * first, so a new request can start even if the rest throws, then shows the server's error text
 * from the parsed body and ends the refresh.
 */
package cn.pritenix.uices.main.home.uv;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetUvEntity;

import com.sydalio.android.SydalioHelper;
import com.google.gson.Gson;

class ParseFailureRunnable implements Runnable {
    private final UvListCallback callback;
    private final String json;

    ParseFailureRunnable(UvListCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            this.callback.activity.loading = false;
            Gson gson = new Gson();
            // A null or unparsable body throws here and falls through to the generic retry toast;
            // finishRefresh is then called from the catch block.
            NetRetUvEntity response = gson.fromJson(json, NetRetUvEntity.class);
            // A null error field yields an empty toast, not the retry message; any exception from
            // the toast call also lands in the catch block.
            ToastUtils.showShortToast(this.callback.activity.getApplicationContext(),
                    response.getError() == null ? "" : response.getError());
            this.callback.activity.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(this.callback.activity.getApplication(),
                    SydalioHelper.getString(this.callback.activity, R.string.req_error_re_try));
            this.callback.activity.finishRefresh();
        }
    }
}
