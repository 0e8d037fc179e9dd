/*
 * Collects the stored scale rows of every scale device listed by DeviceUtils and sends them in one
 * request, deleting exactly the rows sent once the server accepts. Each device that has data
 * becomes a map of device_id and data_list. data_list holds that device's rows as a JSON string
 * nested inside the outer JSON array.
 */
package cn.pritenix.storage.network;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.ScaleEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScaleUploadTask extends BaseSyncTask {
    private static ScaleUploadTask instance;

    private void deleteUploadedScales(List<ScaleEntity> sent) {
        DBService.getInstance().deleteScaleList(sent);
    }

    public static ScaleUploadTask getInstance() {
        if (instance == null) {
            synchronized (ScaleUploadTask.class) {
                if (instance == null) {
                    instance = new ScaleUploadTask();
                }
            }
        }
        return instance;
    }

    /**
     * A busy task gets onInterrupt without touching idle; each later early return resets idle
     * itself.
     */
    public void upload(final String did) {
        if (!idle) {// 网络中,停止上传
            notifyInterrupt2();
            return;
        }

        // Claimed before the device lookup, so each early return below must release it.
        idle = false;
        final List<String> deviceIdList = DeviceUtils.getScaleDeviceIds();
        if (deviceIdList == null || deviceIdList.isEmpty()) {
            notifyInterrupt2();
            idle = true;
            return;
        }

        List<Map<String, String>> deviceDataList = new ArrayList<>();
        final List<ScaleEntity> sent = new ArrayList<>();
        for (String deviceId : deviceIdList) {
            List<ScaleEntity> entityList = DBService.getInstance().queryScaleByDeviceId(deviceId);
            // Devices with no rows add no entry, so the request lists only devices that have data.
            if (entityList == null || entityList.isEmpty()) {
                continue;
            }

            Map<String, String> m = new LinkedHashMap<>();
            m.put("device_id", deviceId);
            // data_list is a string, so it appears escaped inside the outer JSON, e.g.
            // [{"device_id":"S1","data_list":"[{…}]"}].
            m.put("data_list", JSON.toJSONString(entityList));
            deviceDataList.add(m);
            // Filled alongside the payload, so the rows deleted on success match what was
            // serialized.
            sent.addAll(entityList);
        }

        // When no device had rows, the outcome is reported as onInterrupt, not onEmpty.
        if (deviceDataList.isEmpty()) {
            notifyInterrupt2();
            idle = true;
            return;
        }

        String ds = JSON.toJSONString(deviceDataList);
        deviceDataList.clear();
        DebugLog.logInfo("ScaleUploadTask->" + ds);
        DataRequest.uploadScaleData(AccountPrefs.getAccountId(), ds,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only the rows that were sent are deleted; rows stored meanwhile stay.
                        deleteUploadedScales(sent);
                        DebugLog.logInfo("uploadScaleData->onSuccess" + result);
                        notifySuccess();
                        idle = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure and network error leave the rows in place for the next upload.
                        DebugLog.logInfo("uploadScaleData->onFailure" + msg);
                        notifyFailure();
                        idle = true;
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logInfo("uploadScaleData->onNetError");
                        notifyNetError();
                        idle = true;
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logInfo("ScaleUploadTask->onStart");
                    }
                });
    }

}
