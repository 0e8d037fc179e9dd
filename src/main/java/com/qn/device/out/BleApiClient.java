package com.qn.device.out;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import advertise.BroadcastAdvertiser;
import advertise.BroadcastScaleService;

import app.ble.receiver.BleEventReceiver;
import app.ble.event.receiver.BluetoothStateReceiver;
import app.ble.event.receiver.DiscoveryReceiver;

import bluetooth.BluetoothHelper;

import broadcast.BroadcastCodec;

import callback.ConnectionChangeListener;
import callback.DataListener;
import callback.DeviceDiscoveryListener;
import callback.ResultCallback;

import com.qingniu.qnble.scanner.BleScanner;
import com.qingniu.qnble.scanner.ScanConfig;
import com.qingniu.qnble.scanner.ScanConfigManager;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.yl.pack.YLPacker;

import app.device3.DeviceManager;
import config.ProtocolConverter;

import height.HeightScaleService;

import model.DecodedFileData;

import scale.KitchenScaleManager;
import scale.ScaleService;

import scaleconfig.ScaleConfigHolder;

import scale.measure.ScaleStateListener;

import tape.ble.TapeBleHelper;

import util.AlgorithmHelper;
import util.BleLogger;
import util.CacheStore;
import util.ConfigFileHelper;
import util.ConfigRequester;
import util.DateHelper;
import util.FileDataParser;
import util.SdkSettings;
import util.WeakAsyncTask;

import va.VaScaleManager;

import wsp.NewWspScaleService;
import wsp.WspScaleService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * QN BLE SDK的对外API类
 * 接口列表：
 * {@link #setNotificationInfo(String, String, ResultCallback)} 设置通知栏前后台信息
 * {@link #initSdk(String, String, ResultCallback)} SDK初始化
 * {@link #setConnectionChangeListener(ConnectionChangeListener)} 设置连接过程中的监听
 * {@link #setDiscoveryListener(DeviceDiscoveryListener)} 设置设备扫描的监听
 * {@link #setDataListener(DataListener)} 设置设备的数据监听
 * {@link #buildUser(String, int, String, Date, int, UserShape, UserGoal, double, int, int, ResultCallback)} 构建用户对象
 * {@link #startBleDeviceDiscovery(ResultCallback)}设置设备的扫描
 * {@link #stopBleDeviceDiscovery(ResultCallback)}停止设备的扫描
 * {@link #connectDevice(QNBleDevice, QNUser, ResultCallback)}连接扫描到的设备
 * {@link #disconnectDevice(QNBleDevice, ResultCallback)}断开已经连接上的设备
 */
@SuppressWarnings("WeakerAccess")
public class BleApiClient {

    private static final String TAG = "QNBleApi-qnsdkX-2.20.1";//logTAG
    private final List<String> sAllowPackageNames = new ArrayList<>();//允许的包名列表
    private String NOTIFY_TITLE = "";
    private String NOTIFY_CONTENT = "";
    static boolean sdkInitialized;
    static CheckStatus currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    private final List<String> PENDING_PACKAGE_NAMES = new ArrayList<>();
    private final Context context;
    private final ContextHandler handler;
    private final CacheStore cacheStore;

    private QNBleDevice connectedDevice;// 当前连接的体脂秤
    private QNBleKitchenDevice connectedKitchenDevice;// 当前连接的厨房秤
    private QNBleRulerDevice connectedRulerDevice;//当前连接的围度尺

    private QNUser currentUser;

    private DiscoveryReceiver discoveryReceiver;
    private DataEventReceiver dataReceiver;
    private BleEventReceiver connectionReceiver;
    private BluetoothStateReceiver bluetoothStateReceiver;
    private ScaleEventReceiver scaleEventReceiver;

    private String appId;
    private ResultCallback resultCallback;//初始化的时候回调
    private DeviceDiscoveryListener discoveryCallback;

    /**
     * Holds only the application context, so the singleton does not keep an Activity alive.
     * Installs a fresh SdkConfig in DeviceManager.
     */
    private BleApiClient(Context context) {
        this.context = context.getApplicationContext();
        handler = new ContextHandler(context.getApplicationContext());
        cacheStore = CacheStore.getInstance(context.getApplicationContext());
        DeviceManager.getInstance().setDevice(new SdkConfig());
    }

    /**
     * QNBleApi的获取实例方法，App开发者需要首先调用此类
     */
    public static BleApiClient getInstance(Context context) {
        // Only the first call creates the instance. Contexts passed on later calls are ignored.
        SingletonHolder.init(context.getApplicationContext());
        return SingletonHolder.instance;
    }

    /**
     * 设置通知栏的前台服务的通知
     */
    public void setNotificationInfo(@NonNull final String title, @NonNull final String content, @NonNull final ResultCallback callback) {
        if (callback == null) {
            BleLogger.error(TAG, "setNotificationInfo--callback==null");
            return;
        }
        // Requires a finished init. On success currentStatus is set to OK.
        if (!sdkInitialized) {
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "setNotificationInfo--" + currentStatus.getMsg());
            return;
        }
        NOTIFY_TITLE = title;
        NOTIFY_CONTENT = content;
        currentStatus = CheckStatus.OK;
        callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
    }

    /**
     * 初始化的设置，必须在其他接口调用之前执行，配置文件在后台读取
     *
     * @param appId         客户申请的 ID
     * @param firstDataFile 配置数据文件的路径
     * @param callback      初始化结果 {@link ResultCallback#onResult(int, String)}中的code表示错误码,
     *                      msg表示文字描述
     */
    public void initSdk(@NonNull String appId, @NonNull String firstDataFile, @NonNull ResultCallback callback) {
        // Without a callback nothing is reported, so the call is dropped after logging.
        if (callback == null) {
            BleLogger.error(TAG, "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            BleLogger.error(TAG, "initSdk--appId为null");
            currentStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        if (firstDataFile == null) {
            BleLogger.error(TAG, "initSdk--firstDataFile为null");
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        // BLE support is checked before any state is stored or receivers are registered.
        if (!BluetoothHelper.isBleSupported(context)) {
            currentStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        // Stored before the task starts, because decodeFileData compares the file's appId against
        // it.
        this.appId = appId;
        BleScaleData.NOW_APP_ID = appId;
        try {
            // Must be set before execute, because runInBackground skips the work when
            // resultCallback is null.
            resultCallback = callback;
            new InitTask(this).execute(firstDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.error(TAG, "读取文件数据异常：" + e);
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
        }

        // 注册所需广播
        registerConnectionReceivers();
    }

    /**
     * 设置连接过程中的监听，即{@link #connectDevice(QNBleDevice, QNUser, ResultCallback)}连接后，相关链接过程和状态都会在此监听中通知<br>
     * 参数为null的时候不设置
     *
     * @param listener  ConnectionChangeListener
     */
    public void setConnectionChangeListener(ConnectionChangeListener listener) {
        if (!BluetoothHelper.isBleSupported(context)) {
            BleLogger.error(TAG, "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }
        // Requires init. connectionReceiver is created by initSdk and stays null until initSdk
        // passes its checks.
        if (!sdkInitialized) {
            BleLogger.error(TAG, "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }
        if (listener == null) {
            BleLogger.error(TAG, "setBleConnectionChangeListener--listener==null");
            return;
        }
        BleLogger.info(TAG, "setBleConnectionChangeListener--设置连接状态监听");
        // connectedDevice may still be null here if nothing has been connected yet.
        if (connectionReceiver != null) {
            connectionReceiver.setListener(listener);
            connectionReceiver.addDevice(connectedDevice);
        }
    }

    /**
     * 设置设备扫描的监听，即{@link #startBleDeviceDiscovery(ResultCallback)}扫描后，相关扫描事件和状态都会在此监听中通知<br>
     * 参数为null的时候，取消当前的监听
     *
     * @param listener              DeviceDiscoveryListener
     */
    public void setDiscoveryListener(DeviceDiscoveryListener listener) {
        // A null listener stops the scan and drops the receiver. discoveryCallback keeps its old
        // value, but startBleDeviceDiscovery also needs the receiver and still fails.
        if (listener == null) {
            if (discoveryReceiver != null) {
                discoveryReceiver.stopScan();
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoveryReceiver = null;
            }

            BleLogger.info(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
            return;
        }
        //已经设置的话，取消注册上次的解析广播接收器
        if (discoveryReceiver != null) {
            // Only one discovery receiver is registered at a time. The old one is removed before
            // the new one is added.
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(discoveryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.discoveryCallback = listener;
        discoveryReceiver = new DiscoveryReceiver(this.discoveryCallback, handler, context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_appear");// 设备出现
        intentFilter.addAction("action_start_scan");// 开始搜索
        intentFilter.addAction("action_stop_scan");// 停止搜索
        intentFilter.addAction("action_scan_fail");//搜索失败
        LocalBroadcastManager.getInstance(context).registerReceiver(discoveryReceiver, intentFilter);
        BleLogger.info(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
    }

    /**
     * 设置设备的数据监听，参数为null的时候，取消当前的监听
     *
     * @param listener          DataListener
     */
    public void setDataListener(DataListener listener) {
        if (!BluetoothHelper.isBleSupported(context)) {
            BleLogger.error(TAG, "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }
        //取消当前的广播接收，不处理数据
        if (dataReceiver != null) {
            // Both old receivers are always removed, so passing null stops all data and scale
            // events.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
            dataReceiver = null;
        }
        if (scaleEventReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scaleEventReceiver);
            scaleEventReceiver = null;
        }
        if (listener == null) {
            BleLogger.info(TAG, "setDataListener--listener==null");
            return;
        }
        BleLogger.info(TAG, "setDataListener--设置蓝牙数据监听");
        // The new receivers start with the current device and user. connectDevice updates both
        // later through setDevice/setUser.
        dataReceiver = new DataEventReceiver(connectedDevice, currentUser, listener);
        registerDataReceivers();
        BleLogger.info(TAG, "setDataListener--设置秤事件监听");
        scaleEventReceiver = new ScaleEventReceiver(connectedDevice, currentUser, listener);
        registerScaleReceivers();
    }

    /**
     * 构建用户对象
     *
     * @param userId          用户ID
     * @param height          身高
     * @param gender          性别，male或者female
     * @param birthDay        用户生日
     * @param wearType        模式，只能为0或1
     * @param userShape       体型
     * @param userGoal        目标
     * @param clothesWeight   衣物重量，不能小于0
     * @param index           用户索引，不能小于0
     * @param visitorMode     不能小于0
     * @param userScaleConfig 可为null
     * @param callback        构建用户的结果
     * @return 构建成功的用户，失败时为null
     */
    public QNUser buildUser(@NonNull String userId,
                            int height,
                            @NonNull String gender,
                            @NonNull Date birthDay,
                            int wearType,
                            @NonNull UserShape userShape,
                            @NonNull UserGoal userGoal,
                            double clothesWeight,
                            int index,
                            int visitorMode,
                            QNIndicateConfig userScaleConfig,
                            @NonNull ResultCallback callback) {
        // Checks run in this order, and the first failure decides which status is reported.
        if (callback == null) {
            BleLogger.error(TAG, "buildUser--callback==null");
            return null;
        }
        if (!sdkInitialized) {
            BleLogger.error(TAG, "buildUser--还未初始化SDK就调用了此方法");
            currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (userShape == null) {
            BleLogger.error(TAG, "buildUser--userShape==null");
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (userGoal == null) {
            BleLogger.error(TAG, "buildUser--userGoal==null");
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (gender == null || !(gender.equals("male") || gender.equals("female"))) {
            BleLogger.error(TAG, "buildUser--设置gender异常;gender:" + gender);
            currentStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        // Only null is rejected here; an empty userId passes.
        if (userId == null) {
            BleLogger.error(TAG, "buildUser--userId==null");
            currentStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (birthDay == null) {
            BleLogger.error(TAG, "buildUser--birthDay==null");
            currentStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        } else {
            // A negative age from DateHelper is rejected with ERROR_USER_BIRTHDAY.
            if (DateHelper.getAge(birthDay) < 0) {
                BleLogger.error(TAG, "buildUser--设置birthDay异常;birthDay:" + DateHelper.format(birthDay));
                currentStatus = CheckStatus.ERROR_USER_BIRTHDAY;
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                return null;
            }
        }
        if (wearType != 0 && wearType != 1) {
            BleLogger.error(TAG, "buildUser--模式设置参数异常");
            currentStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        // The match only validates the shape/goal pair. Its value is not stored in the user.
        int realIndex = AlgorithmHelper.match(userShape, userGoal);
        if (realIndex == -1) {
            BleLogger.error(TAG, "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            currentStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (clothesWeight < 0) {
            BleLogger.error(TAG, "buildUser--clothesWeight小于0:" + clothesWeight);
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (index < 0) {
            BleLogger.error(TAG, "buildUser--index:" + index);
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        if (visitorMode < 0) {
            BleLogger.error(TAG, "buildUser--secret:" + visitorMode);
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return null;
        }
        QNUser qnUser = new QNUser().init(
                userId,
                height,
                gender,
                birthDay,
                wearType,
                userShape,
                userGoal,
                clothesWeight,
                index,
                visitorMode,
                userScaleConfig);

        // 成功时不修改当前状态
        CheckStatus status = CheckStatus.OK;
        // A local OK is reported, and currentStatus is left as it was.
        callback.onResult(status.getCode(), status.getMsg());
        return qnUser;
    }

    /**
     * 参照{@link #buildUser(String, int, String, Date, int, UserShape, UserGoal, double, int, int, QNIndicateConfig, ResultCallback)},
     * 区别在于去掉@param userScaleConfig这个参数
     *
     * @see #buildUser(String, int, String, Date, int, UserShape, UserGoal, double, int, int, QNIndicateConfig, ResultCallback)
     */
    public QNUser buildUser(@NonNull String userId,
                            int height,
                            @NonNull String gender,
                            @NonNull Date birthDay,
                            int wearType,
                            @NonNull UserShape userShape,
                            @NonNull UserGoal userGoal,
                            double clothesWeight,
                            int index,
                            int visitorMode,
                            @NonNull ResultCallback callback) {
        return buildUser(userId, height, gender, birthDay, wearType, userShape, userGoal, clothesWeight, index, visitorMode, null, callback);
    }

    /**
     * 参照{@link #buildUser(String, int, String, Date, int, UserShape, UserGoal, double, int, int, QNIndicateConfig, ResultCallback)},
     * 区别在于只有必设置属性
     *
     * @see #buildUser(String, int, String, Date, int, UserShape, UserGoal, double, int, int, QNIndicateConfig, ResultCallback)
     */
    public QNUser buildUser(@NonNull String userId,
                            int height,
                            @NonNull String gender,
                            @NonNull Date birthDay,
                            int wearType,
                            @NonNull UserShape userShape,
                            @NonNull UserGoal userGoal,
                            @NonNull ResultCallback callback) {
        // Defaults are clothesWeight 0.0, index 0, visitorMode 0 and no indicate config.
        return buildUser(userId, height, gender, birthDay, wearType, userShape, userGoal, 0.0, 0, 0, callback);
    }

    /**
     * 设置设备的扫描，即需要设置扫描监听{@link #setDiscoveryListener(DeviceDiscoveryListener)}
     *
     * @param callback 扫描状态 {@link ResultCallback#onResult(int, String)}
     */
    public void startBleDeviceDiscovery(@NonNull ResultCallback callback) {
        if (callback == null) {
            BleLogger.error(TAG, "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!sdkInitialized) {
            currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            BleLogger.error(TAG, "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        // Both the listener and its receiver must be set, or the call fails with
        // ERROR_MISS_DISCOVERY_LISTENER.
        if (discoveryCallback == null || discoveryReceiver == null) {
            currentStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }

        // Sets currentStatus and reports through the callback on failure, so no second report is
        // needed.
        if (!checkBle(callback)) {
            BleLogger.error(TAG, "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }

        /*-----扫描 开始-----*/
        SdkConfig device = DeviceManager.getInstance().getDevice();

        // 是否跳过位置权限检查
        boolean measureType = false;
        // With enhanced broadcast enabled, advertising starts before scanning.
        if (device != null) {
            measureType = device.isLocationCheckSkipped();
            if (device.isEnhanceBroadcast()) {
                //广播扫描的处理
                sendEnhancedBroadcast(device);
            }
        }

        // 如果位置权限不需要了,置为true
        boolean needLocationPer = BluetoothHelper.isLocationNotRequired(context) ? true : measureType;

        // The flag is true whenever location is not required on this device. Otherwise it is the
        // config's isLocationCheckSkipped value.
        BleScanner.startScan(context, "qn-sdk-scan", needLocationPer);
        BleLogger.info(TAG, "startBleDeviceDiscovery--开始蓝牙扫描");
        /*-----扫描 结束-----*/

        currentStatus = CheckStatus.OK;
        callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
    }

    /**
     * 停止设备的扫描
     *
     * @param callback 扫描状态 {@link ResultCallback#onResult(int, String)}
     */
    public void stopBleDeviceDiscovery(ResultCallback callback) {
        BleLogger.info(TAG, "进入stopBleDeviceDiscovery");
        SdkConfig model = DeviceManager.getInstance().getDevice();
        // Enhanced-broadcast advertising stops even when the early return below is taken.
        if (model != null && model.isEnhanceBroadcast()) {
            //需要停止广播扫描的处理
            stopBroadcastScan();
        }

        //已连接广播秤时只通知扫描停止
        if (connectedDevice != null
                && discoveryCallback != null
                && (connectedDevice.getDeviceType() == 124
                || connectedDevice.getDeviceType() == 121
                || connectedDevice.getDeviceType() == 120
                || connectedDevice.getDeviceType() == 123)) {
            // For a connected device of type 120, 121, 123 or 124, only onStopScan is reported;
            // discoveryReceiver.stopScan is not called.
            discoveryCallback.onStopScan();
            if (callback != null) {
                // Reports whatever currentStatus already holds, not a fresh OK. This method does
                // not require init.
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            }
            BleLogger.info(TAG, "是广播秤 return");
            return;
        }

        if (discoveryReceiver != null) {
            discoveryReceiver.stopScan();
            BleLogger.info(TAG, "stopBleDeviceDiscovery--停止蓝牙扫描");
        }
        if (callback == null) {
            BleLogger.info(TAG, "stopBleDeviceDiscovery--callback==null");
            return;
        }
        callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
    }

    /**
     * 连接一个指定的设备
     *
     * @param device       由扫描接口得到
     * @param qnUser       用户 {@link #buildUser(String, int, String, Date, int, UserShape, UserGoal, double, int, int, QNIndicateConfig, ResultCallback)}，
     *                     为null时构建默认用户
     * @param callback     连接的结果 {@link ResultCallback#onResult(int, String)}
     */
    public void connectDevice(@NonNull QNBleDevice device, QNUser qnUser, @NonNull ResultCallback callback) {
        if (callback == null) {
            BleLogger.info(TAG, "connectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            BleLogger.error(TAG, "connectDevice还未初始化就调用了此方法");
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "connectDevice--" + currentStatus.getMsg());
            return;
        }
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            BleLogger.error(TAG, "connectDevice--device==null");
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }

        //未传入用户时构建默认用户
        if (qnUser == null) {
            BleLogger.error(TAG, "connectDevice--qnUser==null,构建默认user");
            // The default user is 30 years before today, 170, male, with no shape or goal, and
            // index and visitor mode 0.
            Calendar dateOfBirth = Calendar.getInstance();
            dateOfBirth.add(Calendar.YEAR, -30);
            qnUser = new QNUser().init(
                    "123456789",
                    170,
                    "male",
                    dateOfBirth.getTime(),
                    0,
                    UserShape.SHAPE_NONE,
                    UserGoal.GOAL_NONE,
                    0,
                    0,
                    0,
                    null);

            BleLogger.error(TAG, "构建用户:" + qnUser);
        }
        //添加蓝牙数据接收广播
        if (dataReceiver == null) {
            // Both receivers come from setDataListener, so after setDataListener(null) every
            // connect fails here with ERROR_MISS_DATA_LISTENER.
            BleLogger.error(TAG, "connectDevice--mDataEventReceiver==null");
            currentStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        //添加秤数据接收广播
        if (scaleEventReceiver == null) {
            BleLogger.error(TAG, "connectDevice--mScaleEventReceiver==null");
            currentStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }

        if (!checkBle(callback)) {
            return;
        }

        //转换为BleUser，性别异常时为null
        BleUser bleUser = qnUser.toBleUser(qnUser, device.getUserType());
        if (bleUser == null) {
            BleLogger.error("QNUser", "connectDevice--qnUser中的性别设置异常");
            currentStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        // Device and user are committed here, before the algorithm match below, so they stay set
        // even when that match fails.
        connectedDevice = device;
        currentUser = qnUser;
        if (connectionReceiver != null) {
            connectionReceiver.addDevice(device);
        }
        if (dataReceiver != null) {
            dataReceiver.setDevice(connectedDevice);
            dataReceiver.setUser(qnUser);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(connectedDevice);
            scaleEventReceiver.setUser(qnUser);
        }

        //构建解析配置
        SdkConfig deviceConfig3 = DeviceManager.getInstance().getDevice();
        // With no SdkConfig, protocol type 0 is converted.
        int resultProtocol = ProtocolConverter.convert(deviceConfig3 == null ? 0 : deviceConfig3.getProtocolType());
        BleScaleConfig bleScaleConfig = ScaleConfigHolder.getInstance().getConfig();
        bleScaleConfig.setProtocol(resultProtocol);
        if (deviceConfig3 != null) {
            // Measure mode 0 maps to 1 and mode 1 maps to 2. Any other value keeps the mode
            // already in the holder.
            if (deviceConfig3.getMeasureMode() == 0) {
                bleScaleConfig.setMeasureMode(1);
            } else if (1 == deviceConfig3.getMeasureMode()) {
                bleScaleConfig.setMeasureMode(2);
            }
        }
        ScaleConfigHolder.getInstance().setConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        //匹配算法
        int normalAlgorithm = AlgorithmHelper.match(qnUser.getUserShape(), qnUser.getUserGoal());
        if (normalAlgorithm == -1) {
            currentStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "connectDevice--匹配算法失败:" + currentStatus.getMsg());
            return;
        }

        // Algorithm precedence. A shape/goal match of 0 or 10 defers to the device's algorithm,
        // and any other match is used as is. For example, match 10 with device algorithm 4 gives
        // 4, and match 3 gives 3.
        int httpAlgorithm = 0;
        if (normalAlgorithm != 0 && normalAlgorithm != 10) {
            httpAlgorithm = normalAlgorithm;
        } else {
            httpAlgorithm = device.getAlgorithm();
        }


        // An algorithm set on the user overrides the value chosen above.
        if (qnUser.hasAlgorithm()) {
            normalAlgorithm = qnUser.getAlgorithm();
        } else {
            normalAlgorithm = httpAlgorithm;
        }

        // Device algorithm 1 overrides both the match and the user's value. For example, match 3,
        // user none, device 1 gives 1.
        if (device.getAlgorithm() == 1) {
            normalAlgorithm = 1;
        }

        BleLogger.debug(TAG, "传入的用户信息 " + qnUser);
        BleLogger.debug(TAG, "fmf: " + SdkSettings.fmf);
        BleLogger.debug(TAG, "connectDevice--使用算法:" + normalAlgorithm);

        bleScale.setAlgorithm(normalAlgorithm);
        bleScale.setMac(device.getMac());
        bleScale.setName(device.getName());
        BleLogger.debug(TAG, "connectDevice--秤类型:" + device.getDeviceType());
        BleLogger.debug(TAG, "connectDevice--DecoderDeviceType:" + device.getDecoderType());

        // Type mapping. Multi devices become 124. Other non-120 devices become 130 when dual mode
        // and 100 otherwise. Type 120 becomes 121 with extended broadcast and 120 without. For
        // non-120, non-multi devices the branches below replace 100/130 with the decoder type,
        // except the disabled-scale branch.
        if (device.getDeviceType() != 120
                || device.isMultiDevice()) {
            int type = 100;
            if (device.isMultiDevice()) {
                type = 124;
            } else if (device.isDualMode()) {
                type = 130;
            }
            bleScale.setDeviceType(type);
        } else {
            if (!device.isExtendedBroadcast()) {
                bleScale.setDeviceType(120);
            } else {
                bleScale.setDeviceType(121);
            }
        }

        // Type 120 and every multi device take the broadcast path at the bottom. Everything else
        // connects through a per-family service.
        if (device.getDeviceType() != 120
                && !device.isMultiDevice()) {
            if (device.getDeviceType() == 140) {
                if (connectionReceiver != null) {
                    //如果用户配置了wifi信息，将相关的信息注册
                    QNWiFiConfig config = connectionReceiver.getWifiConfig();
                    if (config != null) {
                        QNUserScaleConfig userScaleConfig = new QNUserScaleConfig();
                        WSPWiFIInfo wifiInfo = new WSPWiFIInfo();
                        wifiInfo.setSsid(config.getSsid());
                        wifiInfo.setPassword(config.getPassword());
                        wifiInfo.setServerUrl(config.getServerUrl());
                        wifiInfo.setOtaUrl(userScaleConfig.getOtaUrl());
                        wifiInfo.setEncryptKey(userScaleConfig.getEncryptKey());
                        bleScale.setWifiInfo(wifiInfo);
                    }
                }

                // Replaces the 100/130 set above with the decoder's type.
                bleScale.setDeviceType(device.getDecoderType());
                bleScale.setDisplayOption(device.getDisplayOption());
                bleUser.setAlgorithm(AlgorithmHelper.resolve(bleUser.getAlgorithm(), normalAlgorithm));
                bleUser.setWifiScale(true);
                bleUser.setFourElectrode(true);
                bleScale.setWifiType(device.getWifiType());

                // Runs after resolve, so a forced algorithm always leaves the user on 7.
                if (device.isForceAlgorithm()) {
                    bleScale.setForceAlgorithm(true);
                    bleUser.setAlgorithm(7);
                }

                if (device.isVaScale()) {
                    //使用va蓝牙体脂称
                    bleScale.setSupportOta(true);
                    bleUser.setAreaCode(qnUser.getAreaCode());

                    bleScale.setVaMac(device.getVaMac());
                    bleScale.setVaWifiName(device.getVaWifiName());
                    bleScale.setVaWifiPassword(device.getVaWifiPassword());

                    VaScaleManager.getInstance(context).connect(context, bleScale, bleUser);
                    BleLogger.info(TAG, "connectDevice--开启va蓝牙体脂秤连接服务");
                } else if (device.isWspScale()) {
                    //使用wsp体脂称
                    bleScale.setWspSeries(device.getWspSeries());
                    bleScale.setSupportOta(device.isSupportOta());

                    WspScaleService.connect(context, bleScale, bleUser);
                    BleLogger.info(TAG, "connectDevice--开启wsp蓝牙体脂秤连接服务");

                } else if (device.isNewWspScale()) {
                    //使用新版wsp体脂称
                    bleScale.setWspSeries(device.getWspSeries());
                    bleScale.setSupportOta(device.isSupportOta());

                    NewWspScaleService.connect(context, bleScale, bleUser);
                    BleLogger.info(TAG, "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
                } else {
                    BleLogger.error(TAG, "connectDevice--连接不支持的设备!");
                    currentStatus = CheckStatus.ERROR_DEVICE_TYPE;
                    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                    return;
                }
            } else if (device.isDisabledScale()) {
                try {
                    BleLogger.error(TAG, "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                } catch (Exception e) {
                    BleLogger.error(TAG, "connectDevice--乐福秤连接服务不存在");
                }
            } else if (device.getDeviceType() == 160) {
                bleScale.setDeviceType(device.getDecoderType());
                HeightScaleService.connect(
                        context,
                        bleScale,
                        bleUser);
                BleLogger.info(TAG, "connectDevice--开启身高一体机连接服务");
            } else {
                bleScale.setDeviceType(device.getDecoderType());

                // Decoder type 127 forces algorithm 7 on both the scale and the user, overriding
                // the precedence above.
                if (device.getDecoderType() == 127) {
                    bleScale.setAlgorithm(7);
                    bleUser.setAlgorithm(7);
                }

                ScaleService.connect(
                        context,
                        bleScale,
                        bleUser);

                BleLogger.info(TAG, "connectDevice--开启蓝牙体脂秤连接服务");

            }
        } else {
            //广播秤的处理
            SdkConfig model = DeviceManager.getInstance().getDevice();
            boolean isNeedLocationPer = false;
            if (model != null) {
                isNeedLocationPer = model.isLocationCheckSkipped();

                if (model.isEnhanceBroadcast()) {
                    //广播扫描的处理
                    sendEnhancedBroadcast(model);
                }

                // The broadcast state is reset to 0 before the broadcast service starts.
                model.setBroadcastState(0);
            }

            // 如果位置权限不需要了,置为true
            boolean needLocationPer = BluetoothHelper.isLocationNotRequired(context) ? true : isNeedLocationPer;
            // The flag is true whenever location is not required on this device. Otherwise it is
            // the config's isLocationCheckSkipped value.
            BroadcastScaleService.connect(context, bleScale, bleUser, needLocationPer);
            BleLogger.info(TAG, "connectDevice--开启蓝牙广播秤连接服务");
        }

        currentStatus = CheckStatus.OK;
        callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
        BleLogger.info(TAG, "connectDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 双模式连接，校验WiFi配置后走{@link #connectDevice(QNBleDevice, QNUser, ResultCallback)}的流程
     *
     * @param device
     * @param user
     * @param wiFiConfig
     * @param callback
     */
    public void connectDeviceSetWiFi(QNBleDevice device, QNUser user, QNWiFiConfig wiFiConfig, ResultCallback callback) {
        // The server URL is checked only for type 140, and before the dual-mode test.
        if (device.getDeviceType() == 140 && wiFiConfig.isServerUrlInvalid()) {
            CheckStatus status = CheckStatus.ERROR_WIFI_PARAMS;
            callback.onResult(status.getCode(), status.getMsg());
            BleLogger.error(TAG, "connectDeviceSetWiFi--参数错误，是wsp双模秤，但是wifi信息不对：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg() + "  serveUrl：" + wiFiConfig.getServerUrl());
            return;
        }

        // Only dual-mode devices may connect with Wi-Fi settings.
        if (!device.isDualMode()) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            BleLogger.error(TAG, "connectDeviceSetWiFi--设备异常，非双模称：" + status.getMsg());
            return;
        }

        if (!wiFiConfig.isSsidValid()
                || !wiFiConfig.isPasswordValid()) {
            CheckStatus status = CheckStatus.ERROR_WIFI_PARAMS;
            callback.onResult(status.getCode(), status.getMsg());
            BleLogger.error(TAG, "connectDeviceSetWiFi--参数错误：" + status.getMsg());
            return;
        }

        // The stored config is read by connectDevice only on the type 140 path.
        if (connectionReceiver != null) {
            connectionReceiver.setWifiConfig(wiFiConfig);
        }
        connectDevice(device, user, callback);
    }

    /**
     * 断开某个已经连接上的设备
     *
     * @param device   由连接之后连接设备对象 {@link #connectDevice(QNBleDevice, QNUser, ResultCallback)}},
     *                 必须是当前正在连接的设备
     * @param callback 断开结果 {@link ResultCallback#onResult(int, String)}
     */
    public void disconnectDevice(@NonNull QNBleDevice device, @NonNull ResultCallback callback) {
        if (callback == null) {
            BleLogger.error(TAG, "disconnectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            BleLogger.error(TAG, "disconnectDevice--未初始化就调用了此方法");
            currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        if (device == null) {
            currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "disconnectDevice--设置断开的设备为Null");
            return;
        }

        disconnectByMac(device.getMac(), callback);
    }

    public SdkConfig getCurrentConfig() {
        SdkConfig deviceConfig = DeviceManager.getInstance().getDevice();
        // A fresh default is returned when none exists. It is not stored in DeviceManager, so
        // changes to it are not seen elsewhere.
        if (deviceConfig == null) {
            deviceConfig = new SdkConfig();
        }
        return deviceConfig;
    }

    /**
     * Registers connection events on the local bus. The adapter state change is a system
     * broadcast, so it uses context.registerReceiver instead.
     */
    private void registerConnectionReceivers() {
        connectionReceiver = new BleEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_ON_START_INTERACTING");
        intentFilter.addAction("com.qingniu.ble.DEVICE_READY");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");

        LocalBroadcastManager.getInstance(context).registerReceiver(connectionReceiver, intentFilter);

        // 注册蓝牙开关状态接受器
        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter bluetoothIntentFilter = new IntentFilter();
        bluetoothIntentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        context.registerReceiver(bluetoothStateReceiver, bluetoothIntentFilter);
    }

    private void registerDataReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        // The connection-state action is in all three filters, so each receiver gets it.
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intentFilter.addAction("com.qingniu.heightscale.ACTION_MEASURE_HEIGHT_FAIL");

        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, intentFilter);
    }

    private void stopBroadcastScan() {
        // BLE advertising needs API 21, so below Lollipop nothing is stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BroadcastAdvertiser.create(new ScaleStateListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onStopped() {

                }
            }).stop(context);
        }
    }

    private void registerScaleReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_SN");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(scaleEventReceiver, intentFilter);
    }

    /**
     * Checks run in order: BLE support, Bluetooth on, then location permission. Each failure sets
     * currentStatus and reports it.
     */
    private boolean checkBle(@NonNull ResultCallback callback) {
        if (!BluetoothHelper.isBleSupported(context)) {
            //设备是否支持蓝牙
            currentStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "checkBle--不支持蓝牙BLE");
            return false;
        }
        if (!BluetoothHelper.isBluetoothEnabled(context)) {
            //蓝牙是否开启
            currentStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            BleLogger.error(TAG, "checkBle--没有开启蓝牙");
            return false;
        }

        //需要位置权限时，检查权限和定位功能
        SdkConfig model = DeviceManager.getInstance().getDevice();
        boolean measureType = false;
        if (model != null) {
            measureType = model.isLocationCheckSkipped();
        }

        // The permission is needed only when the device requires location and the config does not
        // skip the check. Location services being off is only logged and does not block.
        if (!BluetoothHelper.isLocationNotRequired(context) && !measureType) {
            if (!BluetoothHelper.hasLocationPermission(context)) {
                currentStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                BleLogger.error(TAG, "checkBle--没有定位权限");
                return false;
            } else {
                //定位功能未开启时只提示，不阻止
                if (!BluetoothHelper.isLocationEnabled(context)) {
                    BleLogger.info(TAG, "checkBle--没有开启定位功能，可能导致扫描不到设备");
                }
            }
        }
        return true;
    }


    private void sendEnhancedBroadcast(SdkConfig model) {
        // Below API 21 no advertising is started. The payload is built from the config's protocol
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BleLogger.info(TAG, "发送增强广播");
            BroadcastAdvertiser.create(new ScaleStateListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onStopped() {

                }
            }).start(context, "00:00:00:00:00:00", "0000", BroadcastCodec.encode(model.getProtocolType()));
        }
    }

    /**
     * 解析文件返回的数据
     *
     * @param json codeStr: 文件中采用YLPacker的加密的返回数据
     * @param callback: 返回初始化是否成功的状态码
     */
    private void decodeFileData(String json, boolean isLocal, ResultCallback callback) {
        String data = YLPacker.unpack(json);
        //若无法匹配，数据即视为无效，则不解析
        DecodedFileData fileData = FileDataParser.parse(data);
        if (fileData == null) {
            BleLogger.error(TAG, "decodeFileData--解析出来的数据异常：" + data);

            //设置的初始化参数错误
            currentStatus = CheckStatus.ERROR_INIT_FILE;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        } else {
            BleLogger.debug(TAG, "decodeFileData--fileData：" + fileData);
        }

        // A local file that is older than the version already applied, or that names another
        // appId, is not applied. Verification then runs against the settings already held.
        if (isLocal
                && (SdkSettings.fileVersion > fileData.getVersion()
                || !SdkSettings.appId.equals(fileData.getAppId()))) {
            verifyPackageName(callback);
            return;
        }

        // This comparison ignores case. checkAppId later compares this.appId with
        // SdkSettings.appId using exact equals.
        if (!appId.equalsIgnoreCase(fileData.getAppId())) {
            //设置的初始化参数 AppId错误
            currentStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }

        // This is a substring test on the raw comma-separated list. Matching whole entries happens
        // later in checkAppId, after the split below.
        if (!TextUtils.isEmpty(fileData.getPackageNames())
                && !fileData.getPackageNames().contains(context.getPackageName())) {

            currentStatus = CheckStatus.ERROR_PACKAGE_NAME;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }

        //解析参数，开始进行秤数据的区分解析
        SdkSettings.apply(fileData);
        //是否需要联网检测
        boolean needReset = fileData.getCheckMode() == 0 && !isLocal;

        //本次检测的合法包名存储
        sAllowPackageNames.clear();
        if (!TextUtils.isEmpty(fileData.getPackageNames())) {
            // Entries are split on "," and not trimmed, so an entry written as " a.b" does not
            // equal "a.b" in checkAppId.
            sAllowPackageNames.addAll(Arrays.asList(fileData.getPackageNames().split(",")));
        }
        // The server is contacted only when checkMode is 0 and the file did not come from the
        // local cache. In that branch the init callback fires first. The remote update then
        // re-verifies with a null callback, which can change sdkInitialized after the caller has
        // been told the result.
        if (needReset) {
            BleLogger.info("decodeFileData--联网检查配置文件合法性");
            verifyPackageName(callback);
            //开始联网对比文件
            updateRemoteConfig(appId);
        } else {
            verifyPackageName(callback);
            BleLogger.info("decodeFileData--离线检查配置文件合法性");
        }
    }

    /**
     * Applies a config fetched or cached after init. Every mismatch returns silently and keeps the
     * previous settings, and no callback is reported.
     */
    private void decodeNetFileData(String json) {
        BleLogger.debug(TAG, "decodeFileDataNet");
        String data = YLPacker.unpack(json);
        //若无法匹配，数据即视为无效，则不解析
        DecodedFileData fileData = FileDataParser.parse(data);
        if (fileData == null) {
            BleLogger.error(TAG, "decodeFileData--解析出来的数据异常：" + data);
            return;
        } else {
            BleLogger.debug(TAG, "decodeFileData--fileData：" + fileData);
        }

        // Same appId and package tests as decodeFileData, but no status is set when they fail.
        if (!appId.equalsIgnoreCase(fileData.getAppId())) {
            //设置的初始化参数 AppId错误
            return;
        }

        if (!TextUtils.isEmpty(fileData.getPackageNames())
                && !fileData.getPackageNames().contains(context.getPackageName())) {
            return;
        }

        //解析参数，开始进行秤数据的区分解析
        SdkSettings.apply(fileData);
        //本次检测的合法包名存储
        sAllowPackageNames.clear();
        if (!TextUtils.isEmpty(fileData.getPackageNames())) {
            sAllowPackageNames.addAll(Arrays.asList(fileData.getPackageNames().split(",")));
        }
        //检查包名合法性
        verifyPackageName(null);
    }


    /**
     * Reads the cached server config. A missing or empty file is ignored without a status change.
     * Only "\n" is removed before trimming, so carriage returns inside the text stay.
     */
    private void fetchRemoteConfig(@NonNull String filePath) {
        //本地文件的问题
        if (!ConfigFileHelper.exists(context, filePath)) {
            return;
        }
        //替换文件中的换行符以及空格
        String data = ConfigFileHelper.read(context, filePath).replaceAll("\\n", "").trim();
        if (data == null) {
            return;
        }

        if (data.isEmpty()) {
            return;
        }
        //执行配置修改
        decodeNetFileData(data);
    }

    /**
     * Reads the config file given to initSdk. A missing file or empty content reports
     * ERROR_FIRST_DATA_FILE_URI through the callback.
     */
    private void initFromFile(@NonNull String file, boolean isLocal, ResultCallback callback) {
        //文件地址问题
        if (!ConfigFileHelper.exists(context, file)) {
            BleLogger.error(TAG, "initSdk--初始化文件地址错误,firstDataFilePath:" + file);
            currentStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }
        //替换文件中的换行符以及空格
        String data = ConfigFileHelper.read(context, file).replaceAll("\\n", "").trim();
        BleLogger.error(TAG, "initSdk--初始化文件读取数据:" + data + "；isLocal：" + isLocal);
        if (data == null) {
            BleLogger.error(TAG, "initSdk--初始化文件地址错误");
            currentStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        }

        if (data.isEmpty()) {
            BleLogger.error(TAG, "initSdk--初始化文件读取数据异常,数据为空");
            currentStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            return;
        } else {
            //执行配置修改
            decodeFileData(data, isLocal, callback);
        }
    }

    private void verifyPackageName(ResultCallback callback) {
        //重要信息的检查
        checkAppId(this.appId);
        // Only an OK status marks the SDK initialized and resets the scan config to the default
        // builder. Any other status leaves it uninitialized.
        if (currentStatus.equals(CheckStatus.OK)) {
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build());
            sdkInitialized = true;
            if (callback != null) {
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            }
            BleLogger.info(TAG, "包名校验成功");
        } else {
            sdkInitialized = false;
            if (callback != null) {
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
            }
            BleLogger.error(TAG, "包名校验失败：" + currentStatus.getMsg());
        }
    }

    /**
     * Resets sdkInitialized to false before comparing, so it stays false unless verifyPackageName
     * sets it back. The result goes only to currentStatus.
     */
    private void checkAppId(String appId) {
        sdkInitialized = false;
        String targetAppId = SdkSettings.appId;
        if (appId == null || !appId.equals(targetAppId)) {
            currentStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            return;
        }

        // An empty allow list accepts any package. Otherwise the app's package must equal one
        // entry exactly.
        if (!sAllowPackageNames.isEmpty()) {
            String currentPackage = context.getPackageName();
            boolean found = false;
            for (String name : sAllowPackageNames) {
                if (name.equals(currentPackage)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                currentStatus = CheckStatus.OK;
            } else {
                currentStatus = CheckStatus.ERROR_PACKAGE_NAME;
            }
        } else {
            currentStatus = CheckStatus.OK;
        }
    }

    private void updateRemoteConfig(String appId) {
        //距离上次请求不足30分钟时只读取本地文件
        long oldTime = cacheStore.getLong(appId, 0L);
        long newTime = System.currentTimeMillis();

        // 30 * 60 * 1000 = 1,800,000 ms. A request made within 30 minutes of the stored time
        // re-applies the cached local file instead of asking the server. The stored time defaults
        // to 0, so the first call for an appId always goes to the server.
        if ((newTime - oldTime) < 30 * 60 * 1000) {
            BleLogger.error(TAG, "距离上次更新不足 30min");
            fetchRemoteConfig(ConfigFileHelper.getLocalConfigPath(context));
            return;
        }

        try {
            String json = ConfigRequester.request(appId);
            String fileData = YLPacker.unpack(json);
            BleLogger.debug(TAG, "请求结果:", fileData);
            JSONObject jsonObject = new JSONObject(fileData);

            //判断是否为错误问题
            String code = jsonObject.getString("code");
            // A "50000" reply sets ERROR_INVALIDATE_APP_ID and returns without storing a timestamp
            // or reading the local file, so the next call asks the server again. Only
            // currentStatus changes; sdkInitialized keeps whatever the earlier check set.
            if (code.equalsIgnoreCase("50000")) {
                currentStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                return;
            }
            //服务器提示请求频繁
            if (code.equalsIgnoreCase("20001")) {
                // A "20001" reply returns without a timestamp and without the local file, so the
                // settings from the first file stay in force.
                BleLogger.error(TAG, "请求服务器数据时，服务器提示频繁");
                return;
            }

            //数据更新，存储到本地，进行新的文件拉取更新
            cacheStore.putLong(appId, System.currentTimeMillis());
            // The timestamp is stored before the write. If the write fails, the exception below
            // re-reads the previous local copy, and the 30-minute wait still applies.
            boolean isSuccess = ConfigFileHelper.writeLocalConfig(context, json);
            if (!isSuccess) {
                BleLogger.error(TAG, "写文件到本地时出错");
                throw new Exception("写文件到本地时出错");
            }

            fetchRemoteConfig(ConfigFileHelper.getLocalConfigPath(context));

        } catch (Exception e) {
            // Any failure here falls back to the cached local file. That includes the request,
            // unpacking, JSON without a "code" field, and the write.
            fetchRemoteConfig(ConfigFileHelper.getLocalConfigPath(context));
        }
    }

    /**
     * Kitchen scale and tape ruler are matched by MAC before the body scale. Each success is
     * reported 200 ms later through the handler.
     */
    private void disconnectByMac(String deviceMac, ResultCallback callback) {
        if (connectedKitchenDevice != null && deviceMac.equals(connectedKitchenDevice.getMac())) {
            BleLogger.info(TAG, "disconnectDevice--断开蓝牙厨房秤的连接");
            KitchenScaleManager.getInstance(context).disconnect();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectedKitchenDevice = null;
                    currentStatus = CheckStatus.OK;
                    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                }
            }, 200);
        } else if (connectedRulerDevice != null && deviceMac.equals(connectedRulerDevice.getMac())) {
            BleLogger.info(TAG, "disconnectDevice--断开围度尺的连接");
            TapeBleHelper.disconnect(context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectedRulerDevice = null;
                    currentStatus = CheckStatus.OK;
                    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                }
            }, 200);
        } else {
            //体脂称的断开处理
            if (connectedDevice == null) {
                // With no body scale connected, the request is reported as OK even though nothing
                // is disconnected.
                BleLogger.error(TAG, "disconnectDevice--还没有设置连接设备就调用断开连接");
                currentStatus = CheckStatus.OK;
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                return;
            }
            // A MAC that differs from the connected body scale is rejected, and nothing is
            // disconnected.
            if (!deviceMac.equals(connectedDevice.getMac())) {
                currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                BleLogger.error(TAG, "disconnectDevice--设置断开的设备不是当前连接的设备");
                return;
            }
            //实际连接的是广播秤
            if (connectedDevice.getDeviceType() == 120
                    && !connectedDevice.isMultiDevice()) {
                // Mirrors connectDevice: only a non-multi type 120 used the broadcast service.
                // Multi devices fall through to the last branch, which also stops the broadcast
                // service.
                BroadcastScaleService.disconnect(context);
            } else if (connectedDevice.getDeviceType() == 140) {
                if (connectedDevice.isVaScale()) {
                    VaScaleManager.getInstance(context).disconnect();

                } else if (connectedDevice.isWspScale()) {
                    WspScaleService.disconnect(context);

                } else if (connectedDevice.isNewWspScale()) {
                    NewWspScaleService.disconnect(context);
                }
            } else if (connectedDevice.getDeviceType() == 160) {
                HeightScaleService.disconnect(context);
            } else {
                // For all other types the scale, broadcast and kitchen services are all told to
                // disconnect.
                ScaleService.disconnect(context);
                BroadcastScaleService.disconnect(context);
                KitchenScaleManager.getInstance(context).disconnect();
            }
            BleLogger.info(TAG, "disconnectDevice方法调用");

            // connectedDevice stays set until this runnable runs, 200 ms after the disconnect
            // request.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectedDevice = null;
                    currentStatus = CheckStatus.OK;
                    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
                }
            }, 200);
        }
    }

    /**
     * Handler's no-arg constructor binds to the calling thread's Looper. The first getInstance
     * call must therefore come from a thread that has one, and delayed disconnect results run on
     * that thread.
     */
    private static class ContextHandler extends Handler {
        private final WeakReference<Context> contextRef;


        public ContextHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // handleMessage does nothing beyond this check. The delayed runnables are run directly
            // and never pass through it.
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
        }
    }

    private static class SingletonHolder {
        private static BleApiClient instance;

        /**
         * The instance is created lazily and is never replaced.
         */
        private static void init(Context context) {
            if (instance == null) {
                instance = new BleApiClient(context);
            }
        }
    }

    /**
     * Reads and checks the init file through WeakAsyncTask, with the client passed as the weak
     * reference.
     */
    private static class InitTask extends WeakAsyncTask<String, Integer, Void, BleApiClient> {

        public InitTask(BleApiClient context) {
            super(context);
        }

        @Override
        protected Void runInBackground(BleApiClient weakRef, String... strings) {
            // An empty path or a missing callback is only logged, and no result is reported.
            if (!TextUtils.isEmpty(strings[0]) && weakRef.resultCallback != null) {
                // Passes isLocal as false, so the version check in decodeFileData is skipped and a
                // server check can follow.
                weakRef.initFromFile(strings[0], false, weakRef.resultCallback);
            } else {
                BleLogger.error("QNAsyncTask", "doInBackground中数据异常:" + strings[0]);
            }
            return null;
        }


        @Override
        protected void beforeRun(BleApiClient weakRef) {

        }

        @Override
        protected void afterRun(BleApiClient weakRef, Void aVoid) {
            // Clearing this means a second initSdk must supply its callback again before the task
            // runs.
            weakRef.resultCallback = null;
        }
    }
}
