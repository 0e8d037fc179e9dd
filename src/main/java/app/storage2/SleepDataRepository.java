/*
 * Turns stored sleep segments for one device and day into a SleepDayResponse with per-status
 * totals and goal progress, and keeps the local database in step with the server. fetchDay first
 * publishes whatever the database holds. Then, unless a key for the same device and day is already
 * in requestKeys, it asks the server. SleepFetchCallback parses the reply, removeDuplicates trims
 * it, and saveMergedData decides whether to add, replace or keep rows, republishing through
 * publishLocalDay when it inserted any. Results and errors reach Callback2 only through
 * HandlerUtils.postToMain, and requestKeys is guarded by the instance lock shared with the
 * callback.
 */
package app.storage2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntityLocal;
import cn.pritenix.storage.network.SleepLogUploadTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.http.HttpCallback;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerUtils;
import app.util.ParseUtils;
import app.util.TaskRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SleepDataRepository {
    /**
     * Shared by every buildDayResponse call; SimpleDateFormat keeps parse state in the instance,
     * which is why the method that uses it is synchronized.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Callback2 callback;
    /**
     * Each key is deviceId followed by date; a present key means a server request for that day is
     * in flight or has already succeeded. Null until the first fetchDay and again after
     * clearPendingRequests.
     */
    private volatile List<String> requestKeys;

    public SleepDataRepository(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Each segment's duration is its end minus its start. deep_sleep and light_sleep add to sleep,
     * any other status adds to wake and counts one wake period, and every segment adds to total.
     * Example: deep 60 min, light 30 min and one awake 10 min give total 100 min, sleep 90 min,
     * wake 10 min and wake_number "1". Every input row is copied to data_list in input order,
     * whatever its status.
     */
    @NonNull
    private synchronized SleepDayResponse buildDayResponse(List<SleepEntityLocal> listData) {
        Date dateStart, dateEnd;
        int length = listData.size();
        int wakeNum = 0;
        long total = 0;
        long sleep = 0;
        long wake = 0;
        long light = 0;
        long deep = 0;
        String totalHm, sleepHm, wakeHm, lightHm, deepHm, percent, sleepGoal, wakeNumStr;
        sleepGoal = UserInfoPrefs.getSleepGoal();
        List<SleepDayResponse.DataListBean> data = new ArrayList<>();

        // Pre-filled with zero values so the object is complete before the loop; the setters after
        // the loop overwrite them.
        SleepDayResponse response = new SleepDayResponse();
        response.setWake_number("0");
        response.setTotal_duration("00:00");
        response.setSleep_duration("00:00");
        response.setWake_duration("00:00");
        response.setLight_sleep_duration("00:00");
        response.setDeep_sleep_duration("00:00");
        response.setSleep_goal(sleepGoal);
        response.setSleep_goal_finish_percent("0.0");
        response.setData_list(data);


        for (int i = 0; i < length; i++) {
            SleepEntityLocal itemLocal = listData.get(i);
            String startTime = itemLocal.getStart_time();
            String endTime = itemLocal.getEnd_time();
            String sleepStatus = itemLocal.getSleep_status();
            SleepDayResponse.DataListBean itemServer = new SleepDayResponse.DataListBean();
            itemServer.setStart_time(startTime);
            itemServer.setEnd_time(endTime);
            itemServer.setSleep_status(sleepStatus);
            data.add(itemServer);

            try {
                dateStart = dateTimeFormat.parse(startTime);
                dateEnd = dateTimeFormat.parse(endTime);
                // In milliseconds; a segment that ends before it starts yields a negative delta
                // that lowers the sums.
                long timeDetal = dateEnd.getTime() - dateStart.getTime();
                total += timeDetal;
                if (sleepStatus.equals("deep_sleep")) {
                    deep += timeDetal;
                } else if (sleepStatus.equals("light_sleep")) {
                    light += timeDetal;
                } else {
                    // Unknown statuses land here too; continue keeps them out of sleep, which sums
                    // only the two sleep kinds.
                    wake += timeDetal;
                    wakeNum++;
                    continue;
                }
                sleep += timeDetal;
            } catch (ParseException e) {
                // The segment stays in data_list but adds to no sum; an error with code -2 is
                // posted and the loop goes on with the next segment.
                e.printStackTrace();
                notifyError(-2, e.getMessage());
            }
        }

        wakeNumStr = "" + (wakeNum);
        totalHm = ParseUtils.formatDurationHm(total);
        sleepHm = ParseUtils.formatDurationHm(sleep);
        wakeHm = ParseUtils.formatDurationHm(wake);
        lightHm = ParseUtils.formatDurationHm(light);
        deepHm = ParseUtils.formatDurationHm(deep);
        float goal = ParseUtils.parseHoursFloat(sleepGoal);
        float sleepHmFloat = ParseUtils.parseHoursFloat(sleepHm);
        // Sleep divided by goal, both passed through parseHoursFloat, e.g. parsed values 6.0 and
        // 8.0 give "0.75". A zero goal gives "0.0" because the int 0 in the ternary is promoted to
        // float.
        percent = "" + ((goal != 0) ? sleepHmFloat / goal : 0);

        response.setWake_number(wakeNumStr);
        response.setTotal_duration(totalHm);
        response.setSleep_duration(sleepHm);
        response.setWake_duration(wakeHm);
        response.setLight_sleep_duration(lightHm);
        response.setDeep_sleep_duration(deepHm);
        response.setSleep_goal_finish_percent(percent);
        response.setData_list(data);

        return response;
    }

    /**
     * Keeps one segment per start_time in first-seen order. A later segment with the same start
     * replaces the kept one only when its status differs, and it takes over that slot in the
     * order; same-status repeats are dropped. Example: light, light, deep at one start time leave
     * only the deep one. Null or empty input is returned as is.
     */
    public static List<SleepEntityLocal> removeDuplicates(List<SleepEntityLocal> listData) {
        if (listData == null || listData.size() == 0) {
            return listData;
        }
        Map<String, SleepEntityLocal> map = new LinkedHashMap<>();
        for (SleepEntityLocal sm : listData) {
            String stime = sm.getStart_time();
            SleepEntityLocal i = map.get(stime);
            if (i != null) {
                if (!i.getSleep_status().equals(sm.getSleep_status())) {
                    map.put(stime, sm);
                }
            } else {
                map.put(stime, sm);
            }
        }
        Collection<SleepEntityLocal> values = map.values();
        return new ArrayList<>(values);
    }

    /**
     * Zeroed response with an empty segment list and the current sleep goal, the same defaults
     * buildDayResponse starts from.
     */
    private SleepDayResponse emptyDayResponse(String date) {
        String sleepGoal = UserInfoPrefs.getSleepGoal();
        ArrayList<SleepDayResponse.DataListBean> data = new ArrayList<>();
        SleepDayResponse response = new SleepDayResponse();
        response.setWake_number("0");
        response.setTotal_duration("00:00");
        response.setSleep_duration("00:00");
        response.setWake_duration("00:00");
        response.setLight_sleep_duration("00:00");
        response.setDeep_sleep_duration("00:00");
        response.setSleep_goal(sleepGoal);
        response.setSleep_goal_finish_percent("0.0");
        response.setData_list(data);
        return response;
    }

    /**
     * 存储合并过后的数据
     *
     * @param deviceId 设备ID
     * @param date     日期
     * @param server   服务端数据
     * @param local    本地数据
     */
    private void saveMergedData(String deviceId, String date, List<SleepEntityLocal> server, List<SleepEntityLocal> local) {
        // 数据为空返回
        int serverNum = server != null ? server.size() : 0;
        // Without server rows nothing changes, so an empty or unparsable reply never deletes local
        // data.
        if (serverNum == 0) {
            return;
        }
        int localNum = local != null ? local.size() : 0;
        if (serverNum == 0 && localNum == 0) {
            return;
        }
        List<SleepEntityLocal> newLocalList = new ArrayList<>();
        boolean isDelete = true;
        // With no local rows isDelete stays true, so the block below copies all server rows in;
        // the delete it also runs targets a day that had no rows when the fetch started.
        if (localNum == 0) {
            //服务器有数据本地没有，插入服务器数据
        } else if (local.size() >= server.size()) {
            // 本地数据不少于服务器数据时，对比首尾时间
            isDelete = false;
            // The lists are compared only by the first row's start and the last row's end, which
            // assumes both are in time order; any empty boundary time ends the merge with no
            // change.
            SleepEntityLocal sl = local.get(0);
            String lstart = sl.getStart_time();
            String lend = local.get(local.size() - 1).getEnd_time();
            String start = server.get(0).getStart_time();
            String end = server.get(server.size() - 1).getEnd_time();
            if (TextUtils.isEmpty(lstart) || TextUtils.isEmpty(lend)
                    || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                return;
            }
            // Example: local 5 rows and server 4 with the same first start and last end replace
            // local with the server's 4; equal counts keep local.
            if (lstart.equalsIgnoreCase(start) && lend.equalsIgnoreCase(end)) {
                // 本地和服务器都没有误差,判断长度
                isDelete = local.size() > server.size();
            } else {
                // 本地和服务器有误差，判断是否有上传数据
                isDelete = !DBService.getInstance().hasSleepUploadByDate(deviceId, date);
                // 没有上传数据时，删除本地数据并用服务器数据替换
            }
        } else {
            // 服务器数据多于本地的时候，对比新增，不删除
            isDelete = false;
            // 遍历服务器的数据，如果存在不相同数据就新增
            boolean isSame;
            // Every server row is stamped with deviceId before the comparison, matching rows
            // included; each server row is checked against every local row.
            for (SleepEntityLocal sm : server) {
                isSame = false;
                sm.setDevice_id(deviceId);
                for (SleepEntityLocal i : local) {
                    if (sm.getStart_time().equalsIgnoreCase(i.getStart_time())
                            && sm.getEnd_time().equalsIgnoreCase(i.getEnd_time())
                            && sm.getSleep_status().equalsIgnoreCase(i.getSleep_status())) {
                        isSame = true;
                        break;
                    }
                }
                // 不存在相同的数据，新增
                if (!isSame) {
                    newLocalList.add(sm);
                }
            }
        }
        // The delete comes after the server rows are queued and before the insert, so the insert
        // below puts the server's rows in place of the old ones.
        if (isDelete) {
            // 需要删除本地数据，使用服务器数据
            if (serverNum > 0) {
                for (SleepEntityLocal sm : server) {
                    sm.setDevice_id(deviceId);
                    newLocalList.add(sm);
                }
            }
            // 删除本地当天数据
            DBService.getInstance().deleteSleepLocalByDate(deviceId, date);
        }
        // When local has at least as many rows and isDelete ended false, nothing is queued and
        // neither the database nor the published result changes. publishLocalDay re-reads the
        // database, so the callback sees the merged rows.
        if (newLocalList.size() > 0) {
            DBService.getInstance().insertSleepLocalList(newLocalList);
            newLocalList.clear();
            publishLocalDay(deviceId, date);
        }
    }

    /**
     * Callback2 is never called on the current thread; the call is posted through
     * HandlerUtils.postToMain with code and msg captured.
     */
    private void notifyError(int code, String msg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    private void notifyResult(SleepDayResponse sports, String date) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(sports, date);
            }
        });
    }

    /**
     * Drops every registered key and the list itself, so the next fetchDay for any device and day
     * sends a new request; callbacks that arrive later find null and skip their removal.
     */
    public void clearPendingRequests() {
        synchronized (this) {
            if (requestKeys != null) {
                requestKeys.clear();
                requestKeys = null;
            }
        }
    }

    /**
     * Hands fetchDay to TaskRunner.runTask instead of running it on the caller's thread.
     */
    public void loadDayAsync(final String deviceId, final String date) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                fetchDay(deviceId, date);
            }
        });
    }

    /**
     * Synchronous rebuild from the database followed by a posted result; saveMergedData calls it
     * after inserting rows.
     */
    public void publishLocalDay(String deviceId, String date) {
        SleepDayResponse localResponse = getLocalDay(deviceId, date);
        notifyResult(localResponse, date);
    }

    /**
     * The local state is published first, so the caller gets an answer before any network reply.
     * For today with no local rows it also starts SleepLogUploadTask, falling back to
     * DeviceUtils.getCurrentDeviceId when deviceId is empty.
     */
    public void fetchDay(final String deviceId, final String date) {
        List<SleepEntityLocal> local = DBService.getInstance().querySleepLocalByDate(deviceId, date);
        if (local == null || local.size() == 0) {
            if (DateHelper.getToday().equals(date)) {
                String todayDeviceId = (TextUtils.isEmpty(deviceId)) ? DeviceUtils.getCurrentDeviceId() : deviceId;
                SleepLogUploadTask.getInstance().upload(todayDeviceId);
            }
            SleepDayResponse localResponse = emptyDayResponse(date);
            notifyResult(localResponse, date);
        } else {
            SleepDayResponse localResponse = buildDayResponse(local);
            notifyResult(localResponse, date);
        }

        // One request per device and day at a time. A key stays after success, so repeating the
        // fetch only republishes local data until clearPendingRequests or a failure frees it. The
        // check and the add sit under the same lock as the callback's removal.
        String tReq = deviceId + date;
        synchronized (this) {
            if (requestKeys == null) {
                requestKeys = new ArrayList<>();
            }
            if (requestKeys.contains(tReq)) {
                return;
            }
            requestKeys.add(tReq);
        }

        // local is the list read above; the callback merges against this snapshot, not a fresh
        // query.
        DataRequest.getSleepDataByDay(AccountPrefs.getAccountId(), deviceId, date,
                new SleepFetchCallback(deviceId, date, tReq, local));
    }

    /**
     * Same local step as fetchDay but returned directly, with no callback and no network.
     */
    public SleepDayResponse getLocalDay(String deviceId, String date) {
        List<SleepEntityLocal> list = DBService.getInstance().querySleepLocalByDate(deviceId, date);
        if (list == null || list.isEmpty()) {
            return emptyDayResponse(date);
        }
        return buildDayResponse(list);
    }

    public interface Callback2 {
        void onResult(SleepDayResponse localResponse, String date);

        void onError(int code, String msg);
    }

    /**
     * Inner class so it can reach requestKeys and saveMergedData; it holds the key to free on
     * failure and the local snapshot for the merge.
     */
    public class SleepFetchCallback implements HttpCallback {
        private String deviceId;
        private String date;
        private String requestKey;
        private List<SleepEntityLocal> localList;

        public SleepFetchCallback(String deviceId, String date, String requestKey, List<SleepEntityLocal> localList) {
            this.deviceId = deviceId;
            this.date = date;
            this.requestKey = requestKey;
            this.localList = localList;
        }

        @Override
        public void onNetError() {
            // Frees the key so a later fetchDay for this day can retry; null means
            // clearPendingRequests already ran.
            synchronized (SleepDataRepository.this) {
                if (requestKeys != null) {
                    requestKeys.remove(requestKey);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Same release as onNetError; code and msg are not passed on to Callback2.
            synchronized (SleepDataRepository.this) {
                if (requestKeys != null) {
                    requestKeys.remove(requestKey);
                }
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String responseInfo) {
            // An empty body changes nothing and keeps the key registered. A data_list that fails
            // to parse leaves list null, which removeDuplicates returns unchanged and
            // saveMergedData treats as no server data.
            if (!TextUtils.isEmpty(responseInfo)) {
                List<SleepEntityLocal> list = null;
                DebugLog.logWarn("SleepLocalData", "onSuccess getMergerServerData5ByDay");
                try {
                    JSONObject jsonObject = JSON.parseObject(responseInfo);
                    String dataList = jsonObject.getString("data_list");
                    list = JSON.parseArray(dataList, SleepEntityLocal.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list = removeDuplicates(list);
                // 同步数据
                saveMergedData(deviceId, date, list, localList);
            }
        }
    }
}
