/*
 * Supplies sleep history to a single listener for day, week, month and year views, and keeps the
 * local sleep history table in step with the server. Day data goes through a SleepDataRepository,
 * which answers through the Callback2 methods. Range queries read the local database on a
 * TaskRunner background task and are shaped into date-keyed maps by buildDateMap. syncAll first
 * reports the cached rows, then replaces them with the server's full list. Every result or error
 * reaches the listener through a post to the main thread.
 */
package app.bottle;

import app.http.HttpCallback;
import app.storage2.SleepDataRepository;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.ParseUtils;
import app.util.TaskRunner;
import app.prefs2.AccountPrefs;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.sleep.SleepAllResponse;
import cn.pritenix.request.response.sleep.SleepDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.SleepEntityLocal;
import cn.pritenix.storage.greendao.SleepHistoryEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Callback2 receives the asynchronous day results that requestDayData starts.
 */
public class SleepDataProvider extends BasePresenter implements SleepDataRepository.Callback2 {
    private final String TAG = "SleepDataProvider";
    private Listener listener;

    /**
     * Shared by every instance of this class, so two overlapping syncs through it parse and
     * rewrite the history table one after the other.
     */
    public static Object LOCK = new Object();

    /**
     * Every method has an empty body, so a subclass overrides only the callbacks it needs; all of
     * them are invoked from posts to the main thread.
     */
    public abstract static class Listener {
        /**
         * Called first with the cached rows, or null when the local table has none, and again with
         * the server list after a successful sync.
         */
        public void onHistory(List<SleepHistoryEntity> entities) {
        }

        public void onDay(SleepDayResponse response) {

        }

        public void onMonth(LinkedHashMap<String, SleepHistoryEntity> map) {
        }

        public void onWeek(LinkedHashMap<String, SleepHistoryEntity> map) {
        }

        public void onYear(LinkedHashMap<String, List<SleepHistoryEntity>> map) {
        }

        /**
         * Raised for a failed day load and for a failed or unreachable full sync; no code or
         * message is passed on.
         */
        public void onError() {

        }
    }

    /**
     * The field is read when each posted callback runs, so replacing or clearing it also changes
     * where already-queued results go.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    private String accountId;
    private String currentDay;

    public SleepDataProvider() {
        // Read once here; the range queries and the sync use this stored id, so a later account
        // change is not seen by this instance.
        accountId  = AccountPrefs.getMainUserId();
        currentDay = DeviceUtils.getCurrentDeviceId();
        // The repository gets this object as its callback, so day results come back through
        // onResult and onError below.
        fetcher = new SleepDataRepository(this);
    }

    private SleepDataRepository fetcher;

    /**
     * Only the calendar day of time is used, and the answer arrives later through onResult or
     * onError, not as a return value.
     */
    public void requestDayData(long time) {
        String day = DateHelper.formatDateOnlyOf(new Date(time));
        fetcher.loadDayAsync("", day);
    }

    @Override
    public void onResult(SleepDayResponse response, String accountId) {
        // The accountId argument is not used; the response is forwarded as it came.
        notifyDay(response);
    }

    @Override
    public void onError(int code, String error) {
        DebugLog.logWarn(TAG, "loadDayAsync onError->" + error);
        notifyError();
    }

    public SleepDayResponse getDayData(String day) {
        // Synchronous local read through the repository; unlike requestDayData it returns the
        // result directly and notifies nobody.
        return fetcher.getLocalDay("", day);
    }

    public void loadMonthAsync(final long time) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, SleepHistoryEntity> map = queryMonth(time);
                notifyMonth(map);
            }
        });
    }

    /**
     * The window runs from the date 29 days before endTime, formatted as date only, to endTime
     * with its time of day, covering 30 calendar days. Example: an endTime on 31 March gives a
     * start of 2 March and 30 day keys.
     */
    public LinkedHashMap<String, SleepHistoryEntity> queryMonth(long endTime) {
        long startTim = DateHelper.getMillis29DaysAgo(endTime);
        String startTimeValue = DateHelper.formatDateOnlyOf(new Date(startTim));
        String endTimeValue = DateHelper.formatDateTimeValue(new Date(endTime));
        DebugLog.logWarn(TAG,
                String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", startTimeValue, endTimeValue));
        List<SleepHistoryEntity> list = DBService.getInstance().querySleepHistoryByStartEnd(accountId, "", startTimeValue, endTimeValue);
        return buildDateMap(30, endTime, list);
    }

    /**
     * Returns at once; the cached rows and the server result both reach the listener later.
     */
    public void syncAll() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                syncAllSleepData();
            }
        });
    }

    private void syncAllSleepData() {
        // Local rows are reported before the network call, so cached data reaches the listener
        // before the request finishes; an empty table is reported as null.
        List<SleepHistoryEntity> list = DBService.getInstance().querySleepHistoryByAccountId(accountId);
        if (list != null && !list.isEmpty()) {
            notifyHistory(list);
        } else {
            notifyHistory(null);
        }
        // The server request is made whatever the local result was; failure only raises onError
        // and leaves the local table as it was.
        DataRequest.getSleepDataByAll(accountId, "", new HttpCallback() {
            @Override
            public void onFailure(int code, String error) {
                DebugLog.logWarn(TAG, "getSleepDataByAll onFailure->" + error);
                SleepDataProvider.this.notifyError();
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(TAG, "getSleepDataByAll onNetError");
                SleepDataProvider.this.notifyError();

            }

            @Override
            public void onStart() {
                DebugLog.logWarn(TAG, "getSleepDataByAll onStart");

            }

            @Override
            public void onSuccess(String value) {
                DebugLog.logWarn(TAG, "getSleepDataByAll onSuccess");
                // Parsing is inside the lock as well, so a second sync waits until the first has
                // parsed and rewritten the table.
                synchronized (LOCK) {
                    DebugLog.logError(TAG, "getSleepDataByAll lock start");
                    SleepAllResponse response = DataParse.parseSleepAllResponse(value);
                    saveSleepAllResponse(response);
                }
            }
        });
    }

    private void saveSleepAllResponse(SleepAllResponse response) {
        // A null response or null list returns without notifying, so the listener keeps only the
        // cached report. An empty list still clears the account's rows and reports an empty list.
        List<SleepAllResponse.WeekDataBean.DataListBean> list = response == null ? null : response.getAllData();
        if (list == null) {
            return;
        }
        List<SleepHistoryEntity> dbModels = new ArrayList<>();
        for (SleepAllResponse.WeekDataBean.DataListBean bean : list) {
            SleepHistoryEntity model = bean.toSleepHistoryEntity(accountId, "", bean);
            dbModels.add(model);
        }
        // Replaces the account's whole history with the server list; rows absent from the response
        // are gone after this.
        DBService.getInstance().deleteSleepHistory(accountId);
        DBService.getInstance().insertSleepHistoryList(dbModels);
        // Only the first element is compared with today. When it matches, the listener gets a
        // total rebuilt from local sleep records, while the table keeps the server's row for
        // today.
        if (!dbModels.isEmpty()) {
            SleepHistoryEntity model = dbModels.get(0);
            String today = DateHelper.getToday();
            if (today.equals(model.getDay_time())) {
                SleepHistoryEntity todayModel = buildDaySleepEntity(today);
                dbModels.set(0, todayModel);
            }
        }
        notifyHistory(dbModels);
    }

    private SleepHistoryEntity buildDaySleepEntity(String day) {
        // Builds a new, unsaved history row for one day from the local sleep segments; with no
        // segments the duration stays 00:00.
        List<SleepEntityLocal> sleepLocalList = DBService.getInstance().querySleepLocalByDate("", day);
        SleepHistoryEntity historyEntity = new SleepHistoryEntity();
        historyEntity.setDay_time(day);
        historyEntity.setAccount_id(accountId);
        String sleepDuration = "00:00";
        if (sleepLocalList != null && sleepLocalList.isEmpty() == false) {
            // A local formatter is used because SimpleDateFormat is not thread-safe and this code
            // runs on background tasks.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Accumulates the milliseconds of every segment whose status is not wake.
            long wakeTime = 0;
            Date start = null;
            for (SleepEntityLocal model : sleepLocalList) {
                String date_start = model.getStart_time();
                String date_end = model.getEnd_time();
                Date end = null;
                try {
                    start = df.parse(date_start);
                    end = df.parse(date_end);
                    // Wake segments are skipped only after both times are parsed. Example: a 23:00
                    // to 01:00 sleep row and a 01:00 to 01:20 wake row add up to 7,200,000 ms.
                    if ("wake".equals(model.getSleep_status())) {
                        continue;
                    }
                    long dayTime = end.getTime() - start.getTime();
                    wakeTime += (dayTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The summed milliseconds go to ParseUtils.formatDurationHm, whose text replaces the
            // 00:00 default.
            sleepDuration = ParseUtils.formatDurationHm(wakeTime);
        }
        historyEntity.setSleep_duration(sleepDuration);
        return historyEntity;
    }


    /**
     * Same background-then-post pattern as loadMonthAsync, for the seven-day window.
     */
    public void loadWeekAsync(final long time) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, SleepHistoryEntity> map = queryWeek(time);
                notifyWeek(map);
            }
        });
    }

    public LinkedHashMap<String, SleepHistoryEntity> queryWeek(long endTime) {
        // Starts at the date six days before endTime, so seven calendar days including the end
        // day, matching the seven day keys built below.
        long startTim = DateHelper.getMillis6DaysAgo(endTime);
        String startTimeValue = DateHelper.formatDateOnlyOf(new Date(startTim));
        String endTimeValue = DateHelper.formatDateTimeValue(new Date(endTime));
        DebugLog.logWarn(TAG,
                String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", startTimeValue, endTimeValue));
        List<SleepHistoryEntity> list = DBService.getInstance().querySleepHistoryByStartEnd(accountId, "", startTimeValue, endTimeValue);
        return buildDateMap(7, endTime, list);

    }

    public void loadYearAsync(final long time) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, List<SleepHistoryEntity>> map = queryYear(time);
                notifyYear(map);
            }
        });
    }

    public LinkedHashMap<String, List<SleepHistoryEntity>> queryYear(long endTime) {
        // Starts one year before endTime, while buildDateMap pre-fills only twelve month keys from
        // endTime's month back. If the window reaches into the month twelve months back, rows
        // there get a key appended after the twelve.
        long startTim = DateHelper.getMillis1YearAgo(endTime);
        String startTimeValue = DateHelper.formatDateOnlyOf(new Date(startTim));
        String endTimeValue = DateHelper.formatDateTimeValue(new Date(endTime));
        DebugLog.logWarn(TAG,
                String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", startTimeValue, endTimeValue));
        List<SleepHistoryEntity> list = DBService.getInstance().querySleepHistoryByStartEnd(accountId, "", startTimeValue, endTimeValue);
        return buildDateMap(12, endTime, list);

    }

    // Year spans map month keys to entity lists; shorter spans map day keys to single entities.
    private LinkedHashMap buildDateMap(int spanCount, long nowTime, List<SleepHistoryEntity> list) {
        // Key order comes from the pre-fill loop: i = 0 is nowTime's own day or month and each
        // later key is one step older, so the map iterates newest first.
        Date nowDate = new Date(nowTime);
        LinkedHashMap map = new LinkedHashMap();
        // The span count alone picks the mode: a call with 12 builds month buckets, any other
        // count builds day keys.
        boolean isYear = spanCount == 12;
        for (int i = 0; i < spanCount; i++) {
            String dayValue;
            if (isYear) {
                dayValue = DateHelper.formatMonthsAgo(nowDate, i);
            } else {
                dayValue = DateHelper.formatDateMinusDays(nowDate, i);
            }
            // Pre-filling with null keeps a slot for every day or month without data; a later put
            // on an existing key keeps its position.
            map.put(dayValue, null);
        }
        if (list != null && !list.isEmpty()) {
            String today = DateHelper.getToday();
            for (SleepHistoryEntity model : list) {
                String day = model.getDay_time();
                if (isYear) {
                    String month = DateHelper.formatYearMonthFromDate(model.getDay_time());
                    // Rows are added to their month's list in query order; a month with no rows
                    // keeps a null value, not an empty list.
                    List<SleepHistoryEntity> sevenList = (List<SleepHistoryEntity>) map.get(month);
                    if (sevenList == null) {
                        sevenList = new ArrayList();
                    }
                    sevenList.add(model);
                    map.put(month, sevenList);
                } else {
                    // Today is rebuilt from local records only when the query returned a row for
                    // it; otherwise its slot stays null. When two rows share a day, the later one
                    // wins.
                    if (today.equalsIgnoreCase(day)) {
                        model = buildDaySleepEntity(today);
                    }
                    map.put(day, model);
                }
            }
        }
        return map;
    }


    /**
     * Each notify method posts through the base class's task runner and checks the listener on the
     * main thread, so a null listener drops the result.
     */
    protected void notifyError() {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onError();
            }
        });
    }

    /**
     * Receives both the cached list and the saved server list, the latter possibly with today's
     * entry swapped in.
     */
    protected void notifyHistory(final List<SleepHistoryEntity> list) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onHistory(list);
            }
        });
    }

    protected void notifyDay(final SleepDayResponse response) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onDay(response);
            }
        });
    }

    protected void notifyMonth(final LinkedHashMap<String, SleepHistoryEntity> map) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onMonth(map);
            }
        });
    }

    protected void notifyWeek(final LinkedHashMap<String, SleepHistoryEntity> map) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onWeek(map);
            }
        });
    }

    protected void notifyYear(final LinkedHashMap<String, List<SleepHistoryEntity>> map) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onYear(map);
            }
        });
    }
}
