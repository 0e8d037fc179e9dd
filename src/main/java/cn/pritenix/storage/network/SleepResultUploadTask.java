/*
 * Uploads the pending sleep results of every known watch device in one request and deletes exactly
 * the rows sent once the server accepts. upload is synchronized and claims the idle flag. It
 * builds one entry per device that has rows, each holding device_id and, in data_list, the rows as
 * a nested JSON string. When no device has rows it reports onEmpty, which SleepEditUpdateTask
 * treats like success and goes on to upload edits.
 */
package cn.pritenix.storage.network;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntityUpload;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SleepResultUploadTask extends BaseSyncTask {
    private static SleepResultUploadTask instance;

    private final String tag = this.getClass().getSimpleName();

    private void deleteUploadedSleep(List<SleepEntityUpload> sent) {
        DBService.getInstance().deleteSleepUploadList(sent);
    }

    public static SleepResultUploadTask getInstance() {
        if (instance == null) {
            synchronized (SleepResultUploadTask.class) {
                if (instance == null) {
                    instance = new SleepResultUploadTask();
                }
            }
        }
        return instance;
    }

    /**
     * The did argument does not choose the device; rows are gathered for every id from
     * getWatchDeviceIds.
     */
    public synchronized void upload(final String did) {
        if (!idle) {// 网络中,停止上传
            notifyInterrupt2();
            return;
        }

        idle = false;
        final List<String> deviceIdList = DeviceUtils.getWatchDeviceIds();
        // Having no known watch is reported as onInterrupt, which stops a chained edit upload;
        // having watches but no rows is reported as onEmpty instead.
        if (deviceIdList == null || deviceIdList.isEmpty()) {
            notifyInterrupt2();
            idle = true;
            return;
        }

        List<Map<String, String>> deviceDataList = new ArrayList<>();
        final List<SleepEntityUpload> sent = new ArrayList<>();
        for (String deviceId : deviceIdList) {
            List<SleepEntityUpload> entityList = DBService.getInstance().querySleepUploadByDeviceId(deviceId);
            if (entityList == null || entityList.isEmpty()) {
                continue;
            }

            Map<String, String> m = new LinkedHashMap<>();
            m.put("device_id", deviceId);
            m.put("data_list", JSON.toJSONString(entityList));
            deviceDataList.add(m);
            // Rows are collected in device order together with the payload, so the delete on
            // success matches what was serialized.
            sent.addAll(entityList);
        }

        if (deviceDataList.isEmpty()) {
            // Reported as empty rather than interrupted, so a listener can go on with later work.
            notifyEmpty();
            idle = true;
            return;
        }

        String ds = JSON.toJSONString(deviceDataList);
        deviceDataList.clear();
        DebugLog.logInfo("SleepResultUploadTask->" + ds);

        DataRequest.uploadSleepData(AccountPrefs.getAccountId(), ds, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only the rows that were sent are deleted; rows stored meanwhile stay.
                deleteUploadedSleep(sent);
                DebugLog.logWarn(tag, "uploadSleepData onSuccess" + result);
                notifySuccess();
                idle = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLog.logWarn(tag, "uploadSleepData onFailure" + msg);
                // Failure and network error keep the rows for the next upload.
                notifyFailure();
                idle = true;
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "uploadSleepData onNetError");
                notifyNetError();
                idle = true;
            }

            @Override
            public void onStart() {
                DebugLog.logWarn(tag, "uploadSleepData onStart");
            }
        });
    }

}
