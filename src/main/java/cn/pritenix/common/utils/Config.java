/*
 * Wraps the com.qn.device scale SDK objects in a process-wide singleton that runs one measurement
 * at a time for a ScaleListener. init must run first, because the constructor passes the stored
 * appContext to a_2.n. startMeasure starts a 180-second timeout and reads the MAC from
 * DeviceUtils. It scans for a scale with that MAC and an open screen, stops the scan and connects.
 * Each reading arriving at dataListener is queued in pendingRecords. flushTask runs once readings
 * pause for a second; it releases everything and hands the newest de-duplicated record to the
 * listener.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.protocol.scale.helper.Records;

import com.qn.device.constant.QNScreenState;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleItemData;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNWiFiConfig;

import debug.ScaleLog;
import app.format.UnitConverter;
import logging.LogManager;
import app.prefs2.UserInfoPrefs;
import app.scale2.RecordUtils;
import app.util.DateHelper;
import app.util.DebugLog;
import app.util.HandlerDispatcher;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TimeoutHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Config {
    /**
     * Tag for the DebugLog calls, also used as the name of the lazily created HandlerDispatcher.
     */
    private final String TAG = "QNScaleUtils";

    /**
     * Set only by init and read by the constructor, so calling getInstance before init hands a
     * null context to a_2.n.
     */
    private static Context appContext;
    private static Config instance;
    private com.qn.device.out.a_2 bleManager;
    private ScaleListener listener;
    private List<ScaleDataListener> dataListeners;
    private TimeoutHandler handler;
    /**
     * Readings gathered during the current measurement. startMeasure resets this to null, and
     * addRecord recreates it on the first reading.
     */
    private List<Records> pendingRecords;

    private HandlerDispatcher logHelper;

    /**
     * Writes to the shared LogManager under "LOG", separately from the DebugLog output used
     * elsewhere.
     */
    private void log(String str) {
        LogManager.getInstance().log("LOG", str);
    }

    /**
     * Builds the manager from appContext and arms a TimeoutHandler. When it expires, it releases
     * everything and reports error code 99 with an empty message.
     */
    public Config() {
        bleManager = com.qn.device.out.a_2.n(appContext);
        bleManager.D(connectionListener);
        handler = new TimeoutHandler();
        handler.setTimeoutMillis(180000);//超过180秒，中止测量
        handler.setListener(new TimeoutHandler.TimeoutListener() {
            @Override
            public void onTimeout() {
                release();
                if (listener != null) {
                    listener.onMeasureError(99, "");
                }
            }
        });
    }

    /**
     * Calls scaleData.c with keys 1, 2, 3, 7, 6, 5, 9, 8, 14 and 16, and copies each non-null
     * result's c() into the setter below it. A null result leaves that Records field untouched.
     * Weight keeps two decimals and the other measures keep one. bodyAge and heartRate are
     * truncated by the int cast, so 23.9 becomes 23.
     */
    public static Records convertToRecords(QNScaleData scaleData) {
        Records records = new Records();
        QNScaleItemData weightItem = scaleData.c(1);
        if (weightItem != null) {
            double weight = weightItem.c();
            records.setRweight(NumberFormatter.roundDouble(weight, 2));
        }
        QNScaleItemData bmiItem = scaleData.c(2);
        if (bmiItem != null) {
            records.setRbmi(NumberFormatter.roundToOneDecimal(bmiItem.c()));
        }
        QNScaleItemData bfsItem = scaleData.c(3);
        if (bfsItem != null) {
            records.setRbodyfat(NumberFormatter.roundToOneDecimal(bfsItem.c()));
        }
        QNScaleItemData mItem = scaleData.c(7);//肌肉
        if (mItem != null) {
            records.setRmuscle(NumberFormatter.roundToOneDecimal(mItem.c()));
        }
        QNScaleItemData wItem = scaleData.c(6);//水
        if (wItem != null) {
            records.setRbodywater(NumberFormatter.roundToOneDecimal(wItem.c()));
        }
        QNScaleItemData v1Item = scaleData.c(5);
        if (v1Item != null) {
            records.setRvisceralfat(NumberFormatter.roundToOneDecimal(v1Item.c()));
        }
        QNScaleItemData bmrItem = scaleData.c(9);//基础代谢
        if (bmrItem != null) {
            records.setRbmr(NumberFormatter.roundToOneDecimal(bmrItem.c()));
        }
        QNScaleItemData bItem = scaleData.c(8);//骨骼
        if (bItem != null) {
            records.setRbone(NumberFormatter.roundToOneDecimal(bItem.c()));
        }
        QNScaleItemData a = scaleData.c(14);//bodyAge
        if (a != null) {
            records.setBodyAge((int) a.c());
        }

        QNScaleItemData h = scaleData.c(16);//heartRate
        if (h != null) {
            records.setHeartRate((int) h.c());
        }
        records.setRecordTime(DateHelper.formatDateTimeValue(scaleData.d()));
        return records;
    }

    /**
     * Tags the record with device.f(), queues it, cancels any pending flushTask and schedules it
     * again 1000 ms later. A burst of readings therefore leads to one flush after the last
     * reading.
     */
    private void addRecord(QNBleDevice device, QNScaleData scaleData) {
        Records records = convertToRecords(scaleData);
        records.setMac(device.f());
        log("addData Records=" + records.toString());
        if (pendingRecords == null) {
            pendingRecords = new ArrayList<Records>();
        }
        pendingRecords.add(records);
        handler.removeCallbacks(flushTask);
        handler.postDelayed(flushTask, 1000);
    }

    /**
     * Forwards a reading to each entry in dataListeners; a null or empty list does nothing.
     */
    private void notifyDataListeners(QNBleDevice device, QNScaleData scaleData) {
        if (dataListeners != null && !dataListeners.isEmpty()) {
            for (ScaleDataListener listener : dataListeners) {
                listener.b(device, scaleData);
            }
        }
    }

    /**
     * Same fan-out as notifyDataListeners, but for error types.
     */
    private void notifyError(QNBleDevice device, int errorType) {
        if (dataListeners != null && !dataListeners.isEmpty()) {
            for (ScaleDataListener listener : dataListeners) {
                listener.f(device, errorType);
            }
        }
    }

    /**
     * Creates the single instance lazily under the class lock. destroy clears it, so the next call
     * builds a new manager binding and timer.
     */
    public static synchronized Config getInstance() {
        if (instance == null)
            instance = new Config();
        return instance;
    }

    /**
     * 初始化体脂秤SDK
     *
     * @param context Application
     */
    public static void init(Context context) {
        appContext = context;
        ScaleLog.setDebugEnabled(false);
        com.qn.device.out.a_2 manager = com.qn.device.out.a_2.n(appContext);
        String appName = com.sydalio.android.SydalioHelper.getString(context, R.string.app_name_main);
        manager.G(appName, "Connect to Life", null);
        manager.o("YOUR_QN_APP_ID", "file:///android_asset/YOUR_QN_APP_ID.qn", new zb.d_2() {

            @Override
            public void a(int code, String msg) {
            }
        });
    }

    /**
     * Result handler for the conf.h call in buildUser; it only logs the returned info.
     */
    private void onConfigSaved(int code, String info) {
        DebugLog.logWarn(TAG, "QNConfig save" + info);
    }

    /**
     * 设置体脂秤的监听器
     *
     * @param listener {@link ScaleListener}
     */
    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }

    /**
     * 开始搜索设备
     *
     * @param callback 回调
     */
    public void setDeviceCallback(zb.d_2 callback) {
        bleManager.H(callback);
    }

    /**
     * 开始执行测量，搜索当前设备的MAC并在找到后连接<br/>
     * 开始测量会触发 {@link ScaleListener#onMeasureStart()}
     * 找到设备会触发 {@link ScaleListener#onDeviceConnected(QNBleDevice)}
     * 获取结果时触发 {@link ScaleListener#onRecordReceived(Records)}<br/>
     * 结束时可以调用 {@link #release()}释放资源
     */
    public void startMeasure() {
        // The timer starts before the scan. If no scale is found within 180 seconds, onTimeout
        // releases and reports code 99. That includes an empty MAC, where scanForDevice returns
        // without scanning.
        handler.startTimer();
        if (listener != null) {
            listener.onMeasureStart();
        }
        bleManager.D(connectionListener);
        bleManager.F(dataListener);
        // Drops readings left from an earlier run, so flushTask sees only this measurement.
        pendingRecords = null;
        String mac = DeviceUtils.getCurrentBottleMac();
        log("startMeasure scanDevice mac=" + mac);

        scanForDevice(mac, new ScanListener() {
            @Override
            public void e(QNBleDevice device) {
                //设备搜索到了
                connectedDevice = device;
                // onDeviceConnected fires as soon as the scale is found, before any connect result
                // arrives.
                if (listener != null) {
                    listener.onDeviceConnected(device);
                }
                DebugLog.logError(TAG, "startMeasure connectDevice mac=" + device.f());
                // A non-zero code stops the timeout and reports the failure. Code 0 leaves the
                // timer running until flushTask's release stops it.
                connectDevice(device, new zb.d_2() {
                    @Override
                    public void a(int code, String msg) {
                        String log = "startMeasure connectDevice onResult code:" + code + ",msg:" + msg;
                        DebugLog.logError(TAG, log);
                        log(log);
                        if (code != 0) {
                            handler.stopTimer();
                            if (listener != null)
                                listener.onMeasureError(code, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 停止搜索设备
     */
    public void stopScan() {
        stopScanWithCallback(new zb.d_2() {
            @Override
            public void a(int code, String msg) {
                DebugLog.logWarn(TAG, "stopBleDeviceDiscovery code=" + code + ",msg=" + msg);
            }
        });

    }

    public void stopScanWithCallback(zb.d_2 callback) {
        bleManager.I(callback);
    }

    /**
     * Hands null to F, E and D, the methods that elsewhere receive dataListener, the scan callback
     * and connectionListener. It then stops scanning, disconnects connectedDevice if a scale was
     * found, and stops the timeout. It is called by the timeout, by flushTask and by destroy.
     */
    public void release() {
        bleManager.F(null);
        bleManager.E(null);
        bleManager.D(null);
        stopScan();
        disconnectDevice(connectedDevice);
        handler.stopTimer();
    }


    /**
     * Returns without calling callback when device is null. A non-null config selects
     * bleManager.e, otherwise bleManager.d; both get a QNUser rebuilt from the current
     * preferences.
     */
    public void connectDeviceWithConfig(QNBleDevice device, QNWiFiConfig config, zb.d_2 callback) {
        if (device == null) return;
        bleManager.D(connectionListener);

        if (config != null) {
            bleManager.e(device, buildUser(), config, callback);
        } else {
            bleManager.d(device, buildUser(), callback);
        }


    }

    public void connectDevice(QNBleDevice device, zb.d_2 callback) {
        connectDeviceWithConfig(device, null, callback);
    }

    /**
     * Runs one second after the last reading. It releases first, removes duplicates from
     * pendingRecords, and passes only the newest remaining record to onRecordReceived. If no
     * record remains, nothing is delivered.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            release();
            if (listener != null) {
                List<Records> records = RecordUtils.removeDuplicates(pendingRecords);
                if (records != null && records.size() > 0) {
                    DebugLog.logError(TAG, "过滤后的数据" + records.size());
                    Records last = records.get(records.size() - 1);
                    listener.onRecordReceived(last);
                }
            }
        }
    };

    private zb.e_2 dataListener = new zb.e_2() {
        @Override
        public void a(QNBleDevice device, int statusCode) {
        }

        // Each full reading is both queued for flushTask and forwarded to dataListeners.
        @Override
        public void b(QNBleDevice device, QNScaleData scaleData) {
            DebugLog.logWarn(TAG, "onGetScaleData addData");
            addRecord(device, scaleData);
            notifyDataListeners(device, scaleData);
        }

        @Override
        public void d(QNBleDevice device, double weight) {
            //正在测量
            DebugLog.logWarn(TAG, "onGetUnsteadyWeight=" + weight);
        }

        // Errors go to dataListeners only; the ScaleListener is not called from here.
        @Override
        public void f(QNBleDevice device, int errorType) {
            notifyError(device, errorType);
        }

        @Override
        public void g(QNBleDevice device, int measureStatus) {
        }

        @Override
        public void j(QNBleDevice device, String message) {
        }

        @Override
        public void l(QNBleDevice device, List<com.qn.device.out.c_2> storedDatas) {
            DebugLog.logWarn(TAG, "onGetStoredScale");
        }
    };

    /**
     * 根据当前用户资料构建 {@link QNUser}
     *
     * @return {@link QNUser}
     */
    public QNUser buildUser() {
        // A height that converts to 0 falls back to 170. The cast truncates, so "175.8" becomes
        // 175.
        int height = (int) ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        if (height == 0) height = 170;

        String gender = UserInfoPrefs.isFemale() ? "female" : "male";

        // A missing or future birthday is replaced by the current time.
        Date date = DateHelper.parseDate(UserInfoPrefs.getBirthday());
        if (date == null || date.after(new Date())) {
            date = new Date();
        }
        com.qn.device.out.b_2 conf = bleManager.m();
        UnitConverter unitConverter = UnitConverter.getInstance();


        // UNIT_WEIGHT_LBS maps to 1, UNIT_WEIGHT_HALF_KG to 2, and any other weight unit to 0.
        // bounce is 1 only for athletes.
        UnitsType unitsType = unitConverter.getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
        int unit = 0;
        if (UnitsType.UNIT_WEIGHT_LBS == unitsType) {
            unit = 1;
        } else if (UnitsType.UNIT_WEIGHT_HALF_KG == unitsType) {
            unit = 2;
        }
        int bounce = UserInfoPrefs.isAthlete() ? 1 : 0;
        conf.k(unit);
        conf.h((code, info) -> onConfigSaved(code, info));
        // Builds the QNUser through bleManager.c from these values, with no shape or goal set; its
        // callback only logs.
        return bleManager.c("YOUR_QN_APP_ID",
                height, gender, date, bounce, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE,
                new zb.d_2() {
                    @Override
                    public void a(int code, String msg) {
                        DebugLog.logWarn(TAG, "buildUser" + msg);
                    }
                });
    }

    /**
     * Releases the current session and clears the singleton, so the next getInstance builds a new
     * one.
     */
    public void destroy() {
        release();
        instance = null;
    }

    /**
     * A null device is ignored, which covers a release that happens before any scale was found.
     */
    public void disconnectDevice(QNBleDevice device) {
        if (device == null) return;
        bleManager.f(device, new zb.d_2() {
            @Override
            public void a(int code, String msg) {
                DebugLog.logWarn(TAG, "disconnectDevice code=" + code + ",msg=" + msg);
            }
        });
    }

    private QNBleDevice connectedDevice;

    /**
     * Connection events are only logged here. Results and failures come through dataListener and
     * the connect callback instead.
     */
    private zb.a_2 connectionListener = new zb.a_2() {
        @Override
        public void a(QNBleDevice device) {
            DebugLog.logWarn(TAG, "onDisconnected");
        }

        @Override
        public void b(QNBleDevice device) {
            DebugLog.logWarn(TAG, "onDisconnecting");
        }

        @Override
        public void g(QNBleDevice device) {
        }

        @Override
        public void c(QNBleDevice device) {
            DebugLog.logWarn(TAG, "onConnected");
        }

        @Override
        public void d(QNBleDevice device) {
            DebugLog.logWarn(TAG, "onConnecting");
        }

        @Override
        public void e(QNBleDevice device) {
            //服务搜索完成
            DebugLog.logWarn(TAG, "onServiceSearchComplete");
        }

        @Override
        public void f(QNBleDevice device, int errorCode) {
            DebugLog.logWarn(TAG, "onConnectError");
        }

    };

    /**
     * Created on first use and then reused by every later scan.
     */
    public HandlerDispatcher getLogHelper() {
        if (logHelper == null) {
            logHelper = new HandlerDispatcher(TAG);
        }
        return logHelper;
    }

    public void scanForDevice(String mac, ScanListener listener) {
        // An empty or null MAC returns at once, without installing a callback or starting
        // discovery.
        if (TextUtils.isEmpty(mac)) return;
        // The scan callback is installed before setDeviceCallback below starts discovery.
        setScanCallback(new ScanListener() {
            private boolean found;

            @Override
            public void e(QNBleDevice device) {
                if (listener != null) {
                    // Each reported device is checked through postToBackground, and a match is
                    // handed back through postToMain.
                    getLogHelper().postToBackground(new Runnable() {
                        @Override
                        public void run() {
                            //只处理屏幕亮起且MAC匹配的设备
                            if ((QNScreenState.OPEN == device.k() ||
                                    QNScreenState.NEW_MODE_OPEN == device.k()) && mac.equalsIgnoreCase(device.f())) {
                                // found belongs to this scan's callback object. Only the first
                                // match per scanForDevice call stops the scan and reaches
                                // listener, and later queued matches are dropped.
                                getLogHelper().postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (found) return;
                                        found = true;
                                        Config.this.stopScan();
                                        listener.e(device);
                                    }
                                });

                            }
                        }
                    });

                }

            }

        });
        setDebugMode(true);
        setDeviceCallback(new zb.d_2() {
            @Override
            public void a(int code, String msg) {
                DebugLog.logWarn(TAG, "startBleDeviceDiscovery code=" + code + ",msg=" + msg);
            }
        });
    }

    /**
     * Passes the flag to conf.i and logs the result reported to conf.h.
     */
    public void setDebugMode(boolean open) {
        com.qn.device.out.b_2 conf = bleManager.m();
        conf.i(open);
        conf.h(new zb.d_2() {

            @Override
            public void a(int code, String info) {
                DebugLog.logWarn(TAG, "QNConfig save" + info);
            }

        });
    }

    public void setScanCallback(zb.b_2 listener) {
        bleManager.E(listener);
    }

    public void addDataListener(ScaleDataListener allDataListener) {
        bleManager.F(allDataListener);
    }

    /**
     * Gives empty bodies to c, d, f, a and b, so subclasses such as those in startMeasure and
     * scanForDevice supply only e.
     */
    public static abstract class ScanListener implements zb.b_2 {

        @Override
        public void c() {

        }

        @Override
        public void d() {

        }

        @Override
        public void f(int code) {

        }

        @Override
        public void a(QNBleKitchenDevice device) {

        }

        @Override
        public void b(QNBleBroadcastDevice device) {

        }

    }

    /**
     * Gives empty bodies to a, b, d, f, g and l, so a subclass overrides only the events it uses.
     */
    public static abstract class ScaleDataListener implements zb.e_2 {

        @Override
        public void a(QNBleDevice device, int status) {

        }

        @Override
        public void b(QNBleDevice device, QNScaleData scaleData) {
            //获取到体脂秤的数据
        }

        @Override
        public void d(QNBleDevice device, double weight) {

        }

        @Override
        public void f(QNBleDevice device, int errorType) {
        }

        @Override
        public void g(QNBleDevice device, int measureStatus) {

        }

        @Override
        public void l(QNBleDevice device, List<com.qn.device.out.c_2> storedDatas) {
            //秤上存储的数据
        }


    }

    /**
     * Receives the outcome of one startMeasure run. onDeviceConnected has an empty default, and
     * the other methods must be implemented.
     */
    public static abstract class ScaleListener {
        public abstract void onRecordReceived(Records records);

        public abstract void onMeasureError(int code, String msg);

        public abstract void onMeasureStart();

        public void onDeviceConnected(QNBleDevice device) {

        }
    }
}
