/*
 * Runs the home screen's device boxes. It keeps the home view in step with the user's Bluetooth
 * devices and their data syncs. attachView stores the view, registers connection and
 * Bluetooth-state listeners, then loads stored scale, watch, blood-pressure and bottle devices on
 * a background thread. That step re-picks the selected device of each kind, works out goal-reached
 * flags, and back on the main thread updates the boxes, auto-connects the last connected device
 * and loads goals and tab data. Sync callbacks drive the sync dialog's status and restart a
 * five-minute timer that retries the watch fetch; detachView undoes the registrations.
 */
package app.homebox;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.biometrics.MeasureTypeRegistry;
import app.ble.listener.BleDeviceListener;
import adapter.BleConnectionAdapter;
import ble.manager.BleManagerFacade;
import blestate.BleStateRegistry;
import bluetooth.BleStateListener;
import app.callback3.SimpleCallback;
import device.core.BluetoothState;
import device.core.DeviceManager;
import device.core.PrefsStore;
import device.AbstractWatchDevice;
import device.Callback2;
import device.DeviceFactory;
import app.events.AnalyticsManager;
import app.events.TrackListenerAdapter;
import app.sync2.FeatureFlags;
import app.glow.repository.GlowRepository;
import app.bottle.GoalDataProvider;
import app.util.ParseUtils;
import homedata.SleepSummary;
import homedata.SportDayData;
import homedata.WeightRecord;
import homeorder.HomeOrderManager;
import netmonitor.NetworkMonitor;
import app.prefs2.AccountPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.FitnessPrefs;
import tasks.TaskManager;
import app.ble.timesync.McuInfo;
import app.util.DebugLog;
import app.util.HandlerUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.base.BaseView2;
import cn.pritenix.base.Presenter;
import cn.pritenix.common.enums.DeviceStatus;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.widget.SyncDataDialog;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.push.xg.XGCustomContent;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.response.HomeTabResponse;
import cn.pritenix.service.DataStorageService;
import cn.pritenix.storage.greendao.AppUserGoalEntity;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.network.BottleUploadTask;
import cn.pritenix.storage.network.LogFileUploadTask;
import cn.pritenix.storage.network.LogUploadTask;
import cn.pritenix.storage.network.ScaleUploadTask;
import cn.pritenix.storage.network.UvUploadTask;
import cn.pritenix.storage.network.WatchDataManager;
import cn.pritenix.storage.network.ZipLogUploadTask;
import cn.pritenix.storage.sync.SyncUtils;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.alibaba.fastjson.JSON;
import com.smart.smartble.smartBle.BleDevice;
import com.smart.smartble.smartBle.BleHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements DataStorageService's sync callback, so each onSync method below turns a sync phase
 * into a view update. Most of them act only for watches.
 */
public class HomeBoxPresenter implements Presenter, DataStorageService.SyncCallback {

    /**
     * Set only by attachView, by casting the BaseView2 it is given. Every listener and posted
     * runnable uses it without a null check, so attachView must run before any callback can fire.
     */
    private HomeBoxView view;
    /**
     * Created and cancelled only inside runnables posted to mainHandler, so starts and stops run
     * in order on the main thread. Cancelling does not null the field.
     */
    private Timer syncTimer;
    private Handler mainHandler;
    private final int retryDelay;
    /**
     * Five minutes in milliseconds. startSyncTimer uses it as both the first delay and the repeat
     * period.
     */
    private final int syncPeriod;
    /**
     * Null until setDataStorageService is called. Both fetch methods log and return false while it
     * is null.
     */
    private DataStorageService dataStorageService;
    /**
     * Set by mcuTimeCallback when the device clock or time zone differs from the phone's.
     * onSyncRequired reads it, shows the tip once and clears it.
     */
    private boolean timeMismatch;

    private Callback2<McuInfo> mcuTimeCallback;
    private BleStateListener bleStateCallback;
    private BleDeviceListener connectCallback;
    private TrackListenerAdapter pushCallback;
    private NoerdenApp.LifecycleCallback2 foregroundCallback;
    private NetworkMonitor networkMonitor;

    public HomeBoxPresenter() {
        retryDelay = 10000;
        syncPeriod = 300000;
        timeMismatch = false;
        // Bound to the main looper, so the timer bookkeeping and the delayed fetch in
        // autoConnectFirst run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        // Receives the device info that connectCurrentDevice requests on a C06 reconnect. It only
        // flags a mismatch and never clears one, so a later good reading does not undo an earlier
        // flag.
        mcuTimeCallback = new Callback2<McuInfo>() {
            @Override
            public void successfully(McuInfo mcuInfo) {
                long mcuTime = mcuInfo.getTime();
                DebugLog.logWarn("HomeBoxPresenter", "mcuBean=" + mcuInfo.toString());
                long currentTime = new Date().getTime();
                // The allowed drift is 600000 ms, which is ten minutes. A device clock 12 minutes
                // ahead gives a difference of 720000, which flags a mismatch and skips the zone
                // check. A gap of 9 minutes passes on to compare offsets.
                if (Math.abs(mcuTime - currentTime) > 600000L) {
                    DebugLog.logError("HomeBoxPresenter", "mcuTime error");
                    HomeBoxPresenter.this.timeMismatch = true;
                } else {
                    long mcuOffset = mcuInfo.getOffset();
                    // getRawOffset is in milliseconds and leaves out daylight saving. The device
                    // offset is compared as-is, so any inequality flags a mismatch; for example, a
                    // phone at UTC+8 gives 28800000.
                    long localRawOffset = TimeZone.getDefault().getRawOffset();
                    DebugLog.logError("HomeBoxPresenter", "rawOffset=" + localRawOffset);
                    if (localRawOffset != mcuOffset) {
                        DebugLog.logError("HomeBoxPresenter", "mcuTime offSet");
                        HomeBoxPresenter.this.timeMismatch = true;
                    }
                }
            }

            @Override
            public void fail() {
            }
        };

        // Analytics track listener that treats the custom parameters as push content. It tells the
        // view and posts an EventBus event for BPM or scale pushes addressed to the logged-in
        // account.
        pushCallback = new TrackListenerAdapter() {
            @Override
            public void onTrack(Context context, String screenName, String itemTag, Map<String, String> customParam) {
                super.onTrack(context, screenName, itemTag, customParam);
                // The map is sent through JSON so fastjson can bind its keys to the
                // XGCustomContent fields by name. An empty serialization ends handling before
                // parsing.
                String paramJson = com.alibaba.fastjson.JSON.toJSONString(customParam);
                if (TextUtils.isEmpty(paramJson)) {
                    return;
                }
                XGCustomContent content = JSON.parseObject(paramJson, XGCustomContent.class);
                String accountId = content == null ? "" : content.getAccount_id();
                // A push with no account id still reaches the view, typed UNKNOW with empty ids,
                // but no EventBus event is posted.
                if (TextUtils.isEmpty(accountId)) {
                    view.onPushReceived(content, DeviceType.UNKNOW, "", "");
                    return;
                }
                // Pushes for any other account are dropped silently.
                if (!AccountPrefs.getAccountId().equals(accountId))
                    return;

                String bpmId = content == null ? "" : content.getBpm_id();
                String scaleId = content == null ? "" : content.getScale_id();
                DeviceType deviceType;
                String dataId;
                // A BPM id takes priority. Otherwise the push is treated as a scale push: bpmId is
                // reused to hold the scale id and dataId takes the wifi scale datum id. For
                // example, bpm_id "" and scale_id "s1" gives SCALE with device id "s1".
                if (!TextUtils.isEmpty(bpmId)) {
                    deviceType = DeviceType.BPM;
                    dataId = null;
                } else {
                    bpmId = scaleId;
                    deviceType = DeviceType.SCALE;
                    dataId = content == null ? "" : content.getWifi_scale_datum_id();
                }

                // The event is posted before the view refresh, so other subscribers see the push
                // at the same time as the home view.
                sendPushEvent(deviceType, bpmId, dataId);
                //刷新页面
                view.onPushReceived(content, deviceType, bpmId, dataId);
            }

        };

        // Acts only when the watch or unsupported-feature check passes and the active account is
        // the user's own. In every other case, Bluetooth toggles are ignored here.
        bleStateCallback = new BleStateListener() {
            @Override
            public void onBleStateChanged(boolean isOn) {
                if (!DeviceUtils.hasWatchOrUnsupportedFeature()) {
                    return;
                }
                if (!AppUserHelper.isAccountSelf()) {
                    return;
                }
                if (isOn) {
                    BleHelper leManager = BleManagerFacade.getLeManager();
                    // With Bluetooth back on, the status shows SEARCHING only if a BLE manager
                    // exists and the user did not disconnect by hand; otherwise it shows
                    // DISCONNECTED.
                    if (leManager != null && !leManager.isUserDisconnected()) {
                        view.updateDeviceStatus(DeviceStatus.SEARCHING);
                    } else {
                        view.updateDeviceStatus(DeviceStatus.DISCONNECTED);
                    }
                    DeviceEntity entity = DevicePrefs.getLastConnectDevice();
                    DeviceType type = DeviceUtils.getDeviceType(entity);

                    // The return value is ignored here; the call hands the last connected device's
                    // type to the view.
                    view.canHandleDevice(type);
                } else {
                    view.updateDeviceStatus(DeviceStatus.BLE_OFF);
                    // Turning Bluetooth off also stops the periodic watch-fetch timer.
                    stopSyncTimer();
                }
            }
        };

        // Added to AbstractWatchDevice's listener list by registerConnectListener and removed in
        // detachView. Most events are filtered to the current device by isSameBleDevice.
        connectCallback = new BleConnectionAdapter() {

            private final String TAG = "ICustomConnect";

            @Override
            public void onConnecting(BleDevice bleDevice) {
                DebugLog.logWarn(TAG, "connecting");
                if (!DeviceUtils.isSameBleDevice(bleDevice))
                    return;
                view.updateDeviceStatus(DeviceStatus.CONNECTING);
            }

            @Override
            public void onDeviceConnected(BleDevice bleDevice) {
                DebugLog.logWarn(TAG, "connectedDevice");
                if (!DeviceUtils.isSameBleDevice(bleDevice))
                    return;
                view.updateDeviceStatus(DeviceStatus.CONNECTED);
                // Marking the device CONNECTED comes first; connectCurrentDevice then starts the
                // data fetch for that device type.
                connectCurrentDevice();
            }

            @Override
            public void onScanStarted() {
                DebugLog.logWarn(TAG, "leSanStart");

            }

            @Override
            public void onScanStopped() {
                DebugLog.logWarn(TAG, "leSanEnd");
            }

            // Not filtered by device, so a search for any device sets SEARCHING.
            @Override
            public void onSearching(BleDevice bleDevice) {
                view.updateDeviceStatus(DeviceStatus.SEARCHING);
            }

            @Override
            public void onDeviceLost(BleDevice bleDevice) {
            }

            // Not filtered by device. It always stops the timer and marks the sync dialog
            // Disconnected, but sets DISCONNECTED only when a current scale MAC is stored.
            @Override
            public void onDeviceDisconnected(BleDevice bleDevice) {
                DebugLog.logWarn(TAG, "connectFail");
                stopSyncTimer();
                view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Disconnected,0,0);
                if (!TextUtils.isEmpty(DeviceUtils.getCurrentScaleMac())) {
                    view.updateDeviceStatus(DeviceStatus.DISCONNECTED);
                }
            }

            @Override
            public void onPairing(BleDevice bleDevice) {
                if (!DeviceUtils.isSameBleDevice(bleDevice))
                    return;
                view.onPairStatusChanged(DeviceStatus.PAIRING);
            }

            @Override
            public void onPairFailed(BleDevice bleDevice) {
                if (!DeviceUtils.isSameBleDevice(bleDevice))
                    return;
                view.onPairStatusChanged(DeviceStatus.PAIR_FAILED);
            }

            @Override
            public void onPaired(BleDevice bleDevice) {
                if (!DeviceUtils.isSameBleDevice(bleDevice))
                    return;
                view.onPairStatusChanged(DeviceStatus.PAIRED);
            }

            @Override
            public void onUnbonded(BleDevice device) {

            }
        };

        // Each time the main activity starts, it runs one sync pass, refreshes the visible boxes
        // and uploads logs without the zipped analytics upload.
        foregroundCallback = new NoerdenApp.LifecycleCallback2() {
            @Override
            public void onMainActivityStarted(Activity activity) {
                DebugLog.logError("HomeBoxPresenter", "onForeground");
                SyncUtils.getInstance().syncOnce();
                refreshOnForeground();
                refreshCloudData(false);
            }
        };
    }

    private void unregisterBleStateListener() {
        BleStateRegistry.getInstance().removeListener(bleStateCallback);
    }

    private void stopNetworkMonitor() {
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
    }

    /**
     * uploadBi adds the zipped log upload. loadLocalDevices passes true when watches exist, and
     * the foreground callback passes false.
     */
    private void refreshCloudData(boolean uploadBi) {
        if (uploadBi) {
            ZipLogUploadTask.getInstance().upload();
        }
        LogUploadTask.getInstance().uploadLog();
        LogFileUploadTask.getInstance().uploadLogFiles();
    }

    /**
     * Decides whether to create, replace or reuse the DeviceManager device for the given entity,
     * reports the connection status, and starts the device only when a connection is needed and
     * Bluetooth is on.
     */
    private void autoConnectFirst(DeviceEntity entity) {
        if (null == entity) {
            ToastUtils.logDebug("HomeBoxPresenter", "autoConnectFirst().entity=null");
            return;
        }
        DeviceType deviceType = DeviceUtils.getDeviceType(entity);
        // Watches start a UV data upload for their device id before any connection work.
        if (DeviceType.WATCH == deviceType) {
            new UvUploadTask().upload(entity.getDevice_id());
        }

        boolean isConnected;
        boolean needConnect;
        boolean isCreateDevice = false;
        boolean isBleOpen = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext());
        if (!isBleOpen) {
            isConnected = false;
            view.updateDeviceStatus(DeviceStatus.BLE_OFF);
        } else {
            // With Bluetooth on, the connected flag comes from BleManagerFacade.isSupported() and
            // is shown right away as CONNECTED or DISCONNECTED.
            isConnected = BleManagerFacade.getInstance().isSupported();
            view.updateDeviceStatus(isConnected ? DeviceStatus.CONNECTED : DeviceStatus.DISCONNECTED);
        }

        String deviceMac = entity.getMac();
        String deviceName = entity.getType_name();

        BleManagerFacade.getInstance().setLogEnabled(true);
        AbstractWatchDevice watchDevice = DeviceManager.getInstance().getDevice();
        // No device yet: the MAC and type name are written to PrefsStore before the factory builds
        // the device. isCreateDevice marks this case for the start branch below.
        if (watchDevice == null) {
            PrefsStore.getInstance().setDeviceMac(deviceMac);
            PrefsStore.getInstance().setProject(deviceName);
            watchDevice = DeviceFactory.createDevice(entity.getMac(), entity.getType_name());
            DeviceManager.getInstance().setDevice(watchDevice);
            needConnect = true;
            isCreateDevice = true;
        } else {
            // The MAC is compared without case. On a mismatch, the existing device's connect() is
            // called while Bluetooth is on, then a new device for the new MAC replaces it.
            if (!deviceMac.equalsIgnoreCase(PrefsStore.getInstance().getDeviceMac())) {
                if (isBleOpen) {
                    watchDevice.connect();
                }

                PrefsStore.getInstance().setDeviceMac(deviceMac);
                PrefsStore.getInstance().setProject(deviceName);
                watchDevice = DeviceFactory.createDevice(deviceMac, deviceName);
                DeviceManager.getInstance().setDevice(watchDevice);
                needConnect = true;
            } else if (isConnected) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchDeviceData();
                    }
                }, 1000);
                needConnect = false;
            } else {
                needConnect = true;
            }
        }
        // Stops here when Bluetooth is off, no device exists, or the device is already connected.
        if (!isBleOpen) return;
        if (watchDevice == null) return;
        if (!needConnect) return;
        BleManagerFacade.getInstance().stopLog();
        // A newly created device is started with setRunning(true) if the view can handle its type,
        // and otherwise with connect(). A replaced or reconnecting device is always started with
        // setRunning(true), and the view's answer is ignored.
        if (isCreateDevice) {
            if (view.canHandleDevice(deviceType)) {
                watchDevice.setRunning(true);
            } else {
                watchDevice.connect();
            }
        } else {
            view.canHandleDevice(deviceType);
            watchDevice.setRunning(true);
        }
    }

    /**
     * Runs after the connection listener sees the current device connect. For a watch whose time
     * zone changed, it shows a tip and fetches nothing. A C06 first requests device info for the
     * clock check, then the watch fetch runs. A bottle fetches bottle data; other types do
     * nothing.
     */
    private void connectCurrentDevice() {
        DeviceEntity entity = DevicePrefs.getLastConnectDevice();
        if (entity == null) return;
        DeviceType deviceType = DeviceUtils.getDeviceType(entity);
        if (DeviceType.WATCH == deviceType) {
            if (AppUtils.hasTimeZoneChanged(NoerdenApp.getContext())) {
                view.showTimeZoneTip();
            } else {
                if (DeviceUtils.getCurrentDeviceTypeName() == DeviceTypeName.WATCH_C06 &&
                        DeviceManager.getInstance().getDevice() != null) {
                    //C06重连 读取数据
                    DeviceManager.getInstance().getDevice().getHeartRateInfo(mcuTimeCallback);
                }
                getWatchDetailData();
            }

        } else if (DeviceType.BOTTLE == deviceType) {
            getBottleDetailData();
        }
    }

    /**
     * Database queries and preference updates run on a background thread. For each kind of device,
     * the selected device is kept if its id is still stored, and otherwise replaced by the first
     * stored entry. The flags are computed there too, and only view work is posted to the main
     * thread.
     */
    private void loadLocalDevices() {
        HandlerUtils.postToBackground(new Runnable() {
            @Override
            public void run() {
                List<DeviceEntity> scaleList = DBService.getInstance().queryDeviceByType("scale");
                List<DeviceEntity> watchList = DBService.getInstance().queryDeviceByType("watch");
                List<DeviceBpmEntity> bpmList = DBService.getInstance().queryAllBpmDevice();
                List<DeviceEntity> bottleList = DBService.getInstance().queryDeviceByType("bottle");
                DBService.getInstance().queryDeviceByType("intimate_device");
                DeviceEntity currentDevice;
                DeviceEntity bottleDevice;
                // Example: the selected scale id is "A" and the stored scales are "B" and "C". The
                // selection is cleared, "B" is selected and its model is saved under the account
                // id. The scale upload runs only when a scale was already selected, not when the
                // first scale is picked from empty preferences.
                if (scaleList == null || scaleList.isEmpty()) {
                    DevicePrefs.clearScaleDevice();
                } else {
                    DeviceEntity scaleDevice = DevicePrefs.getScaleDevice();
                    if (scaleDevice != null) {
                        String deviceId = scaleDevice.getDevice_id();
                        int s_count = scaleList.size();
                        boolean isContain = false;
                        for (int s = 0; s < s_count; s++) {
                            DeviceEntity deviceEntity = scaleList.get(s);
                            String _deviceId = deviceEntity.getDevice_id();
                            // The stored entry's id is the receiver, so a null id there would
                            // throw. A null selected id simply never matches and gets replaced.
                            if (_deviceId.equals(deviceId)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            DevicePrefs.clearScaleDevice();
                            scaleDevice = scaleList.get(0);
                            DevicePrefs.setScaleDevice(scaleDevice);
                            DevicePrefs.saveScaleModel(AccountPrefs.getAccountId(), new DeviceModel(scaleDevice));
                        }
                        new ScaleUploadTask().upload(scaleDevice.getDevice_id());
                    } else {
                        scaleDevice = scaleList.get(0);
                        DevicePrefs.setScaleDevice(scaleDevice);
                        DevicePrefs.saveScaleModel(AccountPrefs.getAccountId(), new DeviceModel(scaleDevice));
                    }
                }

                // Same reconciliation as for scales, but no model is saved and nothing is
                // uploaded.
                if (bpmList == null || bpmList.isEmpty()) {
                    DevicePrefs.clearBpmDevice();
                } else {
                    DeviceBpmEntity bpmDevice = DevicePrefs.getBpmDevice();
                    if (bpmDevice != null) {
                        String deviceId = bpmDevice.getDevice_id();
                        int s_count = bpmList.size();
                        boolean isContain = false;
                        for (int s = 0; s < s_count; s++) {
                            DeviceBpmEntity deviceEntity = bpmList.get(s);
                            String _deviceId = deviceEntity.getDevice_id();
                            if (_deviceId.equals(deviceId)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            DevicePrefs.clearBpmDevice();
                            DevicePrefs.saveBpmDevice(bpmList.get(0));
                        }
                    } else {
                        DevicePrefs.saveBpmDevice(bpmList.get(0));
                    }
                }
                if (watchList == null || watchList.isEmpty()) {
                    DevicePrefs.clearCurrentDevice();
                    currentDevice = null;
                } else {
                    // Having any watch triggers log uploads, including the zipped upload, and
                    // removes empty step records before the current watch is re-picked.
                    refreshCloudData(true);
                    DBService.getInstance().deleteStepEmptyData();

                    currentDevice = DevicePrefs.getCurrentDevice();
                    if (currentDevice != null) {
                        String deviceId = currentDevice.getDevice_id();
                        int s_count = watchList.size();
                        boolean isContain = false;
                        for (int s = 0; s < s_count; s++) {
                            DeviceEntity deviceEntity = watchList.get(s);
                            String _deviceId = deviceEntity.getDevice_id();
                            if (_deviceId.equals(deviceId)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            DevicePrefs.clearCurrentDevice();
                            currentDevice = watchList.get(0);
                            DevicePrefs.setCurrentDevice(currentDevice);
                        }
                    } else {
                        currentDevice = watchList.get(0);
                        DevicePrefs.setCurrentDevice(currentDevice);
                    }
                }
                if (bottleList == null || bottleList.isEmpty()) {
                    DevicePrefs.clearBottleDevice();
                    bottleDevice = null;
                } else {
                    bottleDevice = DevicePrefs.getBottleDevice();
                    if (bottleDevice != null) {
                        String deviceId = bottleDevice.getDevice_id();
                        boolean isContain = false;
                        // Here the selected bottle's id is the receiver of equals, so the selected
                        // id must not be null.
                        for (DeviceEntity _device : bottleList) {
                            if (deviceId.equals(_device.getDevice_id())) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            DevicePrefs.clearBottleDevice();
                            bottleDevice = bottleList.get(0);
                            DevicePrefs.setBottleDevice(bottleDevice);
                        }
                    } else {
                        bottleDevice = bottleList.get(0);
                        DevicePrefs.setBottleDevice(bottleDevice);
                    }
                    // Bottle uploads start whenever any bottle is stored, whether or not the
                    // selection changed.
                    BottleUploadTask.INSTANCE.startUpload();
                }

                // watch device
                final boolean hasWatch = currentDevice != null;
                final boolean isLifeMate = DeviceUtils.hasLife2OrMate2Entities(watchList);

                final boolean isC03M01 = DeviceUtils.hasC03OrM01Watch(watchList);

                // scale device
                final boolean hasDevice = DeviceUtils.hasDeviceEntities(scaleList);

                // sphygmo
                final boolean hasBpm = DeviceUtils.hasBpmEntities(bpmList);

                // bottle device
                final boolean hasBottle = bottleDevice != null;

                // intimate device
                final boolean hasIntimateDevice = DeviceUtils.hasIntimateDevice();

                // 是否是自己账号
                final boolean isSelfAccount = AppUserHelper.isAccountSelf();
                // Only the user's own account shows watch, blood-pressure, bottle and
                // intimate-device boxes. The scale flag is passed through for every account.
                final boolean canShowAnyDevice = isSelfAccount;

                final boolean finalHasWatch = canShowAnyDevice ? hasWatch : false;
                final boolean finalIsC03M01 = canShowAnyDevice ? isC03M01 : false;
                final boolean finalIsLifeMate = canShowAnyDevice ? isLifeMate : false;
                final boolean finalHasDevice = hasDevice;
                final boolean finalHasBpm = canShowAnyDevice ? hasBpm : false;
                final boolean finalHasBottle = canShowAnyDevice ? hasBottle : false;
                final boolean finalHasIntimateDevice = canShowAnyDevice ? hasIntimateDevice : false;

                final boolean finalSportTargetOn;
                final boolean finalSleepTargetOn;
                // A ratio of 1 or more means the goal is reached. Sport progress of 0.8 leaves the
                // sport box off, and 1.0 turns it on.
                if (finalHasWatch) {
                    SportDayData sportDayData = CESHomeDataFactory.getInstance().refreshSportData();
                    SleepSummary sleepSummary = CESHomeDataFactory.getInstance().buildSleepSummary();

                    finalSportTargetOn = sportDayData.getProgress() >= 1;
                    finalSleepTargetOn = sleepSummary.getPercent() >= 1;
                } else {
                    finalSportTargetOn = false;
                    finalSleepTargetOn = false;
                }

                final boolean finalWeightTargetOn;
                final boolean finalSetupTargetOn;
                if (finalHasDevice) {
                    WeightRecord weightRecord2 = CESHomeDataFactory.getInstance().buildBodyComp();
                    finalWeightTargetOn = weightRecord2.getWeightRatio() >= 1;
                    // Weight and goal are parsed from strings. A weight of "60.5" against a goal
                    // of "58" sets the flag because 60.5 >= 58.
                    finalSetupTargetOn = ParseUtils.parseFloatSafe(weightRecord2.getWeight()) >= ParseUtils.parseFloatSafe(weightRecord2.getWeightGoal());
                } else {
                    finalWeightTargetOn = false;
                    finalSetupTargetOn = false;
                }

                final boolean finalBottleDayOn;
                final boolean finalBottleTotalOn;
                if (finalHasBottle) {
                    // false asks whether the daily water goal is reached, and true asks about the
                    // total goal.
                    finalBottleDayOn = CESHomeDataFactory.getInstance().isWaterGoalReached(false);
                    finalBottleTotalOn = CESHomeDataFactory.getInstance().isWaterGoalReached(true);
                } else {
                    finalBottleDayOn = false;
                    finalBottleTotalOn = false;
                }

                if (finalHasIntimateDevice) {
                    GlowRepository.getInstance().refresh();
                }

                // View calls and device connection must happen on the UI thread, so they are
                // posted there. The last connected device is auto-connected only when a watch is
                // shown. onServicesReady is called before autoConnectFirst. Goals and tab data
                // load after the boxes are laid out.
                HandlerUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (finalHasWatch) {
                            DeviceEntity lastConnectDevice = DevicePrefs.getLastConnectDevice();
                            if (lastConnectDevice != null) {
                                view.onServicesReady();
                                autoConnectFirst(lastConnectDevice);
                            }
                        } else {
                            DeviceUtils.resetCurrentDevice();
                        }

                        // The boxes are updated on every pass, even when the watch branch above
                        // found no last connected device.
                        view.updateHomeBoxes(finalHasWatch, finalIsC03M01, finalIsLifeMate, finalHasDevice,
                                finalHasBpm, finalHasBottle, finalHasIntimateDevice);
                        view.setBoxStatuses(finalSportTargetOn, finalSleepTargetOn, finalWeightTargetOn, finalSetupTargetOn,
                                finalBottleDayOn, finalBottleTotalOn);

                        loadUserGoal();
                        loadHomeTabData();
                    }
                });
            }
        });
    }

    private void registerCallbacks() {
        // Connection call back.
        registerConnectListener();
        registerBleStateListener();
    }

    /**
     * Anything that is not a watch, including a missing entity, falls to the bottle fetch. That
     * fetch returns false itself unless the device really is a bottle.
     */
    private boolean fetchDeviceData() {
        DeviceEntity entity = DevicePrefs.getLastConnectDevice();
        DeviceType deviceType = DeviceUtils.getDeviceType(entity);
        if (DeviceType.WATCH == deviceType) {
            return getWatchDetailData();
        }
        return getBottleDetailData();
    }

    /**
     * Posted to the main thread so background callers can use it. The view gets a null payload and
     * the cache flag.
     */
    private void notifyStateChanged(final boolean isFromCache) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                view.onActivityBoxAction(null, isFromCache);
            }
        });
    }

    /**
     * The analytics listener added here is the one removed in detachView. The network monitor is
     * created only once across calls.
     */
    private void registerAppCallbacks() {
        NoerdenApp.getInstance().setLifecycleCallback(foregroundCallback);

        AnalyticsManager.getInstance().addListener(pushCallback);
        initNetworkMonitor();
    }

    private void registerConnectListener() {
        AbstractWatchDevice.addBleListener(connectCallback);
    }

    /**
     * Refreshes each kind of box whose device is stored, but only while the fragment is active.
     * Then, if a last connected device exists, Bluetooth off shows BLE_OFF and cancels the
     * refresh. Otherwise a Life2, Mate2 or City watch or a bottle fetches data, and other watches
     * just tell the view the data is updated.
     */
    private void refreshOnForeground() {
        if (!view.isFragmentActive()) {
            return;
        }
        if (DevicePrefs.getBottleDevice() != null) {
            refreshHomeData();
        }
        if (DevicePrefs.getBpmDevice() != null) {
            refreshDevicePanel();
        }
        if (DevicePrefs.getCurrentDevice() != null) {
            refreshAllViews(false);
        }

        DeviceEntity lastConnectDevice = DevicePrefs.getLastConnectDevice();
        if (lastConnectDevice != null) {
            boolean isBleOpen = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext());
            if (!isBleOpen) {
                view.updateDeviceStatus(DeviceStatus.BLE_OFF);
                view.cancelRefresh();
                return;
            }
            DeviceType deviceType = DeviceUtils.getDeviceType(lastConnectDevice);
            if (DeviceType.WATCH == deviceType) {
                if (DeviceUtils.isLife2OrMate2OrCity()) {
                    getWatchDetailData();
                } else {
                    view.onDataUpdated();
                }
            } else if (DeviceType.BOTTLE == deviceType) {
                getBottleDetailData();
            }
        }
    }

    private void registerBleStateListener() {
        BleStateRegistry.getInstance().addListener(bleStateCallback);
    }

    /**
     * Any network type other than -1 starts one sync pass, so uploads resume when a connection
     * comes back.
     */
    private void initNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor(NoerdenApp.getContext());
            networkMonitor.setListener(new NetworkMonitor.NetworkListener() {
                @Override
                public void onNetworkStateChanged(int networkType) {
                    DebugLog.logWarn("HomeBoxPresenter", "onNetworkStateChanged type=" + networkType);
                    // -1 means no network
                    if (networkType == -1) {
                        return;
                    }
                    //开始上传
                    SyncUtils.getInstance().syncOnce();
                }
            });
        }
    }

    /**
     * completeRefresh runs on both success and error, so the pull-to-refresh indicator always
     * stops. The fromCache flag is ignored.
     */
    public void loadHomeTabData() {
        CESHomeDataFactory.getInstance().fetchHomeTab(new CESHomeDataFactory.HomeTabListener() {
            @Override
            public void onTabLoaded(HomeTabResponse response, boolean fromCache) {
                view.onHomeTabLoaded(response);
                view.completeRefresh();
            }

            @Override
            public void onTabError() {
                view.completeRefresh();
            }
        });
    }

    /**
     * A new provider is made on each call. Only a cached goal triggers the refreshes; a network
     * result and a failure leave the view unchanged, and the goal entity itself is not passed on.
     */
    public void loadUserGoal() {
        GoalDataProvider goalDataProvider = new GoalDataProvider();
        goalDataProvider.setListener(new GoalDataProvider.GoalListener() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onGoal(AppUserGoalEntity entity, boolean isFromCache) {
                if (!isFromCache) return;
                refreshOnReconnect();
                refreshGoalView();
                refreshHomeData();
            }
        });
        goalDataProvider.fetchGoal(AccountPrefs.getFamilyUserId());
    }

    public void setDataStorageService(DataStorageService dataStorageService) {
        this.dataStorageService = dataStorageService;
    }

    /**
     * The cancel from stopSyncTimer and the creation below go through the same main-thread queue,
     * so the old timer is cancelled before the new one exists. The task runs on the Timer's own
     * thread every five minutes after a five-minute delay, and fetches only while the view reports
     * isNoDeviceVisible.
     */
    public void startSyncTimer() {
        stopSyncTimer();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                syncTimer = new Timer();
                syncTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //5分钟后查看
                        if (!view.isNoDeviceVisible()) {
                            return;
                        }
                        // When its checks pass, getWatchDetailData stops this timer itself.
                        // onSyncSuccess or onDataSynced then starts a fresh one.
                        getWatchDetailData();
                    }
                }, syncPeriod, syncPeriod);
            }
        });
    }

    /**
     * Calling it again on a cancelled Timer has no effect, and the field keeps the old reference
     * until startSyncTimer replaces it.
     */
    public void stopSyncTimer() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (syncTimer != null) {
                    syncTimer.cancel();
                }
            }
        });
    }

    /**
     * Only watch errors are shown. For error type 3, Bluetooth is checked again after one second
     * and BLE_OFF is shown if it is now off.
     */
    @Override
    public void onSyncError(DeviceType deviceType, final int errorType) {
        if (DeviceType.WATCH == deviceType) {
            view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Error, 0, 0);
            if (errorType == 3) {
                HandlerUtils.postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean isBleOpen = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext());
                        if (!isBleOpen) {
                            view.updateDeviceStatus(DeviceStatus.BLE_OFF);
                        }
                    }
                }, 1000);

            }
        }
    }

    /**
     * Both counts are forwarded unchanged to the sync dialog for watches.
     */
    @Override
    public void onSyncProgress(DeviceType deviceType, final int error, final int total) {
        if (DeviceType.WATCH == deviceType) {
            view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Progress, error, total);
        }
    }

    /**
     * A watch sync success restarts the five-minute retry timer.
     */
    @Override
    public void onSyncSuccess(DeviceType type) {
        if (DeviceType.WATCH == type) {
            view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Success, 0, 0);
            startSyncTimer();
        }
    }

    @Override
    public void onSyncStart(DeviceType type) {
        if (DeviceType.WATCH == type) {
            view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Start, 0, 0);
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Teardown in reverse of setup: it stops the network monitor, the sync and the timer, removes
     * the Bluetooth-state and connection listeners, cancels tasks, resets shared registries and
     * removes the push listener. After this, callbacks registered elsewhere must not reach the
     * view.
     */
    @Override
    public void detachView() {
        DebugLog.logError("HomeBoxPresenter", "detachView");
        stopNetworkMonitor();
        SyncUtils.getInstance().stopSync();
        stopSyncTimer();
        unregisterBleStateListener();
        TaskManager.getInstance().cancelAll();
        AbstractWatchDevice.removeBleListener(connectCallback);
        HomeOrderManager.getInstance().reset();
        MeasureTypeRegistry.getInstance().reset();
        CESHomeDataFactory.getInstance().release();
        AnalyticsManager.getInstance().removeListener(pushCallback);
    }

    /**
     * Sends the phone's current time to the device as an McuInfo of type 1, with a callback that
     * does nothing. It then saves the phone's time zone through AppUtils without waiting for the
     * device. It does nothing when no device exists.
     */
    public void syncDeviceTime() {
        if (DeviceManager.getInstance().getDevice() == null) {
            return;
        }

        McuInfo mcuInfo = new McuInfo.TimeSyncBuilder()
                .setTime(System.currentTimeMillis())
                .setType(1)
                .build();

        DeviceManager.getInstance().getDevice().setHeartRateConfig(mcuInfo, new SimpleCallback<>());
        AppUtils.saveTimeZone(NoerdenApp.getContext());
    }

    /**
     * A watch sync refreshes the boxes from cache, posts a "target_sport" event, marks success,
     * restarts the timer, and pauses Health Connect on the main thread when it is active for the
     * current device. A bottle sync only posts "drink_update".
     */
    @Override
    public void onDataSynced(DeviceType type) {
        if (DeviceType.WATCH == type) {
            notifyStateChanged(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Progress).setMsg("target_sport"));
            view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Success, 0, 0);
            startSyncTimer();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (FitnessPrefs.isCurrentUserHealthConnectActivated(DeviceUtils.getCurrentDeviceId())) {
                        HealthConnectHelper.getInstance().pause();
                    }
                }
            });
        } else if (DeviceType.BOTTLE == type) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("drink_update"));
        }
    }

    @Override
    public void onSyncParse(DeviceType type) {
        if (DeviceType.WATCH == type) {
            view.onSyncStatusChanged(SyncDataDialog.SyncStatus.Parse, 0, 0);
        }
    }

    /**
     * Shows the time error tip at most once per mismatch that mcuTimeCallback detects, because the
     * flag is cleared before the tip.
     */
    @Override
    public void onSyncRequired(final DeviceType type) {
        if (DeviceType.WATCH == type) {
            if (timeMismatch) {
                timeMismatch = false;
                view.showTimeErrorTip();
            }
        }
    }

    /**
     * Returns false unless Bluetooth is on, a device is connected and the last connected device is
     * a bottle. The notify flag is set before the service null check, so it stays set even when no
     * service is available.
     */
    public boolean getBottleDetailData() {
        boolean isBleOpen = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext());
        if (!isBleOpen) {
            return false;
        }
        boolean isConnected = DeviceManager.getInstance().isDeviceConnected();
        if (!isConnected) {
            return false;
        }

        DeviceEntity deviceEntity = DevicePrefs.getLastConnectDevice();
        DeviceType deviceType = DeviceUtils.getDeviceType(deviceEntity);

        if (DeviceType.BOTTLE != deviceType) {
            return false;
        }

        FeatureFlags.notifyEnabled = true;

        if (dataStorageService == null) {
            DebugLog.logError("HomeBoxPresenter", "mDataStorageService == null");
            return false;
        }
        DebugLog.logWarn("HomeBoxPresenter", "getBottleDetailData");
        return dataStorageService.fetchBottleData();
    }

    @Override
    public void onRefresh() {
        refreshAll();
    }


    /**
     * Checks run in order: Bluetooth on, device connected, watch type, no sync in progress, no
     * upload running, a current watch selected, and the user's own account. Any failure returns
     * false and leaves the timer running. A foreign account also resets the current device. Once
     * all checks pass, the timer is stopped before the fetch starts.
     */
    public boolean getWatchDetailData() {
        boolean isBleOpen = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext());
        if (!isBleOpen) {
            return false;
        }
        boolean isConnected = DeviceManager.getInstance().isDeviceConnected();
        if (!isConnected) {
            return false;
        }
        DeviceEntity deviceEntity = DevicePrefs.getLastConnectDevice();
        DeviceType deviceType = DeviceUtils.getDeviceType(deviceEntity);
        if (DeviceType.WATCH != deviceType) {
            return false;
        }

        if (view.isSyncing()) {
            DebugLog.logError("HomeBoxPresenter", "getWatchDetailData isSyncDataViewShow");
            return false;
        }
        if (WatchDataManager.isUploading()) {
            DebugLog.logError("HomeBoxPresenter", "WatchDataUploadTask.isWorking()");
            return false;
        }
        DeviceEntity currentDevice = DevicePrefs.getCurrentDevice();
        if (currentDevice == null) {
            return false;
        }
        if (!AppUserHelper.isAccountSelf()) {
            DeviceUtils.resetCurrentDevice();
            return false;
        }

        stopSyncTimer();

        FeatureFlags.notifyEnabled = true;
        if (dataStorageService == null) {
            DebugLog.logError("HomeBoxPresenter", "mDataStorageService == null");
            return false;
        }
        DebugLog.logWarn("HomeBoxPresenter", "getWatchDetailData");
        return dataStorageService.fetchWatchData();
    }

    /**
     * Each refresh helper below posts to the main thread, so it is safe to call from timer,
     * network or background callbacks.
     */
    public void refreshHomeData() {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                view.refreshBottleBox();
            }
        });
    }

    public void refreshDevicePanel() {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                view.onHomeTabLoaded(null);
            }
        });
    }

    public void refreshGoalView() {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                view.onBodyBoxEvent(null, true);
            }
        });
    }

    /**
     * Same as refreshDeviceData(true).
     */
    public void refreshAll() {
        refreshDeviceData(true);
    }

    public void refreshDeviceData(final boolean isFromCache) {
        HandlerUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                view.onActivityBoxEvent(null, isFromCache);
            }
        });
    }

    public void refreshSyncState() {
        notifyStateChanged(true);
    }

    /**
     * A BPM push posts "bpm_push" with no data. Any other type posts "scale_push", carrying the
     * device id only when it is not empty.
     */
    public void sendPushEvent(DeviceType type, String deviceId, String recordId) {
        MessageEvent messageEvent = new MessageEvent(MessageEvent.MessageEventType.PushData);
        if (DeviceType.BPM == type) {
            messageEvent.setMsg("bpm_push");
        } else {
            messageEvent.setMsg("scale_push");
            if (!TextUtils.isEmpty(deviceId)) {
                messageEvent.setData(deviceId);
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
    }

    /**
     * Posts two separate main-thread updates, the action box first, then the activity box event.
     */
    public void refreshAllViews(boolean isCache) {
        notifyStateChanged(isCache);
        refreshDeviceData(isCache);
    }

    public void refreshOnReconnect() {
        refreshAllViews(true);
    }

    /**
     * Order matters: the view is stored before anything that can call it. Listeners are registered
     * before loadLocalDevices starts its background pass, and the app-level callbacks come last.
     */
    @Override
    public void attachView(BaseView2 baseView) {
        view = (HomeBoxView) baseView;
        registerCallbacks();
        loadLocalDevices();
        registerAppCallbacks();
    }

}
