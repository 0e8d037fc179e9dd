/*
 * Applies a successful UV list reply on the UI thread. It parses the JSON body, replaces the
 * adapter contents on a refresh or appends to them on a load-more, warns with a toast when the
 * page comes back empty, writes the list to the cache and ends the refresh.
 */
package cn.pritenix.uices.main.home.uv;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.response.NetRetUvEntity;

import com.sydalio.android.SydalioHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class ParseSuccessRunnable implements Runnable {
    private final UvListCallback callback;
    private final String json;

    ParseSuccessRunnable(UvListCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // The busy flag changes before parsing; the page counter advances only once the body
            // has parsed into a data list.
            this.callback.activity.loading = false;
            Gson g = new Gson();
            NetRetUvEntity r = g.fromJson(json, NetRetUvEntity.class);
            if (r == null || r.getData_list() == null) {
                // Throwing JsonSyntaxException sends a null reply or a missing list down the same
                // path as malformed JSON: a retry toast and finishRefresh, with the adapter left
                // untouched.
                throw new JsonSyntaxException("Missing data list");
            }
            this.callback.activity.pageIndex++;
            if (!this.callback.loadMore) {
                this.callback.activity.adapter.clearData();
            }
            this.callback.activity.adapter.addData(r.getData_list());
            if (r.getData_list().size() > 0) {
            } else {
                ToastUtils.showShortToast(this.callback.activity.getApplication(),
                        SydalioHelper.getString(this.callback.activity, R.string.req_msg_no_more_data));
            }
            if (!this.callback.loadMore) {
                int size = r.getData_list().size();
            }
            // A load-more page with no rows leaves the adapter unchanged, so the cache write is
            // skipped; a refresh is always saved, even when it returns nothing.
            if (!this.callback.loadMore || r.getData_list().size() > 0) {
                this.callback.activity.saveUvToCache();
            }
            this.callback.activity.finishRefresh();
        } catch (JsonSyntaxException e1) {
            ToastUtils.showShortToast(this.callback.activity.getApplication(),
                    SydalioHelper.getString(this.callback.activity, R.string.req_error_re_try));
            this.callback.activity.finishRefresh();
        }
    }
}
