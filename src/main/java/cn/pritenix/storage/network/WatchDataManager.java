package cn.pritenix.storage.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.Data5Entity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.greendao.FitnessStepEntity;
import cn.pritenix.storage.greendao.SleepEntity;
import cn.pritenix.storage.greendao.StepEntity;
import cn.pritenix.storage.greendao.StepEntityLocal;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.WatchBean;

import app.callback3.SyncListener;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.FitnessPrefs;
import app.prefs2.UserInfoPrefs;
import app.storage2.DataCacheWriter;
import app.util.DebugLog;
import app.util.FileLogWriter;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses watch data, stores it locally and uploads it.
 */
public class WatchDataManager {

    /**
     * Step upload status
     */
    public static volatile boolean stepUploading = false;

    /**
     * Sleep upload status
     */
    public static volatile boolean sleepUploading = false;

    /**
     * Local data upload status
     */
    public static volatile boolean localDataUploading = false;

    /**
     * @return true if any sync data are currently uploading
     */
    public static synchronized boolean isUploading() {
        // True while any of the three upload flags is set. Each flag is set before its upload
        // starts and cleared by any final callback of that upload.
        return stepUploading || sleepUploading || localDataUploading;
    }

    /**
     * Sleep data callbacks
     */
    public interface SleepCallback {
        /**
         * When sleep parsing completes
         */
        void onSleepParseSuccess();

        /**
         * When sleep upload completes
         */
        void onSleepUploadSuccess();
    }

    private final String tag = getClass().getSimpleName();

    /**
     * Writes raw data5 records
     */
    private DataCacheWriter data5Parser = null;

    /**
     * User height and weight used for parsing data
     */
    private float userHeight = 170;
    /**
     * The constructor always replaces these defaults with the values stored in the user profile.
     */
    private float userWeight = 65;

    /**
     * Sleep data callback
     */
    private SleepCallback sleepCallback;

    /**
     * Default handler
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Date formatter
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Current active device ID
     */
    private String deviceId;

    /**
     * Current active device
     */
    private DeviceEntity device = DevicePrefs.getCurrentDevice();

    /**
     * Basic constructor
     */
    public WatchDataManager() {
        super();
        // With no current device, deviceId stays null and parseWatchData does nothing.
        if (device != null)
            deviceId = device.getDevice_id();
        // user height and weight
        userHeight = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        userWeight = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeight());

        data5Parser = new DataCacheWriter();
    }

    /**
     * Parse watch data, store it and start the uploads
     *
     * @param data watch data
     * @param data5 raw data5 records
     */
    public void parseWatchData(List data, List<byte[]> data5) {
        // Nothing happens, and no upload flag changes, when the data is null or empty or there is
        // no device with an id.
        if (data != null && data.size() != 0
                && device != null && !TextUtils.isEmpty(deviceId)) {

            DebugLog.logWarn(tag, "parseWatchData onStart");
            // Mark all uploads as in progress
            WatchDataManager.stepUploading = true;
            WatchDataManager.sleepUploading = true;
            WatchDataManager.localDataUploading = true;

            List<StepEntity> templeStepList = new ArrayList<>();

            List<StepEntityLocal> templeStepLocalList = new ArrayList<>();
            List<SleepEntity> templeSleepList = new ArrayList<>();
            List<Data5Entity> templeData5List = new ArrayList<>();
            List<FitnessStepEntity> templeFitnessStepList = new ArrayList<>();

            // Read once per batch. The same value decides both whether fitness records are
            // collected and whether they are inserted.
            boolean enableHealthConnect = FitnessPrefs.isCurrentUserHealthConnectActivated(deviceId);
            // Raw data5 records are written as given, before and apart from the parsed list.
            if (data5 != null && data5.size() > 0)
                data5Parser.writeDataFile(data5);

            int size = data.size();
            for (int i = 0; i < size; i++) {
                // Every element must be a WatchBean, or this cast throws.
                WatchBean dataItem = (WatchBean) data.get(i);
                DataStyle dataStyle = dataItem.getmDataStyle();
                // Times are stored as 24-hour text with seconds precision.
                String startTime = dateFormat.format(dataItem.getStartTime());
                String endTime = dateFormat.format(dataItem.getEndTime());
                // Items that are neither SLEEP nor STEP are skipped.
                if (dataStyle == DataStyle.SLEEP) {
                    SleepEntity sleep = new SleepEntity();
                    sleep.setStart_time(startTime);
                    sleep.setEnd_time(endTime);
                    sleep.setSleep_value(dataItem.getmValue());
                    sleep.setSleep_status("sleep");
                    sleep.setDevice_id(deviceId);
                    templeSleepList.add(sleep);

                    // Each sleep item is also stored as a data5 record with status "sleep" and its
                    // value as text.
                    Data5Entity data5Entity = new Data5Entity();
                    data5Entity.setStatus("sleep");
                    data5Entity.setStart_time(startTime);
                    data5Entity.setEnd_time(endTime);
                    data5Entity.setValue(dataItem.getmValue() + "");
                    data5Entity.setDevice_id(deviceId);
                    templeData5List.add(data5Entity);
                } else if (dataStyle == DataStyle.STEP) {
                    String sportStaus;
                    int stepCount = dataItem.getmValue();
                    long calorie = NumberFormatter.calcCalories(stepCount, userWeight);
                    long distance = NumberFormatter.calcHydrationLoss(stepCount, userHeight);

                    // The threshold applies to each record's own count: 750 steps gives "run" and
                    // 749 gives "walk", whatever the record's length.
                    if (stepCount >= 750) {
                        sportStaus = "run";
                    } else {
                        sportStaus = "walk";
                    }

                    StepEntity step = new StepEntity();
                    step.setStart_time(startTime);
                    step.setEnd_time(endTime);
                    step.setStep_number(stepCount + "");
                    step.setCalorie(calorie + "");
                    step.setDistance(distance + "");
                    step.setStep_status(sportStaus);
                    step.setDevice_id(deviceId);
                    templeStepList.add(step);

                    StepEntityLocal stepLocal = new StepEntityLocal();
                    stepLocal.setStart_time(startTime);
                    stepLocal.setEnd_time(endTime);
                    stepLocal.setStep_number(stepCount + "");
                    stepLocal.setCalorie(calorie + "");
                    stepLocal.setDistance(distance + "");
                    stepLocal.setStep_status(sportStaus);
                    stepLocal.setDevice_id(deviceId);
                    templeStepLocalList.add(stepLocal);

                    // Fitness step records carry only the count and times, with no calorie,
                    // distance or status.
                    if (enableHealthConnect) {
                        FitnessStepEntity entity = new FitnessStepEntity();
                        entity.setDevice_id(deviceId);
                        entity.setStart_time(startTime);
                        entity.setEnd_time(endTime);
                        entity.setStep_number(stepCount + "");
                        templeFitnessStepList.add(entity);
                    }

                }
            }
            // The caller's list is emptied once parsed.
            data.clear();

            DebugLog.logError(tag, "insertStepLocalList");
            FileLogWriter.getInstance().writeLog("insertStepLocalList");
            // Inserts run in this order and all return before any upload starts.
            DBService.getInstance().insertStepLocalList(templeStepLocalList);
            templeStepLocalList.clear();

            DebugLog.logError(tag, "insertStepList");
            FileLogWriter.getInstance().writeLog("insertStepList");
            DBService.getInstance().insertStepList(templeStepList);
            templeStepList.clear();

            DebugLog.logError(tag, "insertSleepList");
            FileLogWriter.getInstance().writeLog("insertSleepList");
            DBService.getInstance().insertSleepList(templeSleepList);
            templeSleepList.clear();

            DebugLog.logError(tag, "insertData5List");
            FileLogWriter.getInstance().writeLog("insertData5List");
            DBService.getInstance().insertData5List(templeData5List);
            templeData5List.clear();

            if (enableHealthConnect) {
                DebugLog.logError(tag, "insertFitnessStepEntityList");
                FileLogWriter.getInstance().writeLog("insertFitnessStepEntityList");
                DBService.getInstance().insertFitnessStepEntityList(templeFitnessStepList);
                templeFitnessStepList.clear();
            }
            DebugLog.logWarn(tag, "parseWatchData onEnd");

            DeviceTypeName deviceTypeName = DeviceUtils.getDeviceTypeName(device);

            // Only C03 and M01 watches have today's step count cleared after a sync.
            if (deviceTypeName == DeviceTypeName.WATCH_C03 || deviceTypeName == DeviceTypeName.WATCH_M01)
                DataPrefs.clearTodaySteps(deviceId);

            // All three uploads start even when the batch held no step or sleep items.
            uploadStepData(deviceId);
            uploadSleepData(deviceId);
            uploadData5(deviceId);
        }
    }

    /**
     * Step data synchronization
     *
     * @param deviceId desired device id
     */
    private void uploadStepData(String deviceId) {
        // Every final outcome clears the flag: failure, interrupt, network error and success.
        StepUploadTask task = StepUploadTask.getInstance();
        task.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logError(tag, "uploadLocalStepData onFailure");
                stepUploading = false;
            }

            @Override
            public void onInterrupt() {
                DebugLog.logError(tag, "uploadLocalStepData onInterrupt");
                stepUploading = false;
            }

            @Override
            public void onNetError() {
                DebugLog.logError(tag, "uploadLocalStepData onNetError");
                stepUploading = false;
            }

            @Override
            public void onSuccess() {
                DebugLog.logError(tag, "uploadLocalStepData onSuccess");
                stepUploading = false;
            }

        });
        // Set before upload() so that a callback fired from inside upload() leaves the flag false.
        stepUploading = true;
        task.upload(deviceId);
    }

    /**
     * Data5 synchronization
     *
     * @param deviceId desired device id
     */
    private void uploadData5(String deviceId) {
        Data5UploadTask task = Data5UploadTask.getInstance();
        task.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logError(tag, "uploadLocalData5Data onFailure");
                localDataUploading = false;
            }

            @Override
            public void onInterrupt() {
                DebugLog.logError(tag, "uploadLocalData5Data onInterrupt()");
                localDataUploading = false;
            }

            @Override
            public void onNetError() {
                DebugLog.logError(tag, "uploadLocalData5Data onNetError");
                localDataUploading = false;
            }

            @Override
            public void onSuccess() {
                DebugLog.logError(tag, "uploadLocalData5Data onSuccess");
                localDataUploading = false;
            }

        });
        localDataUploading = true;
        task.upload(deviceId);
    }

    /**
     * Sleep data synchronization
     *
     * @param deviceId desired device id
     */
    private void uploadSleepData(String deviceId) {
        SleepUploadTask task = new SleepUploadTask();
        // The parse callback is separate from the upload result. The callback field is read when
        // the event fires, so a later setSleepCallback still takes effect.
        task.setListener(new SleepUploadTask.SleepUploadListener() {
            @Override
            public void onComplete() {
                DebugLog.logError(tag, "onSleepDataParseSuccess");
                if (sleepCallback != null)
                    sleepCallback.onSleepParseSuccess();
            }
        });
        task.setListener(new SyncListener() {
            @Override
            public void onFailure() {
                DebugLog.logError(tag, "uploadLocalSleepData onFailure");
                sleepUploading = false;
            }

            @Override
            public void onInterrupt() {
                DebugLog.logError(tag, "uploadLocalSleepData onInterrupt");
                sleepUploading = false;
            }

            @Override
            public void onNetError() {
                DebugLog.logError(tag, "uploadLocalSleepData onNetError");
                sleepUploading = false;
            }

            @Override
            public void onSuccess() {
                DebugLog.logError(tag, "uploadLocalSleepData onSuccess");
                // Only success notifies the sleep callback. The other outcomes just clear the
                // flag.
                sleepUploading = false;
                if (sleepCallback != null) {
                    sleepCallback.onSleepUploadSuccess();
                }
            }

        });
        sleepUploading = true;
        task.updateSleepData(deviceId);
    }

    /**
     * Sleep data callback
     *
     * @param callback target sleep callback
     */
    public void setSleepCallback(SleepCallback callback) {
        // May be null, and then sleep events are only logged.
        this.sleepCallback = callback;
    }


}
