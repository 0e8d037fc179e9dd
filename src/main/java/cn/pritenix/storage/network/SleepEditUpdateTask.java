/*
 * Sends locally edited sleep segments for a set of dates, but only after pending sleep results
 * have been uploaded. scheduleSync makes itself the primary listener of the shared
 * SleepResultUploadTask and starts that upload. Only that task's onSuccess or onEmpty starts
 * uploadEdits, so a refused, failed or offline result upload sends no edits. uploadEdits gathers
 * the local rows for each date, drops duplicate start times and sends them with the list of dates;
 * on success the stored edit dates for the device are cleared.
 */
package cn.pritenix.storage.network;

import android.text.TextUtils;

import app.callback3.SyncListener;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.util.DebugLog;

import cn.pritenix.request.DataRequest;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntityLocal;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SleepEditUpdateTask extends BaseSyncTask {
    private static SleepEditUpdateTask instance;

    /**
     * Runs from the other task's listener callback; the idle checked here is this task's own flag,
     * not the result task's.
     */
    private void uploadEdits(final String deviceId, Set<String> dates) {
        if (!idle) {// 网络中,停止上传
            notifyInterrupt2();
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            notifyInterrupt2();
            return;
        }
        // Checked before idle is claimed, so an empty date set leaves the flag untouched.
        if (dates == null || dates.size() == 0) {
            notifyInterrupt2();
            return;
        }

        idle = false;

        List<SleepEntityLocal> sleepEntities = new ArrayList<>();
        List<DayTimeEntity> dayTimes = new ArrayList<>();
        for (String s : dates) {
            // Every date goes into the request, including dates whose query returns no rows.
            dayTimes.add(new DayTimeEntity(s));

            List<SleepEntityLocal> list = DBService.getInstance().querySleepLocalByDate(deviceId, s);
            sleepEntities.addAll(removeDuplicateSleep(list));
        }

        // If no date has any local rows there is nothing to send; listeners get onInterrupt and
        // idle is reset.
        if (sleepEntities.isEmpty()) {
            notifyInterrupt2();
            idle = true;
            return;
        }


        String ds = JSON.toJSONString(sleepEntities);
        sleepEntities.clear();

        DebugLog.logInfo("SleepEditUpdateTask->" + ds);
        // For example, dates d1 and d2 give [{"day_time":"d1"},{"day_time":"d2"}] through the
        // DayTimeEntity getter.
        String date = JSON.toJSONString(dayTimes);
        DataRequest.editSleepData(AccountPrefs.getAccountId(), deviceId, date, ds,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The edit dates are cleared only on success, so failed edits are sent
                        // again by the next syncEdits.
                        DataPrefs.clearSleepEditDates(deviceId);
                        DebugLog.logInfo("SleepEditUpdateTask->onSuccess" + result);
                        notifySuccess();
                        idle = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DebugLog.logInfo("SleepEditUpdateTask->onFailure" + msg);
                        notifyFailure();
                        idle = true;
                    }

                    @Override
                    public void onNetError() {
                        DebugLog.logInfo("SleepEditUpdateTask->onNetError");
                        notifyNetError();
                        idle = true;
                    }

                    @Override
                    public void onStart() {
                        DebugLog.logInfo("SleepEditUpdateTask->onStart");
                    }
                });
    }

    /**
     * Keeps one row per start time, in first-seen order. A later row with the same start time
     * replaces the kept one only when its sleep status differs. For rows (t1,deep), (t1,deep),
     * (t1,light), the light row is kept, in t1's original position. Null or empty input is
     * returned as given.
     */
    private List<SleepEntityLocal> removeDuplicateSleep(List<SleepEntityLocal> originList) {
        if (originList == null || originList.size() == 0) return originList;

        // 去除重复值
        Map<String, SleepEntityLocal> map = new LinkedHashMap<>();

        for (SleepEntityLocal entity : originList) {
            // 主键
            String key = entity.getStart_time();

            // 如果原来存在且状态不同，替换value
            SleepEntityLocal value = map.get(key);
            if (value != null) {
                if (!value.getSleep_status().equals(entity.getSleep_status())){
                    map.put(key, entity);
                }
            } else {
                map.put(key, entity);
            }

        }
        return new ArrayList<>(map.values());
    }

    public static SleepEditUpdateTask getInstance() {
        if (instance == null) {
            synchronized (SleepEditUpdateTask.class) {
                if (instance == null) {
                    instance = new SleepEditUpdateTask();
                }
            }
        }
        return instance;
    }

    public void syncEdits(String deviceId) {
        // The dates come from the stored prefs for the device and are passed on unchanged.
        Set<String> dates = DataPrefs.getSleepEditDates(deviceId);
        scheduleSync(deviceId, dates);
    }

    public void scheduleSync(final String deviceId, final Set<String> dates) {
        SleepResultUploadTask task = SleepResultUploadTask.getInstance();
        // setListener replaces any earlier primary listener of the shared task, so only the most
        // recent scheduleSync gets the callbacks; listeners added with addListener are unaffected.
        task.setListener(new SyncListener() {
            @Override
            public void onInterrupt() {
            }

            @Override
            public void onNetError() {
            }

            @Override
            public void onEmpty() {
                uploadEdits(deviceId, dates);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                uploadEdits(deviceId, dates);
            }
        });
        // The device id is passed on, but the result task gathers rows for every watch device it
        // lists itself.
        task.upload(deviceId);
    }

    /**
     * fastjson serializes it through its getter as an object with a single day_time field.
     */
    public static class DayTimeEntity implements Serializable {
        private String day_time;

        public DayTimeEntity(String day_time) {
            this.day_time = day_time;
        }

        public String getDay_time() {
            return day_time;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }
    }
}
