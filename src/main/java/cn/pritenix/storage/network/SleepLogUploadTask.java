/*
 * Sends a small sample of one device's sleep data to the log endpoint: the first and the last
 * stored sleep rows, serialized with some fields dropped and others renamed. Up to the request,
 * the work runs on the caller's thread, guarded by the inherited idle flag. The request callbacks
 * report the result through the inherited notify methods and release idle. No stored rows are
 * deleted, so the same rows are sampled again on the next call.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alibaba.fastjson.serializer.SerializeFilter;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * sleep log upload task.
 */
public class SleepLogUploadTask extends BaseSyncTask {

    private static SleepLogUploadTask instance;
    private final String tag = getClass().getSimpleName();


    public static SleepLogUploadTask getInstance() {
        if (instance == null) {
            synchronized (SleepLogUploadTask.class) {
                if (instance == null) {
                    instance = new SleepLogUploadTask();
                }
            }
        }
        return instance;
    }

    public void upload(String deviceId) {
        // An empty device id and a run already in progress are both reported as an interrupt
        // without touching idle, so a run in progress keeps its flag.
        if (TextUtils.isEmpty(deviceId) || !idle) {
            notifyInterrupt2();
            return;
        }
        idle = false;

        // find all sleep data with this device id
        List<SleepEntity> sleepList = DBService.getInstance().querySleepByDeviceId(deviceId);
        if (sleepList == null || sleepList.size() == 0) {
            // 如果找出来是空的,通知同步中断
            notifyInterrupt2();
            this.idle = true;
            return;
        }

        List<SleepEntity> resultList = new ArrayList<>();
        // Only the first and last rows are sent. Example: with 5 rows, indices 0 and 4 are kept;
        // with a single row lastIndex is 0, so that row is added once rather than twice.
        resultList.add(sleepList.get(0));

        int lastIndex = sleepList.size() - 1;
        if (lastIndex > 0) {
            resultList.add(sleepList.get(lastIndex));
        }

        // Clearing the query result drops its references early; resultList already holds the two
        // kept rows.
        sleepList.clear();

        // make map
        PropertyPreFilter propertyPreFilter = new PropertyPreFilter() {
            @Override
            public boolean apply(JSONSerializer jsonSerializer, Object object, String name) {
                // start_time, device_id and sleep_status are left out of every serialized object,
                // because returning false excludes a property.
                return !(name.equals("start_time") || name.equals("device_id") || name.equals("sleep_status"));
            }
        };
        NameFilter nameFilter = new NameFilter() {
            @Override
            public String process(Object object, String name, Object value) {

                // Renames end_time to et and sleep_value to vl. Other names, including the map
                // keys did and slp_lc, pass through unchanged, giving
                // {"did":...,"slp_lc":[{"et":...,"vl":...},...]}.
                if (name.equals("end_time")) return "et";
                if (name.equals("sleep_value")) return "vl";

                return name;
            }
        };
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("did", deviceId);
        map.put("slp_lc", resultList);
        String data = JSON.toJSONString(map, new SerializeFilter[]{propertyPreFilter, nameFilter});
        // The list can be cleared here because the JSON string already holds its data.
        resultList.clear();
        DataRequest.printLog(AccountPrefs.getAccountId(), data, new HttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                DebugLog.logWarn(tag, "printLog onFailure" + message);
                notifyFailure();
                idle = true;
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(tag, "printLog onNetError");
                notifyNetError();
                idle = true;
            }

            @Override
            public void onStart() {
                DebugLog.logWarn(tag, "printLog onStart");
            }

            @Override
            public void onSuccess(String requestResult) {
                DebugLog.logWarn(tag, "printLog onSuccess" + requestResult);
                notifySuccess();
                // Success only logs and reports; the sampled rows stay in the database.
                idle = true;
            }
        });
    }
}
