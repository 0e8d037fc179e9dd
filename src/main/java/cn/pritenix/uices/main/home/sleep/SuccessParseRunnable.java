/*
 * Applies a successful sleep history reply on the UI thread. It parses the JSON with Gson,
 * replaces or appends the adapter's items depending on loadMore, advances the page counter, saves
 * the list to the cache and ends the refresh.
 */
package cn.pritenix.uices.main.home.sleep;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetSleepEntity;

import com.sydalio.android.SydalioHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class SuccessParseRunnable implements Runnable {
    final ResultCallback callback;
    final String msg;

    SuccessParseRunnable(ResultCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    public void run() {
        try {
            // loading is cleared before parsing, so a body that fails to parse
            // still clears the flag.
            callback.activity.loading = false;
            Gson gson = new Gson();
            NetRetSleepEntity retObject = gson.fromJson(msg, NetRetSleepEntity.class);
            // A reply that Gson maps to null, or one without a data list, is treated like
            // malformed JSON, so it reaches the same retry toast below.
            if (retObject == null || retObject.getData_list() == null) {
                throw new JsonSyntaxException("empty body");
            }

            // A refresh clears the old rows first. A load-more keeps them and appends, so 10 shown
            // rows plus a 10-row page gives 20.
            if (!callback.loadMore) {
                callback.activity.adapter.clearData();
            }
            callback.activity.adapter.addData(retObject.getData_list());

            // An empty page only shows the no-more-data toast and leaves pageIndex where it is.
            if (retObject.getData_list().size() <= 0) {
                ToastUtils.showShortToast(callback.activity.getApplication(), SydalioHelper.getString(callback.activity, R.string.req_msg_no_more_data));
            } else {
                callback.activity.pageIndex++;
            }

            if (!callback.loadMore) {
                // 缓存当前页数据，用于下次启动
                callback.activity.saveCacheAsync();
            } else {
                // 如果是加载下一页，只有在当前页不是空的情况才更新缓存
                if (retObject.getData_list().size() > 0) {
                    callback.activity.saveCacheAsync();
                }
            }
            // Both the success path and the catch below end the refresh.
            callback.activity.finishRefresh();
        } catch (JsonSyntaxException e) {
            // 转换出错
            ToastUtils.showShortToast(callback.activity.getApplication(), SydalioHelper.getString(callback.activity, R.string.req_error_re_try));
            callback.activity.finishRefresh();
        }
    }
}
