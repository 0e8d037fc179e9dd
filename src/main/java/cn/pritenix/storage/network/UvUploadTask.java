/*
 * Uploads all UV rows stored for one device as a JSON array and, once the server accepts them,
 * deletes exactly those rows. The inherited idle flag blocks a second upload until a request
 * callback releases it. The guard applies to calls on the same object.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.UvEntity;

import com.alibaba.fastjson.JSON;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * uv  data upload task.
 */
public class UvUploadTask extends BaseSyncTask {

    private void deleteUvData(List<UvEntity> sent) {
        DBService.getInstance().deleteUvList(sent);
    }

    public void upload(String deviceId) {
        // A busy task and an empty device id both report an interrupt without changing idle.
        if (!idle) {
            notifyInterrupt2();
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            notifyInterrupt2();
            return;
        }

        idle = false;

        List<UvEntity> list = DBService.getInstance().queryUvByDeviceId(deviceId);
        if (list == null || list.size() == 0) {
            notifyInterrupt2();
            idle = true;
            return;
        }
        final String data=JSON.toJSONString(list);
        // sent is a copy taken before list is cleared, so the success callback still knows which
        // rows to delete.
        final List<UvEntity> sent = new ArrayList<>(list);
        list.clear();

        DebugLog.logInfo("UvUploadTask"+"->"+data);
        DataRequest.updateUV(AccountPrefs.getAccountId(), deviceId, data, new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                DebugLog.logInfo("UvUploadTask"+"->onFailure"+message);
                notifyFailure();
                idle=true;
            }

            @Override
            public void onNetError() {
                DebugLog.logInfo("UvUploadTask"+"->onNetError");
                notifyNetError();
                idle=true;
            }

            @Override
            public void onStart() {
                DebugLog.logInfo("UvUploadTask"+"->onStart");
            }

            @Override
            public void onSuccess(String requestResult) {
                // The sent UV rows are deleted only after the server accepts the data; rows stored
                // meanwhile stay. A net error keeps them.
                deleteUvData(sent);
                DebugLog.logInfo("UvUploadTask"+"->onSuccess"+requestResult);
                notifySuccess();
                idle=true;
            }
        });
    }
}
