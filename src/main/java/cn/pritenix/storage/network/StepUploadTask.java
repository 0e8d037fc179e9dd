/*
 * Uploads, in one request, the step rows stored for every watch device that DeviceUtils returns.
 * After the server accepts them, it deletes exactly the rows that were sent. Devices without rows
 * are left out of the payload, and a run with no rows at all ends as an interrupt. upload is
 * synchronized and also guarded by the inherited idle flag, which stays false until a request
 * callback ends the run.
 */
package cn.pritenix.storage.network;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.StepEntity;

import com.alibaba.fastjson.JSON;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * step data upload task.
 */
public class StepUploadTask extends BaseSyncTask {

    private static StepUploadTask instance;
    private final String tag = getClass().getSimpleName();

    /**
     * Deletes the exact entities collected during upload rather than everything for a device, so
     * rows stored after the query survive.
     */
    private void deleteStepsByDevice(List<StepEntity> sent) {
        DBService.getInstance().deleteStepList(sent);
    }

    public static StepUploadTask getInstance() {
        if (instance == null) {
            synchronized (StepUploadTask.class) {
                if (instance == null) {
                    instance = new StepUploadTask();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized makes the idle check and set a single step for threads calling upload. The flag
     * itself is released later, from the request callback.
     */
    public synchronized void upload(String modeId) {
        if (!idle) {
            notifyInterrupt2();
            return;
        }
        idle = false;

        // step1--获取设备列表
        final List<String> deviceIds = DeviceUtils.getWatchDeviceIds();
        if (deviceIds == null || deviceIds.isEmpty()) {
            notifyInterrupt2();
            idle = true;
            return;
        }

        // step2--获取每个设备的所有步数数据
        List<Map<String, String>> paramsList = new ArrayList<>();
        final List<StepEntity> sent = new ArrayList<>();
        // Example: for devices A and B where only A has rows, paramsList gets one map and sent
        // holds only A's rows.
        for (String deviceId : deviceIds) {
            List<StepEntity> stepList = DBService.getInstance().queryStepByDeviceId(deviceId);
            if (stepList == null || stepList.isEmpty()) {
                continue;
            }

            Map<String, String> map = new LinkedHashMap<>();
            map.put("device_id", deviceId);
            // data_list is itself a JSON string, so the final payload carries it as an escaped
            // string inside each object, for example [{"device_id":"A","data_list":"[...]"}].
            map.put("data_list", JSON.toJSONString(stepList));
            paramsList.add(map);
            sent.addAll(stepList);
        }

        if (paramsList.isEmpty()) {
            // 没有找到要上传的数据
            notifyInterrupt2();
            idle = true;
            return;
        }

        // step3--组装数据，并上传
        String data = JSON.toJSONString(paramsList);
        // The payload string already holds the maps, so the list can be cleared; sent stays intact
        // for deletion.
        paramsList.clear();

        DebugLog.logInfo("SportUploadTask->" + data);

        DataRequest.uploadWatchData(AccountPrefs.getAccountId(), data, new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                DebugLog.logWarn(tag, "uploadWatchData onFailure" + message);
                notifyFailure();
                idle = true;
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "uploadWatchData onNetError");
                notifyNetError();
                idle = true;
            }

            @Override
            public void onStart() {
                DebugLog.logWarn(tag, "uploadWatchData onStart");
            }

            @Override
            public void onSuccess(String requestResult) {
                // The sent steps are deleted only after the server accepts the upload; steps
                // stored meanwhile stay. Failure and net error keep the rows for the next attempt.
                deleteStepsByDevice(sent); // 删除本地已上传的数据
                DebugLog.logWarn(tag, "uploadWatchData onSuccess" + requestResult);
                notifySuccess();
                idle = true;
            }
        });
    }
}
