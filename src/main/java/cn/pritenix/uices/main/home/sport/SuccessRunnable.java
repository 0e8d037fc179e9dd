/*
 * Applies a successful sport-history response on the UI thread. It parses the body, advances
 * pageIndex, replaces the list on a refresh or appends on a load-more, and toasts when the page is
 * empty. It then saves the cache and ends the refresh indicator.
 */
package cn.pritenix.uices.main.home.sport;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetSportEntity;

import com.sydalio.android.SydalioHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class SuccessRunnable implements Runnable {
    final RequestCallback callback;
    final String body;

    SuccessRunnable(RequestCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            // pageIndex advances once the page parses, even when it comes back empty. loading is cleared before
            // parsing, so a parse failure still allows the next request.
            callback.activity.loading = false;
            NetRetSportEntity data = (new Gson()).fromJson(this.body, NetRetSportEntity.class);
            // A null parse result is handled like malformed JSON, by the catch below.
            if (data == null) {
                throw new JsonSyntaxException("empty response body");
            }
            ++callback.activity.pageIndex;
            // Example: a refresh returning 20 rows clears the old list, shows those 20 and leaves
            // pageIndex at 1; a later load-more sends index "1" and appends its rows.
            if (!callback.loadMore) {
                callback.activity.adapter.clearData();
            }
            callback.activity.adapter.addData(data.getData_list());
            if (data.getData_list().size() <= 0) {
                ToastUtils.showShortToast(callback.activity.getApplication(), SydalioHelper.getString(callback.activity, R.string.req_msg_no_more_data));
            }
            if (!callback.loadMore) {
                data.getData_list().size();
            }

            // cache after a refresh, or when a further page brought data
            if (!callback.loadMore || data.getData_list().size() > 0) {
                callback.activity.saveCache();
            }
            callback.activity.finishRefresh();
        } catch (JsonSyntaxException e) {
            ToastUtils.showShortToast(callback.activity.getApplication(), SydalioHelper.getString(callback.activity, R.string.req_error_re_try));
            callback.activity.finishRefresh();
        }
    }
}
