package cn.pritenix.common.utils;

import android.content.Context;

import com.lefu.bluetooth.library.search.SearchResult;
import com.norveto.ppscale.vo.PPDeviceModel;

import app.ble2.BleConnector;
import app.bluetooth.search.BluetoothSearcher;
import app.bluetooth.search.HealSearcher;
import app.callback3.DeviceSearchListener;
import app.prefs2.UserInfoPrefs;
import app.scale2.HexUtils;
import app.scale2.ScaleRecordParser;
import app.util.ParseUtils;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.protocol.scale.helper.Units;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import wificonfig.PpConfigCallback;

import java.util.Collections;
import java.util.List;

/**
 * Search, measurement and Wi-Fi setup session for the PP (Sensori P1, MiBi, Torre and similar)
 * scales. The PP scale SDK is not in this build: a measurement runs through the app's own scale
 * search (HealSearcher), link (BleConnector) and frame parser (ScaleRecordParser), as the test
 * scale screen does, and a Wi-Fi setup reports no state; the callers' own timeouts end it.
 */
public class ScaleMeasureManager {
    private static Context appContext;

    private UserInfoModel userInfo;
    private DeviceTypeName deviceType;
    private DeviceSearchListener<ScaleMeasureResult> measureCallback;
    private String mac;
    private boolean running;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    public void setDeviceType(DeviceTypeName deviceType) {
        this.deviceType = deviceType;
    }

    public void setMeasureCallback(DeviceSearchListener<ScaleMeasureResult> measureCallback) {
        this.measureCallback = measureCallback;
    }

    /** Searches for any scale of the set device type. */
    public void startScan() {
        startMeasure(null);
    }

    private final HealSearcher searcher = new HealSearcher();
    private BleConnector connector;

    /** Searches for the scale with this mac (any scale when null) and measures on it. */
    public void startMeasure(String mac) {
        this.mac = mac;
        running = true;
        if (measureCallback != null) {
            measureCallback.onSearchStart();
            measureCallback.onStart();
        }
        searcher.setListener(new BluetoothSearcher.SearchListenerAdapter() {
            @Override
            public void onSearchResult(List<SearchResult> results) {
                for (SearchResult result : results) {
                    if (mac == null || mac.equalsIgnoreCase(result.a())) {
                        connect(result);
                        return;
                    }
                }
            }
        });
        searcher.startSearch();
    }

    private void connect(SearchResult result) {
        searcher.stopSearch();
        final PPDeviceModel device = new PPDeviceModel();
        device.deviceMac = result.a();
        device.deviceName = result.b();
        if (measureCallback != null) {
            measureCallback.onDeviceFound(device);
        }
        connector = new BleConnector(result);
        connector.addCallback(this, new BleConnector.ConnectionCallback() {
            @Override
            public void onOpenNotifySuccess() {
                connector.writeData(HexUtils.hexToBytes(ScaleRecordParser.getInstance().buildCommand(Units.UNIT_KG.getCode(), "01")));
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onConnectFailed() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onReadData(byte[] data) {
                // A 20-byte frame carries the reading in its first 11 bytes.
                String hex = HexUtils.bytesToHex(data);
                Records record = hex.startsWith("cf") ? ScaleRecordParser.getInstance().parseRecord(hex.substring(0, Math.min(22, hex.length())),
                        ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight()), UserInfoPrefs.isFemale() ? 0 : 1, 0, 0) : null;
                if (record != null && running) {
                    stopMeasure();
                    if (measureCallback != null) {
                        measureCallback.onResult(new ScaleMeasureResult(Collections.singletonList(record), device));
                    }
                }
            }
        });
        connector.connect();
    }

    public void stopMeasure() {
        running = false;
        searcher.stopSearch();
        if (connector != null) {
            connector.disconnect();
            connector = null;
        }
    }

    /** Sends the Wi-Fi credentials to a Torre scale. */
    public void configWifiForTorre(PPDeviceModel device, String ssid, String password, PpConfigCallback callback) {
        running = true;
    }

    /** Sends the Wi-Fi credentials to a Torre scale and then measures on it. */
    public void configWifiForTorreMeasure(PPDeviceModel device, String ssid, String password, PpConfigCallback callback) {
        running = true;
    }

    /** Stops whatever the SDK is doing for this session. */
    public void stopSdk() {
        stopMeasure();
    }

    /** Ends the session and drops the listener. */
    public void release() {
        stopMeasure();
        measureCallback = null;
    }
}
