/*
 * upload is synchronized on the instance, so checking and claiming the idle flag happen as one
 * step. The records queued for the device are serialized as a JSON array and sent with the account
 * and device ids. A copy of the sent list is kept for the success callback. An empty queue reports
 * onEmpty rather than onInterrupt.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.HiitRecordEntityUpload;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads all queued HIIT records for one device and removes the sent ones from that queue on success.
 */
public class HiitRecordUploadTask extends BaseSyncTask {
    private static HiitRecordUploadTask instance;

    private final String tag = this.getClass().getSimpleName();

    private void deleteUploadedHiit(List<HiitRecordEntityUpload> sent) {
        DBService.getInstance().deleteHiitRecordUploadList(sent);
    }

    public static HiitRecordUploadTask getInstance() {
        if (instance == null) {
            synchronized (HiitRecordUploadTask.class) {
                if (instance == null) {
                    instance = new HiitRecordUploadTask();
                }
            }
        }
        return instance;
    }

    public synchronized void upload(final String deviceId) {
        // A run still in flight or an empty deviceId ends with onInterrupt and leaves idle as it
        // was.
        if (!idle) {// 网络中,停止上传
            notifyInterrupt2();
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            notifyInterrupt2();
            return;
        }

        idle = false;

        List<HiitRecordEntityUpload> list = DBService.getInstance().queryHiitRecordUploadByDeviceId(deviceId);
        if (list == null || list.size() == 0) {
            // A separate outcome from the interrupt path, so callers can tell "nothing to send"
            // apart from "refused".
            notifyEmpty();
            idle = true;
            return;
        }


        // Serialized first: this string is the snapshot that goes to the server.
        String ds = JSON.toJSONString(list);
        // The copy is taken before list is cleared, so the success callback still holds the exact
        // rows that were sent.
        final List<HiitRecordEntityUpload> sent = new ArrayList<>(list);
        list.clear();
        DebugLog.logWarn(tag, ds);

        DataRequest.uploadHiitRecord(AccountPrefs.getAccountId(), deviceId, ds,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the rows that were sent are deleted; rows queued meanwhile stay.
                        deleteUploadedHiit(sent);
                        DebugLog.logWarn(tag, "uploadHiitRecord onSuccess" + result);
                        notifySuccess();
                        idle = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DebugLog.logWarn(tag, "uploadHiitRecord onFailure" + msg);
                        // Nothing is deleted on failure or network error, so the same rows are
                        // sent again on the next upload.
                        notifyFailure();
                        idle = true;
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logWarn(tag, "uploadHiitRecord onNetError");
                        notifyNetError();
                        idle = true;
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logWarn(tag, "uploadHiitRecord onStart");
                    }
                });
    }
}
