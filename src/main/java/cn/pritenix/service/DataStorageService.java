/*
 * Receives watch and bottle data through listeners that onCreate registers on AbstractWatchDevice
 * and onDestroy removes. It reports each sync stage to one SyncCallback, which a bound client sets
 * with setPresenter after getting this instance from LocalBinder. A client starts a read with
 * fetchWatchData or fetchBottleData; these record deviceType and give the current device a
 * ContentRequest, and that deviceType is passed with the callbacks that follow. Drink records are
 * saved to CESHomeDataFactory. Other results with records are parsed and uploaded on a background
 * thread by WatchDataManager, and empty results start a throttled upload of stored data.
 */
package cn.pritenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ble.callback.MeasureDataListener;
import ble.callback.StateListener;

import app.callback2.DrinkStatusCallback;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.sync2.ContentRequest;
import app.util.DebugLog;
import app.util.HandlerUtils;

import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.network.Data5UploadTask;
import cn.pritenix.storage.network.HiitRecordUploadTask;
import cn.pritenix.storage.network.LogUploadTask;
import cn.pritenix.storage.network.SleepEditUpdateTask;
import cn.pritenix.storage.network.StepUploadTask;
import cn.pritenix.storage.network.WatchDataManager;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.smart.dataComponent.DataStyle;
import com.smart.dataComponent.DrinkBeanStatus;
import com.smart.dataComponent.WatchBean;

import device.AbstractWatchDevice;
import device.core.DeviceManager;

import java.util.List;

/**
 * 数据存储服务 : 监听手表/水杯收到的数据
 *
 */
public class DataStorageService extends Service implements MeasureDataListener, StateListener, DrinkStatusCallback {
    private final String TAG = "DataStorageService";

    /**
     * Lets a client in the same process get this instance to call setPresenter and the fetch
     * methods.
     */
    private IBinder binder = new LocalBinder(this);
    /**
     * The single receiver of sync events. setPresenter replaces it, and while it is null every
     * event is dropped, because each call site checks for null first.
     */
    private SyncCallback listener;

    public void setPresenter(SyncCallback listener) {
        this.listener = listener;
    }

    /**
     * Starts as WATCH and changes only in fetchWatchData and fetchBottleData. A FREE drink status
     * switches it to BOTTLE, and it stays BOTTLE until fetchWatchData runs.
     */
    private DeviceType deviceType = DeviceType.WATCH;

    /**
     * Sleep upload success is forwarded as onRefresh, and parse success as onStart.
     */
    private WatchDataManager.SleepCallback storageCallback = new WatchDataManager.SleepCallback() {
        @Override
        public void onSleepUploadSuccess() {
            if (listener != null) {
                listener.onRefresh();
            }
        }

        @Override
        public void onSleepParseSuccess() {
            if (listener != null) {
                listener.onStart();
            }
        }
    };

    public static class LocalBinder extends Binder {
        private DataStorageService service;

        public LocalBinder(@NonNull DataStorageService service) {
            this.service = service;
        }

        public DataStorageService getService() {
            return service;
        }
    }

    /**
     * Written after each background parse and each accepted free upload. The parse writes it from
     * the background thread, and the free upload writes it from the thread that delivered
     * onResult.
     */
    private long lastUploadTime = 0;// 上次上传时间
    /**
     * The check in uploadWatchDataFree uses <=, so a call exactly 90000 ms after lastUploadTime is
     * still skipped.
     */
    private long uploadIntervalMs = 90 * 1000; // 上传间隔

    /**
     * Listeners are registered once here, so data is handled while the service exists, whether or
     * not a client is bound.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        AppUtils.startForegroundNotification(this, 1);

        registerListeners();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.startForegroundNotification(this, 1);

        return super.onStartCommand(intent, flags, startId);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Listeners are removed before super, so the static listener lists stop holding this instance.
     */
    @Override
    public void onDestroy() {
        unregisterListeners();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private void registerListeners() {
        AbstractWatchDevice.addDataListener(this);
        AbstractWatchDevice.addDrinkListener(this);
    }

    private void unregisterListeners() {
        AbstractWatchDevice.removeDataListener(this);
        AbstractWatchDevice.removeDrinkListener(this);
    }

    /**
     * Only logs the style; no listener event is sent.
     */
    @Override
    public void onStyle(DataStyle dataStyle) {
        DebugLog.logWarn(TAG, "deleteComplete dataStyle=" + dataStyle);
    }

    @Override
    public void onStart() {
        DebugLog.logWarn(TAG, "startRequest");

        if (listener != null) {
            listener.onSyncStart(deviceType);
        }
    }

    @Override
    public void onStateChanged(boolean i) {

    }

    /**
     * list must not be null, because its size is read first. list1 goes to WatchDataManager
     * unchanged. DRINK results send no listener event, while every other style ends with
     * onSyncSuccess, with or without records.
     */
    @Override
    public void onResult(DataStyle dataStyle, List<WatchBean> list, List<byte[]> list1) {
        int count = list.size();

        {
            DebugLog.logWarn(TAG, "requestComplete dataStyle=" + dataStyle + " list=" + count);
        }

        boolean hasData = count > 0;

        if (DataStyle.DRINK == dataStyle) {
            if (hasData) {
                CESHomeDataFactory.getInstance().saveWatchWaterRecords(list);
            }
        } else {
            if (hasData) // 上传
            {
                // The listener calls inside this job run on the background thread. onDataSynced is
                // sent only after parseWatchData has returned.
                HandlerUtils.postToBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSyncParse(deviceType);
                        }
                        WatchDataManager manager = new WatchDataManager();
                        manager.setSleepCallback(storageCallback);
                        manager.parseWatchData(list, list1);
                        // Stamping the time here suppresses the free upload for an empty result
                        // that follows soon after. For example, a parse stamped at t=0 and an
                        // empty result at t=60 s give no upload, while one at t=91 s uploads.
                        lastUploadTime = System.currentTimeMillis();
                        DataPrefs.updateSyncExpire(DeviceUtils.getCurrentDeviceId());

                        DebugLog.logError(TAG, "清除手表数据");
                        if (listener != null) {
                            listener.onDataSynced(deviceType);
                        }
                    }
                });
            } else {
                // With no records, data already stored is uploaded instead, subject to the 90 s
                // interval, and the client gets onSyncRequired either way.
                uploadWatchDataFree();
                if (listener != null) {
                    listener.onSyncRequired(deviceType);
                }
            }

            // Fires right after the background job is posted, so it can arrive before
            // onSyncParse and onDataSynced.
            if (listener != null) {
                listener.onSyncSuccess(deviceType);
            }
        }
    }

    @Override
    public void onDrinkStatus(int code, DrinkBeanStatus drinkBeanStatus) {
        // Only a FREE status starts a bottle read, which also sets deviceType to BOTTLE for the
        // callbacks that follow; code is not used.
        if (DrinkBeanStatus.LIZ_DRINK_WATER_STATUS_FREE == drinkBeanStatus) {
            fetchBottleData();
        }
    }

    @Override
    public void onProgress(int index, int max) {
        DebugLog.logWarn(TAG, "requestProgress i=" + index + " i1=" + max);

        // Raw counts are divided by 16 and small non-zero values are raised to 1. For example,
        // index=40 and max=100 give 2 of 6, and index=5 gives current 1. index=0 is dropped, and max=0 gives
        // total 0.
        if (index > 0) {
            int current = index >= 16 ? (index / 16) : 1;
            int total = max >= 16 ? (max / 16) : (max == 0 ? 0 : 1);

            if (listener != null) {
                listener.onSyncProgress(deviceType, current, total);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        DebugLog.logError(TAG, "requestError i=" + code + " s=" + message);

        // Code 2 is dropped completely: no log upload and no onSyncError.
        if (code == 2) {
            return;
        }

        LogUploadTask.getInstance().uploadLog();

        // Code 1 repeats the request for the current deviceType before the error is still reported
        // below.
        if (code == 1) {
            switchByDeviceType();
        }

        if (listener != null) {
            listener.onSyncError(deviceType, code);
        }
    }

    /**
     * The timestamp is taken before posting, so the throttle holds even when the job finds no
     * current device and returns early.
     */
    private void uploadWatchDataFree() {
        long now = System.currentTimeMillis();
        if (now - lastUploadTime <= uploadIntervalMs) {
            DebugLog.logError(TAG, "uploadWatchDataFree Repeat");
            return;
        }

        lastUploadTime = now;

        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
                if (deviceEntity == null) {
                    return;
                }

                String deviceId = deviceEntity.getDevice_id();

                // Each of these three tasks runs only when WatchDataManager's matching static flag
                // is false. The HIIT upload has no such flag and depends only on
                // DeviceUtils.isMate2Watch().
                if (!WatchDataManager.sleepUploading) {
                    SleepEditUpdateTask.getInstance().syncEdits(deviceId);
                }
                if (!WatchDataManager.stepUploading) {
                    StepUploadTask.getInstance().upload(deviceId);
                }
                if (!WatchDataManager.localDataUploading) {
                    Data5UploadTask.getInstance().upload(deviceId);
                }
                if (DeviceUtils.isMate2Watch()) {
                    HiitRecordUploadTask.getInstance().upload(deviceId);
                }
            }
        });
    }

    /**
     * onSyncParse and onDataSynced arrive on the background handler thread. The other
     * callbacks come on the thread that delivered the device or WatchDataManager event.
     */
    public interface SyncCallback {
        void onSyncStart(DeviceType deviceType);

        void onSyncRequired(DeviceType deviceType);

        void onRefresh();

        void onStart();

        void onSyncProgress(DeviceType deviceType, int current, int total);

        void onSyncError(DeviceType deviceType, int errorCode);

        void onSyncParse(DeviceType deviceType);

        void onDataSynced(DeviceType deviceType);

        void onSyncSuccess(DeviceType deviceType);
    }

    /**
     * Repeats the same kind of read as the last fetch.
     */
    private boolean switchByDeviceType() {
        if (DeviceType.WATCH == deviceType) {
            return fetchWatchData();
        } else {
            return fetchBottleData();
        }
    }

    /**
     * Always returns true. deviceType becomes BOTTLE even when DeviceManager has no device and no
     * request is sent.
     */
    public boolean fetchBottleData() {
        deviceType = DeviceType.BOTTLE;
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.setCallback(new ContentRequest(DataStyle.DRINK));
        }
        return true;
    }

    /**
     * Always returns true. deviceType becomes WATCH even when there is no device to send the
     * NONE-style request to.
     */
    public boolean fetchWatchData() {
        deviceType = DeviceType.WATCH;
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.setCallback(new ContentRequest(DataStyle.NONE));
        }
        return true;
    }
}
