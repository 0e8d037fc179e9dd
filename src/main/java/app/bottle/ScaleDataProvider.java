/*
 * Loads a device's scale measurements for the current account, keeps the local measurement table
 * in step with the server's full record list, and reports results to a ScaleDataListener. Public
 * entry points either run on TaskRunner background tasks or start DataRequest calls. The work
 * reads and writes rows through DBService and ends in the notify methods. All of those post
 * listener calls to the main thread except notifyUnassigned, which calls the listener on whatever
 * thread reaches it. A full fetch first reports the current local rows, then on network success
 * merges the response under the static lock and reloads. Unassigned-record lookups answer from the
 * ScaleCache first, then from the network, whose raw body is cached back.
 */
package app.bottle;

import android.text.TextUtils;

import app.cache.ScaleCache;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.TaskRunner;

import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.parse.DataParse;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.request.response.scale.ScaleAllResponse.WeekDataBean.DataListBean;
import cn.pritenix.request.response.scale.ScaleUnassignedEntity;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.ScaleEntity;
import cn.pritenix.storage.greendao.ScaleEntityLocal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * getTaskRunner() is inherited, not defined here; every notify method except notifyUnassigned uses
 * it to reach the main thread.
 */
public class ScaleDataProvider extends BasePresenter {

    private final String TAG = "ScaleDataProvider";

    /**
     * May be null; each delivery checks it just before calling, so a null listener silently drops
     * results.
     */
    private ScaleDataListener listener;
    /**
     * Read once at construction, so a later account or device change is not seen by an existing
     * instance; all queries, inserts and requests use these stored values.
     */
    private String accountId;
    private String deviceCode;
    /**
     * Holds cached unassigned-record responses per account; requestUnassignedData and
     * checkHasUnassignedData each replace its listener, so the most recent call decides where
     * cached results go.
     */
    private ScaleCache unassignedManager;

    public ScaleDataProvider(ScaleDataListener listener) {
        this.accountId = AccountPrefs.getAccountId();
        this.deviceCode = DeviceUtils.getCurrentBottleId();
        this.unassignedManager = new ScaleCache();
        this.listener = listener;
    }

    /**
     * Static, so the merge in onSuccess is serialized across every instance; two full-fetch
     * responses arriving together cannot interleave their reads and writes of the local table.
     */
    public static Object lock = new Object();

    /**
     * Matches server and local records by measure time, compared case-insensitively. Example:
     * server has times A and B, local has A without a server id and C. A receives B's sibling id
     * from the server record A, C is deleted if absent from the ScaleEntity table, and B is
     * inserted. A reload is then sent.
     */
    private void mergeAllScaleData(final ScaleAllResponse resp, final List<ScaleEntityLocal> localList) {

        final List<DataListBean> allData;
        if (resp == null) {
            allData = null;
        } else {
            allData = resp.getAllData();
        }
        // A null response or null list counts as length zero.
        final int sLen = allData != null ? allData.size() : 0;
        final int lLen = localList != null ? localList.size() : 0;
        // With nothing on either side, the method returns without notifying the listener.
        if (sLen == 0 && lLen == 0) {
            return;
        }

        boolean isLocalModify = false;
        boolean isDBModify = false;

        // Rows of the separate ScaleEntity table act as a guard: a local record whose time appears
        // there is kept even when the server no longer lists it.
        List<ScaleEntity> dbScales = DBService.getInstance().queryAllScale();
        boolean isDBNotData = dbScales==null || dbScales.isEmpty();
        // Server empty: the local table is wiped only when the ScaleEntity table is also empty;
        // nothing is inserted afterwards, so the reload reports null.
        if (sLen == 0) { //服务器无数据

            if(isDBNotData){ //数据库没有
                isDBModify = true;
            }


        } else if (lLen == 0) { //本地无数据

            // Local empty but server has records: the whole server list is copied into the local
            // table below.
            isDBModify = true;

        } else { //服务器和本地有数据
            //1. 先删除本地已经删除的，同时更新本地没有scaleDataId记录
            List<ScaleEntityLocal> deleteScales = new ArrayList<>();
            for (ScaleEntityLocal local : localList) {
                String times = local.getMeasure_time();
                String scaleDataId = local.getScale_data_id();
                boolean contains = false;
                for (DataListBean bean : allData) {
                    if (times.equalsIgnoreCase(bean.getMeasure_time())) {
                        // A local row with no server id takes the id of the server record at the
                        // same time and is written back one row at a time.
                        if(TextUtils.isEmpty(scaleDataId)){
                            local.setScale_data_id(bean.getScale_data_id());
                            DBService.getInstance().updateScaleLocal(local);
                            isLocalModify = true;
                        }
                        contains = true;
                        break;
                    }

                }
                // A local row with no server counterpart is removed only when isNotExistScale
                // finds no ScaleEntity at the same time.
                if (!contains) {
                    //判断是否在数据库已存在
                    if (isNotExistScale(dbScales, local)) {
                        deleteScales.add(local);
                    }
                }
            }

            //2. 添加本地没有的数据
            List<DataListBean> addScales = new ArrayList<>();
            // Second pass: server records whose time matches no local row are new and must be
            // inserted.
            for (DataListBean bean : allData) {
                String times = bean.getMeasure_time();
                boolean contains = false;
                for (ScaleEntityLocal local : localList) {
                    String local_times = local.getMeasure_time();
                    if (times.equalsIgnoreCase(local_times)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    addScales.add(bean);
                }
            }
            if(!addScales.isEmpty()){
                // saveRemoteScaleData empties addScales as a side effect.
                saveRemoteScaleData(addScales);
                isLocalModify = true;
            }

            if(!deleteScales.isEmpty()){
                DBService.getInstance().deleteScaleLocalList(deleteScales);
                deleteScales.clear();
                isLocalModify = true;
            }
        }

        if(isDBModify){
            // Clears the whole local table before the bulk insert, so server records replace
            // rather than duplicate existing rows.
            DBService.getInstance().clearScaleLocal(); //清空缓存
            if(sLen>0) {
                saveRemoteScaleData(allData);
            }
        }
        //本地数据修改，重新加载
        if(isLocalModify || isDBModify){
            loadLocalScaleData();
        }
        DebugLog.logError(TAG, "getScaleDataByAll lock end");
    }


    /**
     * Returns true when dbScales is null or empty, or no element shares the local record's measure
     * time, ignoring case.
     */
    private boolean isNotExistScale(List<ScaleEntity> dbScales, ScaleEntityLocal local) {
        boolean isNotExist = true;
        if(dbScales!=null && !dbScales.isEmpty()) {
            for (ScaleEntity server : dbScales) {
                String server_times = server.getMeasure_time();
                String local_times = local.getMeasure_time();
                if (server_times.equalsIgnoreCase(local_times)) {
                    isNotExist = false;
                    break;
                }
            }
        }
        return isNotExist;
    }

    /**
     * A non-main family user keeps only rows with their own user id; the main user also keeps rows
     * with an empty id. Example: rows u1, empty and u2 with current user u1 as main keep u1 and
     * empty; with current user u2, not main, only u2 is kept.
     */
    private List<ScaleEntityLocal> filterByCurrentUser(List<ScaleEntityLocal> localList) {
        List<ScaleEntityLocal> filterList = new ArrayList<>();
        String userId = AccountPrefs.getFamilyUserId();

        String mainId = AccountPrefs.getMainUserId();
        if(!userId.equalsIgnoreCase(mainId)) {
            //非主账号
            for (ScaleEntityLocal local : localList) {
                if (userId.equalsIgnoreCase(local.getUser_id())) {
                    filterList.add(local);
                }
            }
        } else {
            for (ScaleEntityLocal local : localList) {
                // the main user also gets records without a user id
                String _userId = local.getUser_id();
                if (TextUtils.isEmpty(_userId)
                        || userId.equalsIgnoreCase(_userId)) {
                    filterList.add(local);
                }

            }
        }
        return filterList;
    }

    /**
     * Sends true here, while the snapshot sent before the network call in requestAllScaleData uses
     * false. An empty result is delivered as null, not as an empty list.
     */
    private void loadLocalScaleData() {
        List<ScaleEntityLocal> localList = DBService.getInstance().queryScaleLocalByAccountId(accountId);

        if (localList != null && !localList.isEmpty()) {
            notifyLocalData(filterByCurrentUser(localList), true);
        }else {
            notifyLocalData(null, true);
        }
    }


    /**
     * The window ends at the newest local record's measure time, or now when the table has none;
     * the start is the value getMillis6DaysAgo derives from that end.
     */
    @Deprecated
    private void loadLocalScaleByWeek() {
        String end = DateHelper.getNowDateTime();
        Date endTime = new Date();
        ScaleEntityLocal scaleEntityLocal = DBService.getInstance().queryScaleLocalByAccountIdLimit1(accountId);
        if (scaleEntityLocal != null) {
            end = scaleEntityLocal.getMeasure_time();
            endTime = DateHelper.parseDateTime(end);
        }
        long endTimeMillis = endTime.getTime();
        long tmpStartTime = DateHelper.getMillis6DaysAgo(endTimeMillis);
        // The millis end passed to the listener is one less than getStartOfDayDaysAgo(end, -1),
        // while the query itself uses the string end.
        long tmpEndTime = DateHelper.getStartOfDayDaysAgo(endTimeMillis, -1) - 1;
        String start = DateHelper.formatDateTimeValue(new Date(tmpStartTime));
        DebugLog.logWarn(TAG, String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", start, end));
        List<ScaleEntityLocal> localList = DBService.getInstance().queryScaleLocalByStartEnd(accountId, start, end);

        LinkedHashMap<String, List<ScaleEntityLocal>> map = new LinkedHashMap<>();
        // Seeds seven date keys starting from the end date and counting back one day each time.
        // Insertion order therefore stays newest first, and days without records stay mapped to
        // null.
        for (int i = 0; i < 7; i++) {
            map.put(DateHelper.formatDateMinusDays(endTime, i), null);
        }

        if (localList != null && !localList.isEmpty()) {
            for (ScaleEntityLocal local : localList) {
                String measureTime = local.getMeasure_time();
                String date = DateHelper.formatDateOnly(measureTime);
                List<ScaleEntityLocal> scales = map.get(date);
                // A record date outside the seeded keys gets a new entry appended after the seven
                // seeded days.
                if (scales == null) {
                    scales = new ArrayList<>();
                    map.put(date, scales);
                }
                scales.add(local);
            }
        }
        notifyWeekData(map, tmpStartTime, tmpEndTime);
    }

    @Deprecated
    private void loadScaleDataByYear(String endDate) {

        // The start is the same clock date one calendar year before endDate, with hour, minute and
        // second set to zero.
        Date endTime = DateHelper.parseDateTime(endDate);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(endTime);
        mCalendar.add(Calendar.YEAR, -1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        String start = DateHelper.formatDateTimeValue(mCalendar.getTime());
        DebugLog.logWarn(TAG, String.format("queryScaleLocalByStartEnd startTime=%1$s,endTime=%2$s", start, endDate));
        // Unlike the range query, this one is not filtered by family user; the list, possibly
        // null, is passed on unchanged.
        List<ScaleEntityLocal> localList = DBService.getInstance().queryScaleLocalByStartEnd(accountId, start, endDate);
        notifyYearData(localList);
    }


    /**
     * Both queries use the current family user. The newest record before start is fetched as well,
     * so the listener gets a value preceding the range. Either result may be null.
     */
    private void loadScaleDataInRange(String start, String end) {

        String userId = AccountPrefs.getFamilyUserId();
        ScaleEntityLocal lastScale = DBService.getInstance().queryScaleLocalByAccountUserIdBeforeTimeLimit1(accountId, userId, start);
        List<ScaleEntityLocal> localList = DBService.getInstance().queryScaleLocalByAccountUserIdStartEnd(accountId, userId, start, end);
        notifyLatestLocal(localList,lastScale);

    }

    /**
     * The local snapshot goes out before the request so the listener can show stored data at once;
     * a failure or network error then produces onRequestFailed.
     */
    private void requestAllScaleData() {

        //notify local data
        List<ScaleEntityLocal> localList = DBService.getInstance().queryScaleLocalByAccountId(accountId);
        if (localList != null && !localList.isEmpty()) {
            notifyLocalData(filterByCurrentUser(localList), false);
        } else {
            notifyLocalData(null, false);
        }

        DataRequest.getScaleDataByAll(this.accountId, this.deviceCode, "", new HttpCallback() {
            @Override
            public void onStart() {
                DebugLog.logWarn(TAG, "getScaleDataByAll onStart");
            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLog.logWarn(TAG, "getScaleDataByAll onFailure->" + msg);
                notifyFailure();
            }

            @Override
            public void onNetError() {
                DebugLog.logWarn(TAG, "getScaleDataByAll onNetError");
                notifyFailure();
            }


            @Override
            public void onSuccess(String body) {
                DebugLog.logWarn(TAG, "getScaleDataByAll" + body);

                synchronized (lock) {
                    DebugLog.logError(TAG, "getScaleDataByAll lock start");
                    ScaleAllResponse resp = DataParse.parseScaleAllResponse(body);
                    // Re-reads the local table inside the lock instead of reusing the earlier
                    // snapshot, since another merge may have changed it meanwhile.
                    List<ScaleEntityLocal> localList = DBService.getInstance().queryScaleLocalByAccountId(accountId);
                    mergeAllScaleData(resp, localList);

                }
            }
        });
    }

    /**
     * Converts each server record, stamps the stored accountId and bulk-inserts. The passed list
     * is cleared, so callers must not read it afterwards. An empty input inserts nothing.
     */
    private void saveRemoteScaleData(List<ScaleAllResponse.WeekDataBean.DataListBean> remoteList) {
        List<ScaleEntityLocal> addList = new ArrayList<>();
        for (ScaleAllResponse.WeekDataBean.DataListBean bean : remoteList) {
            ScaleEntityLocal local = ScaleAllResponse.WeekDataBean.DataListBean.toScaleEntityLocal(bean);
            local.setAccount_id(accountId);
            addList.add(local);
        }
        remoteList.clear();
        if (!addList.isEmpty()) {
            DBService.getInstance().insertScaleLocalList(addList);
            addList.clear();
        }
    }

    public void requestUnassignedData() {

        // Without a sensor scale, the listener gets onNoData and no cache or network lookup
        // happens.
        if (!DeviceUtils.hasSensoriScale()) {
            notifyNoData();
            return;
        }

        unassignedManager.setListener(unassignedCallback);
        // Cached results arrive through unassignedCallback and the network result arrives later,
        // so onUnassignedLoaded can fire twice. A network failure still reports onNoData after
        // cached data was delivered.
        unassignedManager.loadUnfamiliar(accountId);

        DataRequest.getUnassignedScaleData(accountId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLog.logError(TAG, "requestUnassignedData onFailure=" + msg);
                notifyNoData();
            }

            @Override
            public void onNetError() {

                DebugLog.logError(TAG, "requestUnassignedData onNetError");
                notifyNoData();
            }

            @Override
            public void onSuccess(String body) {
                DebugLog.logWarn(TAG, "requestUnassignedData onSuccess=" + body);
                // The raw body is cached before parsing, so it is stored even if parsing yields
                // nothing.
                cacheUnassignedResponse(body);
                List<ScaleUnassignedEntity> scaleUnassignedEntityList = DataParse.parseScaleUnassignedResponse(body);

                ScaleUnassignedEntity scaleUnassignedEntity = null;
                if (scaleUnassignedEntityList != null && !scaleUnassignedEntityList.isEmpty()) {
                    // The first parsed entry is passed as the single entity; it stays null when
                    // the list is null or empty.
                    scaleUnassignedEntity = scaleUnassignedEntityList.get(0);
                }
                notifyUnassigned(scaleUnassignedEntityList, scaleUnassignedEntity);
            }

        });

    }

    protected void notifyFailure() {
        // Posts to the main thread and checks the listener there, so a listener cleared before the
        // post runs receives nothing.
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onRequestFailed();
            }
        });
    }

    protected void notifyLocalData(final List<ScaleEntityLocal> scaleEntityLocals, final boolean isLocal) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onLocalDataLoaded(scaleEntityLocals, isLocal);
            }
        });
    }

    protected void notifyLatestLocal(final List<ScaleEntityLocal> scaleEntityLocalList, final ScaleEntityLocal scaleEntityLocalLast) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onLatestLocalLoaded(scaleEntityLocalList, scaleEntityLocalLast);
            }
        });
    }

    protected void notifyWeekData(final LinkedHashMap<String, List<ScaleEntityLocal>> map, final long startTimeMillis, final long endTimeMillis) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onWeekData(map, startTimeMillis, endTimeMillis);
            }
        });
    }

    protected void notifyYearData(final List<ScaleEntityLocal> localList) {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onYearDataLoaded(localList);
            }
        });
    }

    protected void notifyNoData() {
        getTaskRunner().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                listener.onNoData();
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, either the cache callback or the HTTP callback,
     * unlike the other notify methods.
     */
    protected void notifyUnassigned(final List<ScaleUnassignedEntity> scaleUnassignedEntityList, final ScaleUnassignedEntity scaleUnassignedEntity) {

        if (listener == null)
            return;
        listener.onUnassignedLoaded(scaleUnassignedEntityList, scaleUnassignedEntity);
    }

    /**
     * Mirrors the network path: the first element is picked as the single entity, and cache errors
     * become onNoData.
     */
    private ScaleCache.ScaleCallback unassignedCallback = new ScaleCache.ScaleCallback() {
        @Override
        public void onUnassignedLoaded(List<ScaleUnassignedEntity> scaleUnassignedEntityList) {
            ScaleUnassignedEntity scaleUnassignedEntity = null;
            if (scaleUnassignedEntityList != null && !scaleUnassignedEntityList.isEmpty()) {
                scaleUnassignedEntity = scaleUnassignedEntityList.get(0);
            }
            notifyUnassigned(scaleUnassignedEntityList, scaleUnassignedEntity);
        }

        @Override
        public void onError(int error_code, String message) {
            notifyNoData();
        }
    };

    public void cacheUnassignedResponse(String remoteJson) {
        // Stores the raw JSON under the stored accountId; loadUnfamiliar reads it back for that
        // same id.
        unassignedManager.saveUnfamiliar(accountId, remoteJson);
    }

    /**
     * The callback receives false only when no sensor scale exists. Otherwise it gets true from
     * the cache, the network or both, so possibly twice, and nothing when neither finds records.
     * Cache errors and request failures are only logged.
     */
    public void checkHasUnassignedData(final UnassignedResultCallback callback) {

        if (!DeviceUtils.hasSensoriScale()) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        unassignedManager.setListener(new ScaleCache.ScaleCallback() {
            @Override
            public void onUnassignedLoaded(List<ScaleUnassignedEntity> scaleUnassignedEntityList) {
                if (scaleUnassignedEntityList != null && !scaleUnassignedEntityList.isEmpty()) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            }

            @Override
            public void onError(int error_code, String message) {

            }
        });
        unassignedManager.loadUnfamiliar(accountId);

        DataRequest.getUnassignedScaleData(accountId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String msg) {
                DebugLog.logError(TAG, "checkHasUnassignedData onFailure=" + msg);
            }

            @Override
            public void onNetError() {
                DebugLog.logError(TAG, "checkHasUnassignedData onNetError");

            }

            @Override
            public void onSuccess(String body) {
                DebugLog.logWarn(TAG, "checkHasUnassignedData onSuccess=" + body);
                cacheUnassignedResponse(body);
                List<ScaleUnassignedEntity> scaleUnassignedEntityList = DataParse.parseScaleUnassignedResponse(body);
                if (scaleUnassignedEntityList != null && !scaleUnassignedEntityList.isEmpty()) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            }
        });

    }

    /**
     * Uses the newest record of the current family user. Current time is returned when there is no
     * record or its measure time does not parse.
     */
    public long getLatestMeasureTimeMillis() {
        String userId = AccountPrefs.getFamilyUserId();
        ScaleEntityLocal local = DBService.getInstance().queryScaleLocalByAccountUserIdLimit1(accountId, userId);
        if (local != null) {
            Date date = DateHelper.parseDateTime(local.getMeasure_time());
            if (date != null) {
                return date.getTime();
            }
        }
        return System.currentTimeMillis();
    }

    public void fetchAllScaleData() {
        // Runs the fetch on a TaskRunner task so the local queries stay off the calling thread.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                requestAllScaleData();
            }
        });
    }

    @Deprecated
    public void loadWeekDataAsync() {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                loadLocalScaleByWeek();
            }
        });
    }

    @Deprecated
    public void loadYearDataAsync(final String endTime) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                loadScaleDataByYear(endTime);
            }
        });
    }

    public void loadScaleDataInRangeAsync(final String start, final String end) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                loadScaleDataInRange(start, end);
            }
        });
    }


    /**
     * Every method defaults to a no-op, so subclasses override only the events they need.
     * onUnassignedLoaded may arrive off the main thread, while the others are posted to it.
     */
    public static abstract class ScaleDataListener {

        public void onRequestFailed() {

        }

        public void onLocalDataLoaded(List<ScaleEntityLocal> scaleEntityLocals, boolean isLocal) {

        }

        public void onLatestLocalLoaded(List<ScaleEntityLocal> scaleEntityLocalList, ScaleEntityLocal scaleEntityLocalLast) {

        }

        public void onWeekData(LinkedHashMap<String, List<ScaleEntityLocal>> map, long startTimeMillis, long endTimeMillis) {
        }

        public void onYearDataLoaded(List<ScaleEntityLocal> localList) {
        }

        public void onNoData() {
        }

        public void onUnassignedLoaded(List<ScaleUnassignedEntity> scaleUnassignedEntityList, ScaleUnassignedEntity scaleUnassignedEntity) {
        }
    }

    public interface UnassignedResultCallback {

        /**
         * True when at least one unassigned record was found in the cache or in the network
         * response.
         */
        void onResult(boolean hasScale);
    }

}
