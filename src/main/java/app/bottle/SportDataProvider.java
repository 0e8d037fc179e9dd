/*
 * Supplies step history to a single listener for day, week, month and year views, and mirrors the
 * server's full step history into the local table. Day data comes from a StepDataRepository
 * through the Callback2 methods. Range queries run on TaskRunner background tasks and are shaped
 * by buildDateMap into date-keyed maps. syncAll reports the cached rows, then replaces them with
 * the server's list. Every callback is posted to the main thread, and the account id read at
 * construction scopes the range queries and the sync.
 */
package app.bottle;

import app.http.HttpCallback;
import app.storage2.StepDataRepository;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.ParseUtils;
import app.util.TaskRunner;
import app.prefs2.AccountPrefs;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.sport.SportAllResponse;
import cn.pritenix.request.response.sport.SportDayResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.StepEntityLocal;
import cn.pritenix.storage.greendao.StepHistoryEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class SportDataProvider extends BasePresenter implements StepDataRepository.Callback2 {
    /**
     * Separate from the sleep provider's lock, so a step sync and a sleep sync can rewrite their
     * tables at the same time; step syncs from any instance of this class queue on this one.
     */
    public static Object LOCK = new Object();
    private final String TAG = "SportDataProvider";
    private Listener listener;

    /**
     * Empty default bodies let a subclass override only the callbacks it uses; each is invoked
     * from a main-thread post.
     */
    public abstract static class Listener {
        /**
         * Gets cached rows first, or null for an empty table, then the fresh server list after a
         * successful sync.
         */
        public void onHistory(List<StepHistoryEntity> entities) {
        }

        public void onDay(SportDayResponse response) {

        }

        public void onMonth(LinkedHashMap<String, StepHistoryEntity> map) {
        }

        public void onWeek(LinkedHashMap<String, StepHistoryEntity> map) {
        }

        public void onYear(LinkedHashMap<String, List<StepHistoryEntity>> map) {
        }

        public void onError() {
        }
    }

    private String accountId;
    private String currentDay;

    public SportDataProvider() {
        // Read once, so this instance keeps querying and syncing for this id even if the main user
        // changes later.
        accountId = AccountPrefs.getMainUserId();
        currentDay = DeviceUtils.getCurrentDeviceId();
        // Passing this as callback routes day results back through onResult and onError.
        fetcher = new StepDataRepository(this);
    }

    private StepDataRepository fetcher;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void requestDayData(long time) {
        // currentDay is refreshed on every day request, while accountId is only read in the
        // constructor.
        currentDay = DeviceUtils.getCurrentDeviceId();
        fetcher.loadDayAsync("", DateHelper.formatDateOnlyOf(new Date(time)));
    }

    @Override
    public void onResult(SportDayResponse response, String accountId) {
        // The accountId argument is ignored and the response is forwarded unchanged.
        notifyDay(response);
    }

    @Override
    public void onError(int code, String error) {
        DebugLog.logWarn(TAG, "loadDayAsync onError->" + error);
        notifyError();
    }

    public SportDayResponse getDayData(String day) {
        // Returns the stored day directly without any listener call.
        return fetcher.getLocalDay("", day);
    }

    public void loadMonthAsync(final long time) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, StepHistoryEntity> map = queryMonth(time);
                notifyMonth(map);
            }
        });
    }

    public LinkedHashMap<String, StepHistoryEntity> queryMonth(long endTime) {
        // The window spans the date 29 days before endTime up to endTime itself, 30 calendar days,
        // matching the 30 day keys of the result.
        long startTim = DateHelper.getMillis29DaysAgo(endTime);
        String startTimeValue = DateHelper.formatDateOnlyOf(new Date(startTim));
        String endTimeValue = DateHelper.formatDateTimeValue(new Date(endTime));
        DebugLog.logWarn(TAG,
                String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", startTimeValue, endTimeValue));
        List<StepHistoryEntity> list = DBService.getInstance().queryStepHistoryByStartEnd(accountId, "", startTimeValue, endTimeValue);
        return buildDateMap(30, endTime, list);
    }

    public void syncAll() {
        // Returns immediately; results come back through onHistory or onError.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                syncAllSportData();
            }
        });
    }

    private void syncAllSportData() {
        List<StepHistoryEntity> list = DBService.getInstance().queryStepHistoryByAccountId(accountId);
        // The cached step rows go out before the network request; no rows is reported as null.
        if (list != null && !list.isEmpty()) {
            notifyHistory(list);
        } else {
            notifyHistory(null);
        }
        // Runs regardless of the cache result; failures leave the local table untouched.
        DataRequest.getWatchDataByAll(accountId, "", new HttpCallback() {
            @Override
            public void onFailure(int code, String error) {
                DebugLog.logWarn(TAG, "getWatchDataByAll onFailure->" + error);
                notifyError();
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(TAG, "getWatchDataByAll onNetError");
                notifyError();
            }

            @Override
            public void onStart() {
                DebugLog.logWarn(TAG, "getWatchDataByAll onStart");
            }

            @Override
            public void onSuccess(String value) {
                DebugLog.logWarn(TAG, "getWatchDataByAll onSuccess");
                // Parse and save both run under the lock, so concurrent syncs apply their
                // responses one at a time.
                synchronized (LOCK) {
                    DebugLog.logError(TAG, "getWatchDataByAll lock start");
                    SportAllResponse response = DataParse.parseSportAllResponse(value);
                    saveSportAllResponse(response);
                }
            }
        });
    }

    private void saveSportAllResponse(SportAllResponse response) {
        // A null response or null list ends here without any second report. An empty list still
        // wipes the account's rows and reports an empty list.
        List<SportAllResponse.WeekDataBean.DataListBean> list = response == null ? null : response.getAllData();
        if (list == null) {
            return;
        }
        List<StepHistoryEntity> dbModels = new ArrayList<>();
        for (SportAllResponse.WeekDataBean.DataListBean bean : list) {
            StepHistoryEntity model = SportAllResponse.WeekDataBean.DataListBean.toStepHistoryEntity(accountId, "", bean);
            dbModels.add(model);
        }
        // The whole account history is replaced by the server list, in delete-then-insert order.
        DBService.getInstance().deleteStepHistory(accountId);
        DBService.getInstance().insertStepHistoryList(dbModels);
        // Only the first element is checked for today; the listener then sees a total from local
        // step records while the table keeps the server's row.
        if (!dbModels.isEmpty()) {
            StepHistoryEntity model = dbModels.get(0);
            String today = DateHelper.getToday();
            if (today.equals(model.getDay_time())) {
                StepHistoryEntity todayModel = buildDayStepEntity(today);
                dbModels.set(0, todayModel);
            }
        }
        notifyHistory(dbModels);
    }

    private StepHistoryEntity buildDayStepEntity(String day) {
        // Sums the local step records of one day into a new, unsaved history row; with no records
        // the step count stays "0" and calorie is not set.
        List<StepEntityLocal> stepLoalList = DBService.getInstance().queryStepLocalByDate("", day);
        StepHistoryEntity historyEntity = new StepHistoryEntity();
        historyEntity.setStep_number("0");
        historyEntity.setDay_time(day);
        historyEntity.setAccount_id(accountId);
        if (stepLoalList != null && stepLoalList.isEmpty() == false) {
            long stepNumber = 0;
            float calorie = 0;
            for (StepEntityLocal model : stepLoalList) {
                // Example: rows with steps "120" and "80" and calories "4.5" and "3.0" give
                // step_number "200" and calorie "7.5".
                stepNumber += ParseUtils.parseLongSafe(model.getStep_number());
                calorie += ParseUtils.parseFloatSafe(model.getCalorie());
            }
            historyEntity.setStep_number("" + stepNumber);
            // String concatenation of a float always gives a decimal point, so a whole total such
            // as 7 is stored as "7.0".
            historyEntity.setCalorie("" + calorie);
        }
        return historyEntity;
    }

    public void loadToday() {
        // Today's view is the seven-day window ending now, delivered through onWeek rather than
        // onDay.
        loadWeekAsync(new Date().getTime());
    }

    public void loadWeekAsync(final long time) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, StepHistoryEntity> map = queryWeek(time);
                notifyWeek(map);
            }
        });
    }

    public LinkedHashMap<String, StepHistoryEntity> queryWeek(long endTime) {
        // Seven calendar days, from six days before endTime through endTime.
        long startTim = DateHelper.getMillis6DaysAgo(endTime);
        String startTimeValue = DateHelper.formatDateOnlyOf(new Date(startTim));
        String endTimeValue = DateHelper.formatDateTimeValue(new Date(endTime));
        DebugLog.logWarn(TAG,
                String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", startTimeValue, endTimeValue));
        List<StepHistoryEntity> list = DBService.getInstance().queryStepHistoryByStartEnd(accountId, "", startTimeValue, endTimeValue);
        return buildDateMap(7, endTime, list);

    }

    public void loadYearAsync(final long time) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, List<StepHistoryEntity>> map = queryYear(time);
                notifyYear(map);
            }
        });
    }

    public LinkedHashMap<String, List<StepHistoryEntity>> queryYear(long endTime) {
        // The window starts a year back, but only twelve month keys are pre-filled; rows from an
        // older month get an extra key appended at the end.
        long startTim = DateHelper.getMillis1YearAgo(endTime);
        String startTimeValue = DateHelper.formatDateOnlyOf(new Date(startTim));
        String endTimeValue = DateHelper.formatDateTimeValue(new Date(endTime));
        DebugLog.logWarn(TAG,
                String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", startTimeValue, endTimeValue));
        List<StepHistoryEntity> list = DBService.getInstance().queryStepHistoryByStartEnd(accountId, "", startTimeValue, endTimeValue);
        return buildDateMap(12, endTime, list);

    }

    // Year spans map month keys to entity lists; shorter spans map day keys to single entities.
    private LinkedHashMap buildDateMap(int spanCount, long nowTime, List<StepHistoryEntity> list) {
        // Keys are pre-filled newest first, day by day or month by month, so the map's order does
        // not depend on the query's row order.
        Date nowDate = new Date(nowTime);
        LinkedHashMap map = new LinkedHashMap();
        // A span count of 12 selects month buckets; any other count gives one entity per day key.
        boolean isYear = spanCount == 12;
        for (int i = 0; i < spanCount; i++) {
            String dayValue;
            if (isYear) {
                dayValue = DateHelper.formatMonthsAgo(nowDate, i);
            } else {
                dayValue = DateHelper.formatDateMinusDays(nowDate, i);
            }
            // Null values mark days or months without rows; put on an existing key later keeps its
            // slot.
            map.put(dayValue, null);
        }
        if (list != null && !list.isEmpty()) {
            String today = DateHelper.getToday();
            for (StepHistoryEntity model : list) {
                String day = model.getDay_time();
                if (isYear) {
                    String month = DateHelper.formatYearMonthFromDate(model.getDay_time());
                    // A month's list grows in query order and is created only when the first row
                    // for it arrives.
                    List<StepHistoryEntity> sevenList = (List<StepHistoryEntity>) map.get(month);
                    if (sevenList == null) {
                        sevenList = new ArrayList();
                    }
                    sevenList.add(model);
                    map.put(month, sevenList);
                } else {
                    // Today's row, when present, is swapped for a total rebuilt from local step
                    // records; duplicate days keep the last row.
                    if (today.equalsIgnoreCase(day)) {
                        model = buildDayStepEntity(today);
                    }
                    map.put(day, model);
                }
            }
        }
        return map;
    }


    protected void notifyError() {
        // Posted to the main thread, where a null listener silently drops the callback.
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

    protected void notifyHistory(final List<StepHistoryEntity> list) {
        // Carries both the cached list and the saved server list, which may have today's entry
        // rebuilt locally.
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

    protected void notifyDay(final SportDayResponse response) {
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

    protected void notifyMonth(final LinkedHashMap<String, StepHistoryEntity> map) {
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

    protected void notifyWeek(final LinkedHashMap<String, StepHistoryEntity> map) {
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

    protected void notifyYear(final LinkedHashMap<String, List<StepHistoryEntity>> map) {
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
