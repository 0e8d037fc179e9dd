/*
 * Finds a scale, and can connect to it, through the shared Config manager. attachView stores the
 * view and installs scanCallback. Each discovered device is filtered, collected under a lock and
 * sorted. The first accepted device schedules a delayed pick of the top device, which is shown
 * and, when scanMode is 16, connected so that its readings reach the view through dataCallback.
 * detachView runs reset, which stops the scan, unregisters, clears the list and disconnects.
 * scaleManager is set only in attachView, which must come first.
 */
package app.device2;

import android.text.TextUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.Config;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNScreenState;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;

import app.util.DebugLog;
import app.util.HandlerDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zb.b_2;
import zb.d_2;

public class SensoriScanPresenter implements AddDeviceView, Comparator<QNBleDevice> {
    private final String tag = "AddScaleScanSensoriPresenter";
    private Config scaleManager;
    private QNBleDevice selectedDevice;
    private List<QNBleDevice> devices;
    /**
     * Set once a device has been picked; onLoading then returns at once.
     */
    private boolean autoConnected;
    private ScaleResultView view;
    private HandlerDispatcher handler;
    /**
     * Ensures only the first accepted discovery schedules the delayed pick.
     */
    private boolean deviceFound;
    private boolean scanning;
    private int scanMode;
    /**
     * When empty, every device passing the screen check is kept; otherwise only the matching mac
     * is kept, ignoring case.
     */
    private String filterMac;

    public SensoriScanPresenter(int scanMode) {
        this.scanMode = scanMode;
    }

    public SensoriScanPresenter(String mac, int scanMode) {
        this.filterMac = mac;
        this.scanMode = scanMode;
    }


    private void initScanner() {
        DeviceUtils.syncCurrentDeviceState();
        // Each attach makes a new dispatcher and installs scanCallback again on the shared Config
        // instance.
        handler = new HandlerDispatcher(tag);
        scaleManager = Config.getInstance();
        scaleManager.setDebugMode(true);
        scaleManager.setScanCallback(scanCallback);
    }

    @Override
    public void attachView(BaseView2 view) {
        this.view = (ScaleResultView) view;
        initScanner();
    }

    @Override
    public void detachView() {
        reset();
        this.view = null;
    }

    @Override
    public void onLoading() {
        if (autoConnected) {
            return;
        }
        // Stops any running scan, then registers a callback that only logs the code it receives.
        onDone();
        scaleManager.setDeviceCallback(new d_2() {
            @Override
            public void a(int i, String s) {
                DebugLog.logWarn(tag, "startScan code:" + i + ",msg:" + s);
                if (i == CheckStatus.OK.getCode()) {

                }
            }
        });
    }

    @Override
    public void onDone() {
        scaleManager.stopScanWithCallback(new d_2() {
            @Override
            public void a(int i, String s) {
                // scanning is cleared only when the stop reports the OK code; any other code
                // leaves it unchanged.
                if (i == CheckStatus.OK.getCode()) {
                    scanning = false;
                }
            }
        });
    }

    public void reset() {
        onDone();
        // The scan callback is removed before the list is cleared, and the list is cleared under
        // the same lock that the discovery task uses.
        scaleManager.setScanCallback(null);
        synchronized (this) {
            if (devices != null) {
                devices.clear();
            }
        }
        disconnectDevice();
    }

    private b_2 scanCallback = new b_2() {
        @Override
        public void d() {
            DebugLog.logWarn(tag, "onStartScan");
            scanning = true;
        }

        @Override
        public void c() {
            DebugLog.logWarn(tag, "onStopScan");
            scanning = false;
        }

        @Override
        public void b(QNBleBroadcastDevice qnBleBroadcastDevice) {
        }

        @Override
        public void e(QNBleDevice device) {
            // Each discovery is handled in a task posted with postToBackground.
            handler.postToBackground(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logVerbose(tag, "onDeviceDiscover" + " name=" + device.h() + ",mac=" + device.f());
                    synchronized (SensoriScanPresenter.this) {
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }
                    String mac = device.f();
                    // Devices whose f() value is null or empty are skipped.
                    if (TextUtils.isEmpty(mac)) {
                        return;
                    }
                    // Only devices whose k() is OPEN or NEW_MODE_OPEN are kept.
                    boolean hasImp = QNScreenState.OPEN == device.k() || QNScreenState.NEW_MODE_OPEN == device.k();
                    if (!hasImp) {
                        return;
                    }
                    // 通过mac过滤
                    if (TextUtils.isEmpty(filterMac)) {
                        devices.add(device);
                    } else {
                        if (mac.equalsIgnoreCase(filterMac)) {
                            devices.add(device);
                        }
                    }
                    if (devices.isEmpty()) {
                        return;
                    }
                    // Sorted with compare, highest j() first, so index 0 is the candidate picked
                    // later.
                    Collections.sort(devices, SensoriScanPresenter.this);
                    }
                    if (deviceFound) {
                        return;
                    }
                    deviceFound = true;
                    // The 3000 delay lets more devices arrive and be sorted before the pick; if
                    // j() values 4 and 9 arrive in that window, the device with 9 is shown.
                    handler.postToMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scanning is stopped before the device is shown and connected. The
                            // pick is skipped if the view was detached or reset cleared the list.
                            onDone();
                            QNBleDevice bleDevice;
                            synchronized (SensoriScanPresenter.this) {
                                if (view == null || devices.isEmpty()) {
                                    return;
                                }
                                bleDevice = devices.get(0);
                            }
                            view.showDevice(bleDevice);
                            connectDevice(bleDevice);
                            // Set even when scanMode is not 16 and no connection was made.
                            autoConnected = true;
                        }
                    }, 3000);

                }
            });
        }

        @Override
        public void f(int i) {
            scanning = false;
            DebugLog.logError(tag, "onScanFail:" + i);
        }

        @Override
        public void a(QNBleKitchenDevice qnBleKitchenDevice) {

        }
    };

    @Override
    public int compare(QNBleDevice o1, QNBleDevice o2) {
        // Sorts by j() in descending order: with o1.j()=3 and o2.j()=7 it returns 4, placing o2
        // first.
        return o2.j() - o1.j();
    }

    public void connectDevice(QNBleDevice bleDevice) {
        // Other modes leave the device unselected and unconnected.
        if (16 == scanMode) {
            selectedDevice = bleDevice;
            scaleManager.addDataListener(dataCallback);
            scaleManager.connectDevice(bleDevice, new d_2() {
                @Override
                public void a(int i, String s) {

                }
            });
        }
    }

    public void disconnectDevice() {
        if (null != selectedDevice) {
            scaleManager.addDataListener(null);
            scaleManager.disconnectDevice(selectedDevice);
        }
    }

    private Config.ScaleDataListener dataCallback = new Config.ScaleDataListener() {

        @Override
        public void j(QNBleDevice device, String error) {

        }

        @Override
        public void b(QNBleDevice qnBleDevice, QNScaleData qnScaleData) {
            DebugLog.logWarn(tag, "onGetScaleData addData");
            ScaleMeasureResult model = new ScaleMeasureResult();
            // Each reading becomes a ScaleMeasureResult that holds the records from
            // Config.convertToRecords and the source device, and is then passed to the view.
            model.setFirstRecord(Config.convertToRecords(qnScaleData));
            model.setQnBleDevice(qnBleDevice);
            view.showMeasureResult(model);
        }
    };
}
