/*
 * Builds a SportDayResponse of 48 half-hour step buckets plus day totals from stored step records,
 * and merges server records into the local database. fetchDay publishes the local view, registers
 * a deviceId-plus-date key in requestKeys and requests the day from the server. StepFetchCallback
 * parses the reply, removeDuplicates keeps the largest count per start time, and saveMergedData
 * only ever adds rows, then republishes through publishLocalDay. loadDayAsync skips the server for
 * today's date. Both builders use two shared SimpleDateFormat instances and are synchronized on
 * the instance, the same lock that guards requestKeys.
 */
package app.storage2;

import android.text.TextUtils;

import cn.pritenix.request.DataRequest;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.StepEntityLocal;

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

public class StepDataRepository {
    private Callback2 callback;
    /**
     * Key is deviceId followed by date; it is added when a request starts and removed only by a
     * failure or clearPendingRequests, so success leaves it in place.
     */
    private volatile List<String> requestKeys;
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Parses the day string to midnight in the default time zone; dateTimeFormat formats bucket
     * bounds and parses record starts.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public StepDataRepository(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Fills 48 buckets of 30 minutes from midnight of dateStr in one forward pass over listData,
     * which must be sorted by start_time. A record joins the current bucket while its start is
     * less than 30 minutes after the bucket start; otherwise the bucket closes. Records before
     * midnight therefore land in the first bucket, and records from 24:00 on are never counted.
     */
    private synchronized SportDayResponse buildDayResponse(String dateStr, List<StepEntityLocal> listData) {
        SportDayResponse sports = null;
        int len = listData.size();
        // startIndex is the record being examined; endIndex is one past the last record counted,
        // and each new bucket resumes from endIndex.
        int startIndex = 0;
        int endIndex = 0;
        int walkNum = 0;
        int runNum = 0;
        int walkDistance = 0;
        int runDistance = 0;
        float total = 0;
        Date dateStart;

        String stepGoal = UserInfoPrefs.getStepGoal();
        List<SportDayResponse.DataListBean> list = new ArrayList<>();

        sports = new SportDayResponse();
        sports.setStep_number_total("0");
        sports.setCalorie_total("0");
        sports.setDistance_total("0");
        sports.setDistance_walk_total("0");
        sports.setDistance_run_total("0");
        sports.setStep_goal(stepGoal);
        sports.setStep_goal_finish_percent("0.0");
        sports.setData_list(list);
        try {
            dateStart = dateFormat.parse(dateStr);
            for (int i = 0; i < 48; i++) {
                SportDayResponse.DataListBean sport = new SportDayResponse.DataListBean();
                sport.setIndex("" + i);
                sport.setStart_time(dateTimeFormat.format(dateStart));

                int walkDetal = 0;
                int runDetal = 0;
                float calorieDetal = 0;
                // endIndex equal to len means the last record has been counted, so every remaining
                // bucket gets zeros without touching the list.
                while (startIndex < len && endIndex != len) {
                    StepEntityLocal item = listData.get(startIndex);
                    Date dateStepStart = null;
                    try {
                        String startTime = item.getStart_time();

                        dateStepStart = dateTimeFormat.parse(startTime);
                    } catch (Exception e) {
                        // 时间无法解析的记录跳过
                    }
                    // A record whose start cannot be parsed counts nowhere and does not move
                    // endIndex.
                    if (dateStepStart != null) {
                        // Example with records at 00:10 walk 100 and 00:40 run 50: bucket 0 counts
                        // the first (10 min) and stops at the second (40 min). Bucket 1 starts at
                        // 00:30 and counts the second (10 min), endIndex reaches 2, and buckets 2
                        // to 47 stay zero, for a total of "150".
                        long timeDetal = dateStepStart.getTime() - dateStart.getTime();
                        // 记录不在当前半小时内，进入下一个时间段
                        if (timeDetal >= 30 * 60000) {
                            break;
                        }
                        int steps = ParseUtils.parseIntSafe(item.getStep_number());
                        float calories = ParseUtils.parseFloatSafe(item.getCalorie());
                        int distance = ParseUtils.parseIntSafe(item.getDistance());
                        // Every status other than "walk" counts as run, for steps and for
                        // distance.
                        if (item.getStep_status().equals("walk")) {
                            walkDetal += steps;
                            walkNum += steps;
                            walkDistance += distance;
                        } else {
                            runDetal += steps;
                            runNum += steps;
                            runDistance += distance;
                        }
                        calorieDetal += calories;
                        total += calories;
                        // Only a counted record moves endIndex, so the next bucket starts just
                        // after it.
                        endIndex = startIndex + 1;
                    }
                    startIndex++;
                }

                String walkDetalStr = "" + (walkDetal);
                String runDetalStr = "" + (runDetal);
                // Calories are summed as float and cut to int only for output, per bucket and for
                // the day total, e.g. 1.6 plus 1.6 shows "3".
                String calorieDetalStr = "" + ((int) calorieDetal);
                sport.setStep_number_walk(walkDetalStr);
                sport.setStep_number_run(runDetalStr);
                sport.setCalorie(calorieDetalStr);

                // Bucket end is start plus 30 minutes, and it becomes the next bucket's start.
                dateStart = new Date(dateStart.getTime() + 30 * 60000);
                sport.setEnd_time(dateTimeFormat.format(dateStart));
                list.add(sport);
                // 下一个时间段从最后统计的记录之后开始
                startIndex = endIndex;
            }

            String stepTotalStr = "" + ((walkNum + runNum));
            String calorieTotalStr = "" + ((int) total);
            String distanceWalkStr = "" + (walkDistance);
            String distanceRunStr = "" + (runDistance);
            String distanceStr = "" + (walkDistance + runDistance);
            float goal = ParseUtils.parseFloatSafe(sports.getStep_goal());
            // Day steps divided by the parsed goal, e.g. 5000 over 10000 gives "0.5". A zero goal
            // yields "0.0" because the int 0 is promoted to float.
            String percent = "" + ((goal != 0) ? (walkNum + runNum) / goal : 0);
            sports.setStep_number_total(stepTotalStr);
            sports.setCalorie_total(calorieTotalStr);
            sports.setDistance_total(distanceStr);
            sports.setDistance_walk_total(distanceWalkStr);
            sports.setDistance_run_total(distanceRunStr);
            sports.setStep_goal_finish_percent(percent);
            sports.setData_list(list);
        } catch (ParseException e) {
            // Only the dateStr parse can throw here, so the result keeps zero totals and an empty
            // bucket list, and an error with code -2 is posted; the method never returns null.
            e.printStackTrace();
            notifyError(-2, e.getMessage());
        }
        return sports;
    }

    /**
     * 去重，保留最大的步数
     */
    public static List<StepEntityLocal> removeDuplicates(List<StepEntityLocal> listData) {
        if (listData == null || listData.size() == 0) {
            return listData;
        }
        Map<String, StepEntityLocal> map = new LinkedHashMap<>();
        for (StepEntityLocal sm : listData) {
            String stime = sm.getStart_time();
            StepEntityLocal i = map.get(stime);
            if (i != null) {
                long iVal = ParseUtils.parseLongSafe(i.getStep_number());
                long smVal = ParseUtils.parseLongSafe(sm.getStep_number());
                if (smVal > iVal) {
                    map.put(stime, sm);
                }
            } else {
                map.put(stime, sm);
            }
        }
        Collection<StepEntityLocal> values = map.values();
        return new ArrayList<>(values);
    }

    /**
     * Same 48-bucket grid as buildDayResponse with every count "0", synchronized because it uses
     * the shared formatters. A bad date string gives an empty bucket list and, unlike
     * buildDayResponse, posts no error.
     */
    private synchronized SportDayResponse emptyDayResponse(String date) {
        List<SportDayResponse.DataListBean> data = new ArrayList<>();
        SportDayResponse sleep = new SportDayResponse();
        sleep.setStep_number_total("0");
        sleep.setCalorie_total("0");
        sleep.setDistance_total("0");
        sleep.setDistance_walk_total("0");
        sleep.setDistance_run_total("0");
        sleep.setStep_goal(UserInfoPrefs.getStepGoal());
        sleep.setStep_goal_finish_percent("0.0");
        try {
            Date dateStart = dateFormat.parse(date);
            for (int i = 0; i < 48; i++) {
                SportDayResponse.DataListBean step = new SportDayResponse.DataListBean();
                step.setIndex("" + i);
                step.setStart_time(dateTimeFormat.format(dateStart));
                step.setStep_number_walk("0");
                step.setStep_number_run("0");
                step.setCalorie("0");
                dateStart = new Date(dateStart.getTime() + 30 * 60000);
                step.setEnd_time(dateTimeFormat.format(dateStart));
                data.add(step);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sleep.setData_list(data);
        return sleep;
    }

    /**
     * 存储合并过后的数据
     *
     * @param deviceId 设备ID
     * @param date     日期
     * @param server   服务端数据
     * @param local    本地数据
     */
    private void saveMergedData(String deviceId, String date, List<StepEntityLocal> server, List<StepEntityLocal> local) {
        // 数据为空返回
        if (server == null || server.size() == 0) {
            return;
        }
        // Row counts alone decide the path: when local has at least as many rows, the server data
        // is skipped even if its values differ.
        List<StepEntityLocal> newLocalList = new ArrayList<>();
        if (local == null || local.size() == 0) {
            // 服务器有数据本地没有，插入服务器数据
            for (StepEntityLocal sm : server) {
                // Each server row is stamped with the requesting deviceId before it is queued.
                sm.setDevice_id(deviceId);
                newLocalList.add(sm);
            }
        } else if (local.size() >= server.size()) {
            // 本地数据不少于服务器数据，直接返回
            return;
        } else {
            // 服务器数据多于本地的时候，对比新增，不删除
            // 遍历服务器的数据，如果存在不相同数据就新增
            boolean isSame;
            // A server row counts as present when some local row has the same start_time and step
            // count, both compared as strings ignoring case. A local row with the same start but a
            // different count leaves the server row queued, so both then exist.
            for (StepEntityLocal sm : server) {
                isSame = false;
                sm.setDevice_id(deviceId);
                for (StepEntityLocal i : local) {
                    if (sm.getStart_time().equalsIgnoreCase(i.getStart_time())
                            && sm.getStep_number().equalsIgnoreCase(i.getStep_number())) {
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
        // 新增本地数据
        if (newLocalList.size() > 0) {
            // publishLocalDay rebuilds from the database after the insert, so the callback shows
            // the merged rows.
            DBService.getInstance().insertStepLocalList(newLocalList);
            newLocalList.clear();
            publishLocalDay(deviceId, date);
        }
    }

    /**
     * Posts Callback2.onError through HandlerUtils.postToMain rather than calling it on the
     * current thread.
     */
    private void notifyError(int code, String msg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Posts Callback2.onResult the same way, with the response and date captured.
     */
    private void notifyResult(SportDayResponse sports, String date) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(sports, date);
            }
        });
    }

    /**
     * Holds the same lock as fetchDay and the callbacks' removal; afterwards any device and day
     * can be requested again.
     */
    public synchronized void clearPendingRequests() {
        if (requestKeys != null) {
            requestKeys.clear();
            requestKeys = null;
        }
    }

    /**
     * For today's date only the database is read and published, with no server request; other
     * dates go through fetchDay. The match is a string equality with DateHelper.getToday(), so
     * date must use the same format.
     */
    public void loadDayAsync(final String deviceId, final String date) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                if (date.equals(DateHelper.getToday())) {
                    publishLocalDay(deviceId, date);
                } else {
                    fetchDay(deviceId, date);
                }
            }
        });
    }

    /**
     * Private; saveMergedData and loadDayAsync are its only callers.
     */
    private void publishLocalDay(String deviceId, String date) {
        SportDayResponse localResponse = getLocalDay(deviceId, date);
        notifyResult(localResponse, date);
    }

    /**
     * Publishes local data first, or the zero grid when nothing is stored, and then starts at most
     * one server request per device and day.
     */
    public void fetchDay(final String deviceId, final String date) {
        List<StepEntityLocal> local = DBService.getInstance().queryStepLocalByDate(deviceId, date);
        SportDayResponse localResponse;
        if (local == null || local.size() == 0) {
            localResponse = emptyDayResponse(date);
        } else {
            localResponse = buildDayResponse(date, local);
        }
        notifyResult(localResponse, date);

        // A key left by a success blocks new requests for this day until clearPendingRequests
        // runs.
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

        // The callback gets the local list read above and merges against that snapshot.
        DataRequest.getWatchDetailDataByDay(AccountPrefs.getAccountId(), deviceId, date,
                new StepFetchCallback(deviceId, date, tReq, local));
    }

    /**
     * Synchronous read and build with no callback and no request.
     */
    public SportDayResponse getLocalDay(String deviceId, String date) {
        List<StepEntityLocal> list = DBService.getInstance().queryStepLocalByDate(deviceId, date);
        if (list == null || list.isEmpty()) {
            return emptyDayResponse(date);
        }
        return buildDayResponse(date, list);
    }

    public interface Callback2 {
        void onResult(SportDayResponse localResponse, String date);

        void onError(int code, String msg);
    }

    /**
     * Holds the key to free on failure and the local snapshot used by saveMergedData.
     */
    public class StepFetchCallback implements HttpCallback {
        private String deviceId;
        private String date;
        private String requestKey;
        private List<StepEntityLocal> localList;

        public StepFetchCallback(String deviceId, String date, String requestKey, List<StepEntityLocal> localList) {
            this.deviceId = deviceId;
            this.date = date;
            this.requestKey = requestKey;
            this.localList = localList;
        }

        @Override
        public void onNetError() {
            // Frees the key so this day can be fetched again; null means clearPendingRequests
            // already ran.
            synchronized (StepDataRepository.this) {
                if (requestKeys != null) {
                    requestKeys.remove(requestKey);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Same release as onNetError; the failure is not passed on to Callback2.
            synchronized (StepDataRepository.this) {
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
            // An empty body does nothing and keeps the key. A data_list that fails to parse leaves
            // list null, which removeDuplicates returns as is and saveMergedData treats as no
            // server data.
            if (!TextUtils.isEmpty(responseInfo)) {
                List<StepEntityLocal> list = null;
                DebugLog.logWarn("SportLocalData", "onSuccess getMergerServerData5ByDay");
                try {
                    JSONObject jsonObject = JSON.parseObject(responseInfo);
                    String dataList = jsonObject.getString("data_list");
                    list = JSON.parseArray(dataList, StepEntityLocal.class);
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
