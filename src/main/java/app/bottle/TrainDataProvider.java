/*
 * Fetches the account's motion list from the server and reconciles it with the locally stored
 * trace records (modes cycle, run, walk) and HIIT records, then reports the result to a callback
 * on the main thread. requestMotionList starts the request, and on success syncMotionList runs
 * under the static SYNC_LOCK. It matches local and server records by start time and corrects
 * motion ids. It inserts server-only records through saveNewMotions and deletes local-only records
 * that have no upload-table entry. When one side is empty, it may instead wipe the account's
 * tables and reload them from the server list. Errors and completion go through notifyError and
 * notifyAllSuccess.
 */
package app.bottle;

import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.MotionRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.MotionParse;
import cn.pritenix.request.response.motion.MotionList;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DbServiceTraceSport;
import cn.pritenix.storage.greendao.HiitRecordEntityLocal;
import cn.pritenix.storage.greendao.HiitRecordEntityUpload;
import cn.pritenix.storage.greendao.SportTraceViewEntity;
import cn.pritenix.storage.greendao.TraceDataUploadRecordEntity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerUtils;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TrainDataProvider {
    /**
     * Static, so every provider instance shares one lock and two syncs never interleave their
     * database reads and writes.
     */
    public static Object SYNC_LOCK = new Object();

    private final String tag = "TrainDataProvider";
    private TrainDataCallback callback;
    /**
     * Read once when the provider is built, so a later account switch is not seen by an existing
     * instance.
     */
    private String accountId = AccountPrefs.getAccountId();

    public interface TrainDataCallback {
        void onError(String errorMsg);

        void onAllSuccess(boolean isHasUpdate);
    }

    public TrainDataProvider(TrainDataCallback callback) {
        this.callback = callback;
    }

    /**
     * True only when both upload lists are null or empty. In that case a server list with no
     * entries lets the sync wipe local data.
     */
    private boolean isNothingToUpload(List<HiitRecordEntityUpload> hiitRecordEntityUploads, List<TraceDataUploadRecordEntity> traceDataUploadRecordEntities) {
        boolean is_none = ((hiitRecordEntityUploads == null || hiitRecordEntityUploads.isEmpty())
                && (traceDataUploadRecordEntities == null || traceDataUploadRecordEntities.isEmpty()));
        return is_none;
    }

    /**
     * Returns true (the record counts as new) when no upload entry has the same start-time string,
     * compared case-insensitively. A null or empty upload list therefore makes every local HIIT
     * record new, which in syncMotionList means it gets deleted.
     */
    private boolean isNewHiitRecord(List<HiitRecordEntityUpload> hiitRecordEntityUploads, HiitRecordEntityLocal hiitRecordEntityLocal) {
        if (hiitRecordEntityUploads != null && !hiitRecordEntityUploads.isEmpty()) {
            for (HiitRecordEntityUpload upload : hiitRecordEntityUploads) {
                if (upload.getStart_time().equalsIgnoreCase(hiitRecordEntityLocal.getStart_time())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same test as isNewHiitRecord, but keyed by traceSportId instead of start time.
     */
    private boolean isNewTraceRecord(List<TraceDataUploadRecordEntity> traceDataUploadRecordEntities, SportTraceViewEntity sportTraceViewEntity) {
        if (traceDataUploadRecordEntities != null && !traceDataUploadRecordEntities.isEmpty()) {
            for (TraceDataUploadRecordEntity uploadRecordEntity : traceDataUploadRecordEntities) {
                if (uploadRecordEntity.getTraceSportId().equalsIgnoreCase(sportTraceViewEntity.getTraceSportId())) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Splits server beans by mode: cycle, run and walk become trace-view entities, and every other
     * mode becomes a HIIT record for this device. Each kind is then batch-inserted. The list
     * passed in is emptied as a side effect.
     */
    private void saveNewMotions(String deviceID, List<MotionList.DataListBeanX.DataListBean> allData) {
        List<SportTraceViewEntity> traceViewEntities = new ArrayList<>();
        List<HiitRecordEntityLocal> hiitRecordEntityLocalList = new ArrayList<>();
        for (MotionList.DataListBeanX.DataListBean bean : allData) {
            String mode = bean.getMode();
            if (mode.equalsIgnoreCase("cycle") || mode.equalsIgnoreCase("run") || mode.equalsIgnoreCase("walk")) {
                //trace data
                SportTraceViewEntity traceViewEntity;
                String strStartTimeMs;
                long startTimeMs = 0;
                // If the start time cannot be parsed, the exception is dropped and the entity is
                // stored with start time 0.
                try {
                    startTimeMs = SportUtils.parseDateToMillis(bean.getStart_time());
                } catch (Exception e) {
                }
                // The distance is divided by 1000 and stored as text, for example "2500" becomes
                // "2.5".
                String total_dis = ParseUtils.parseFloatSafe(bean.getDistance()) / 1000.0F + "";
                strStartTimeMs = startTimeMs + "";
                // The motion id fills two slots and the start-time millis fill two slots. The
                // trace image comes from the server bean.
                traceViewEntity = new SportTraceViewEntity(null, accountId, bean.getMotion_id(),
                        bean.getMotion_id(), total_dis,
                        SportUtils.parseSecondsToMillis(bean.getTotal_duration()) + "",
                        strStartTimeMs, strStartTimeMs,
                        bean.getMode(), "", bean.getImage(), "");
                traceViewEntities.add(traceViewEntity);

            } else {
                HiitRecordEntityLocal hiitRecordEntityLocal = new HiitRecordEntityLocal(null, bean.getMotion_id(), deviceID,
                        accountId, bean.getMode(), bean.getStart_time(),
                        bean.getGroup(), bean.getTrain_duration(), bean.getRest_duration(),
                        bean.getTotal_duration(), bean.getImage());
                hiitRecordEntityLocalList.add(hiitRecordEntityLocal);
            }

        }
        // Clears the caller's list, so after this call allData in syncMotionList is empty.
        allData.clear();
        if (!traceViewEntities.isEmpty()) {
            DbServiceTraceSport.getInstance().getSportTraceViewDAO().insertAll(traceViewEntities);
            traceViewEntities.clear();
        }
        if (!hiitRecordEntityLocalList.isEmpty()) {
            DbServiceTraceSport.getInstance().getSportHiitDAO().insertAll(hiitRecordEntityLocalList);
            hiitRecordEntityLocalList.clear();
        }
    }

    /**
     * Chooses among four cases by record count. If both sides are empty, nothing happens. If only
     * the server is empty, local tables are wiped only when nothing is in the upload tables. If
     * only local is empty, tables are wiped and refilled from the server. Otherwise the two lists
     * are merged. For example, with local HIIT starts {A, B} and server starts {B, C}, B is kept
     * (motion id filled if empty), C is inserted, and A is deleted unless an upload entry has
     * start time A.
     */
    private void syncMotionList(String deviceID, String response) {
        boolean isUpdate = false;
        // A response that parses to null leaves allData null, which counts as an empty server list
        // below.
        MotionList data = MotionParse.parseMotionList2(response);
        List<MotionList.DataListBeanX.DataListBean> allData = null;
        if (data != null) {
            allData = data.getAllData();
        }
        // all local data
        List<SportTraceViewEntity> traceViewEntityLocalList = DbServiceTraceSport.getInstance()
                .getSportTraceViewDAO().queryByAccountId(accountId);
        List<HiitRecordEntityLocal> hiitViewEntityLocalList = DBService.getInstance()
                .queryHiitRecordLocalByAccountId(accountId);
        List<HiitRecordEntityUpload> hiitRecordEntityUploads = DBService.getInstance()
                .queryHiitRecordUploadByDeviceId(deviceID);
        List<TraceDataUploadRecordEntity> traceDataUploadRecordEntities = DbServiceTraceSport.getInstance()
                .getSportTraceUploadDAO().queryByAccountId(accountId);
        // A raw list that holds both entity types. Each item is dispatched later with instanceof.
        List localList = new ArrayList<>();
        localList.addAll(traceViewEntityLocalList);
        localList.addAll(hiitViewEntityLocalList);
        boolean is_clear_all_table = false;
        int remoteSize = (allData == null ? 0 : allData.size());
        int localSize = localList.size();
        if (remoteSize == 0 && localSize == 0) {
            //nothing to sync
        } else if (remoteSize == 0) {
            //local has data
            is_clear_all_table = isNothingToUpload(hiitRecordEntityUploads, traceDataUploadRecordEntities);
        } else if (localSize == 0) {
            //clear all tables
            is_clear_all_table = true;
        } else {
            List localItemNeedDelete = new ArrayList();
            //第一步，按开始时间匹配，如果本地id为空，使用远端id填充
            for (Object item : localList) {
                String lstartTime = "";
                boolean is_hiit_data = item instanceof HiitRecordEntityLocal;
                if (is_hiit_data) {
                    lstartTime = ((HiitRecordEntityLocal) item).getStart_time();
                } else if (item instanceof SportTraceViewEntity) {
                    String startTimeMs = ((SportTraceViewEntity) item).getStartTimeMs();
                    lstartTime = DateHelper.formatDateTimeValue(new Date(ParseUtils.parseLongSafe(startTimeMs)));
                }

                boolean has_matched = false;
                for (MotionList.DataListBeanX.DataListBean bean : allData) {
                    String rstart_time = bean.getStart_time();
                    if (lstartTime.equalsIgnoreCase(rstart_time)) {
                        has_matched = true;
                        if (is_hiit_data) {
                            HiitRecordEntityLocal hiitRecordEntityLocal = (HiitRecordEntityLocal) item;
                            //如果hiit本地表没有motion_id，则填充
                            if (TextUtils.isEmpty(hiitRecordEntityLocal.getMotion_id())) {
                                hiitRecordEntityLocal.setMotion_id(bean.getMotion_id());
                                hiitRecordEntityLocal.setImage(bean.getImage());
                                DbServiceTraceSport.getInstance().getSportHiitDAO().update(hiitRecordEntityLocal);
                                isUpdate = true;
                            }
                        } else if (item instanceof SportTraceViewEntity) {
                            SportTraceViewEntity sportTraceViewEntity = (SportTraceViewEntity) item;
                            String localMotionId = sportTraceViewEntity.getMotionId();
                            String remoteMotionId = bean.getMotion_id();
                            //如果本地motion_id与远端不一致，则以远端为准
                            if (!remoteMotionId.equalsIgnoreCase(localMotionId)) {
                                sportTraceViewEntity.setMotionId(remoteMotionId);
                                DbServiceTraceSport.getInstance().getSportTraceViewDAO().update(sportTraceViewEntity);
                                isUpdate = true;
                            }
                        }
                        // Only the first server entry with a matching start time is used.
                        break;
                    }
                }
                //如果远端没有这条数据，则要删掉本地
                if (!has_matched) {
                    //先比较上传表，如果没有就删除
                    if (is_hiit_data) {
                        //key=start_time
                        if (isNewHiitRecord(hiitRecordEntityUploads, (HiitRecordEntityLocal) item)) {
                            localItemNeedDelete.add(item);
                        }
                    } else {
                        if (isNewTraceRecord(traceDataUploadRecordEntities, (SportTraceViewEntity) item)) {
                            localItemNeedDelete.add(item);
                        }
                    }
                }
            }
            // Second pass: server entries whose start time matches no local record are collected
            // for insertion. Both passes compare every pair, so cost grows with local size times
            // remote size.
            List<MotionList.DataListBeanX.DataListBean> newServerItem = new ArrayList<>();
            //如果有远端的，但是本地没有的则新增
            for (MotionList.DataListBeanX.DataListBean bean : allData) {
                String rstart_time = bean.getStart_time();
                boolean has_matched = false;
                for (Object item : localList) {
                    String lstartTime = "";
                    if (item instanceof HiitRecordEntityLocal) {
                        lstartTime = ((HiitRecordEntityLocal) item).getStart_time();
                    } else if (item instanceof SportTraceViewEntity) {
                        String startTimeMs = ((SportTraceViewEntity) item).getStartTimeMs();
                        lstartTime = DateHelper.formatDateTimeValue(new Date(ParseUtils.parseLongSafe(startTimeMs)));
                    }
                    if (rstart_time.equalsIgnoreCase(lstartTime)) {
                        has_matched = true;
                        break;
                    }
                }
                if (!has_matched) {
                    newServerItem.add(bean);
                }
            }
            if (newServerItem.size() > 0) {
                saveNewMotions(deviceID, newServerItem);
                isUpdate = true;
            }
            // Runs after the inserts. HIIT rows are deleted by their start-time string, and trace
            // rows by their raw millisecond string plus their traceSportId in the upload table.
            if (localItemNeedDelete.size() > 0) {
                for (Object item : localItemNeedDelete) {
                    if (item instanceof HiitRecordEntityLocal) {
                        String startTime = ((HiitRecordEntityLocal) item).getStart_time();
                        DBService.getInstance().deleteHiitRecordLocalByStartTime(startTime);
                    } else if (item instanceof SportTraceViewEntity) {
                        SportTraceViewEntity sportTraceViewEntity = (SportTraceViewEntity) item;
                        String startTimeMs = sportTraceViewEntity.getStartTimeMs();
                        DbServiceTraceSport.getInstance().getSportTraceViewDAO().deleteByStartTime(startTimeMs);
                        String traceSportId = sportTraceViewEntity.getTraceSportId();
                        DbServiceTraceSport.getInstance().getSportTraceUploadDAO().deleteByTraceSportId(traceSportId);
                    }
                }
                localItemNeedDelete.clear();
                isUpdate = true;
            }
        }

        //清空本地
        if (is_clear_all_table) {
            // Clears the HIIT, trace, trace-view and trace-upload tables for this account before
            // reloading any server records.
            DbServiceTraceSport.getInstance().getSportHiitDAO().deleteByAccountId(accountId);
            DbServiceTraceSport.getInstance().getSportTraceDAO().deleteByAccountId(accountId);
            DbServiceTraceSport.getInstance().getSportTraceViewDAO().deleteByAccountId(accountId);
            DbServiceTraceSport.getInstance().getSportTraceUploadDAO().deleteByAccountId(accountId);
            if (remoteSize > 0) {
                saveNewMotions(deviceID, allData);
            }
            isUpdate = true;
        }
        // Sent after every completed sync, even when nothing changed. isUpdate tells the receiver
        // whether any row was written.
        notifyAllSuccess(isUpdate);
    }

    /**
     * request motion list
     */
    public void requestMotionList() {
        // Captured once so the sync writes records under the same device id used for the request.
        final String deviceID = DeviceUtils.getCurrentDeviceId();
        MotionRequest.get_motion_list(accountId, deviceID, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int code, String info) {
                // The server's error text is parsed before it is passed to the callback.
                String parseInfo = BaseParse.parseErrorInfo(info);
                notifyError(parseInfo);
            }

            @Override
            public void onNetError() {
                // Network failures report a fixed localized message instead of server text.
                String info = com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.error_network_mistake);
                notifyError(info);
            }

            @Override
            public void onSuccess(String response) {
                // Serializes whole syncs across all instances through the shared lock.
                synchronized (SYNC_LOCK) {
                    syncMotionList(deviceID, response);
                }
            }
        });
    }

    /**
     * Posts to the main thread. The callback is checked for null when the task runs, not when it
     * is posted.
     */
    protected void notifyError(final String errorMsg) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        });
    }

    protected void notifyAllSuccess(final boolean isHasUpdate) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    DebugLog.logWarn(tag, "onAllSuccess isUpdate=" + isHasUpdate);
                    callback.onAllSuccess(isHasUpdate);
                }
            }
        });
    }


    /**
     * Supplies a no-op onError, so subclasses need only implement onAllSuccess.
     */
    public static abstract class TrainDataCallbackAdapter implements TrainDataCallback {

        @Override
        public void onError(String errorMsg) {

        }
    }
}
