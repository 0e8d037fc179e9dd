/*
 * Manages one scanned BLE device. connect registers a status listener and starts the connection
 * through deviceProfile, and connectCallback then looks for the fixed service UUID, stores its
 * notify and write characteristic UUIDs and enables notifications. Status changes, the result of
 * notify setup and incoming notification bytes become calls on every ConnectionCallback registered
 * through addCallback under an owner key. Status changes and notify success are posted to the
 * main-thread handler first, while connect failures and received data are dispatched on the thread
 * the library callback arrives on. writeData sends only after the write characteristic is found
 * and isPaired returns true.
 */
package app.ble2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lefu.bluetooth.library.connect.options.BleConnectOptions;
import com.lefu.bluetooth.library.model.BleGattCharacter;
import com.lefu.bluetooth.library.model.BleGattProfile;
import com.lefu.bluetooth.library.model.BleGattService;
import com.lefu.bluetooth.library.search.SearchResult;

import scan.DeviceItem;
import app.ble.listener.ConnectStatusListener;
import app.ble.response.ConnectResponse;
import app.ble.NotifyCallback;
import app.ble.response.WriteResponse;
import app.util2.ScanListUtils;
import app.util.DebugLog;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects to a BLE device and dispatches its events to the registered callbacks.
 */
public class BleConnector extends DeviceItem {

    private final String TAG = getClass().getSimpleName();

    /**
     * Each method is called for every registered owner in turn, in ConcurrentHashMap iteration
     * order, which is not registration order.
     */
    public interface ConnectionCallback {
        void onOpenNotifySuccess();
        void onConnected();
        void onConnectFailed();
        void onDisconnected();
        void onReadData(byte[] data);
    }

    public BleConnector(SearchResult scanResult) {
        super(scanResult);
    }

    /**
     * These stay null until connectCallback finds the matching service and characteristics.
     * enableNotify and writeData do nothing while the ones they need are still null.
     */
    private UUID serviceUuid = null;
    private UUID notifyCharUuid = null;
    private UUID writeCharUuid = null;

    /**
     *  读取通知回调
     */
    private NotifyCallback notifyCallback = new NotifyCallback() {
        @Override
        public void onResponse(int status) {
            // Status 0 counts as success here and in connectCallback. Success is posted to the
            // main looper, while failure reaches the callbacks directly on the calling thread.
            if (status == 0) {
                // Success
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchOpenNotifySuccess();
                    }
                });
            } else {
                DebugLog.logVerbose(TAG,"通知响应失败Al：");
                // Failure
                notifyConnectFailed();
            }
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Only notifications from the stored service and notify characteristic pair are
            // forwarded, and while those fields are null the equals checks fail, so nothing is
            // forwarded.
            if (service.equals(serviceUuid) && character.equals(notifyCharUuid)) {
                DebugLog.logVerbose(TAG, "接收通知回调Al：" + ScanListUtils.toHexList(value).toString());
                dispatchReadData(value);
            }
        }
    };

    /**
     * Counts status-0 connect responses that lacked the expected service since it was last found,
     * and it is reset to 0 when the service is found. Each miss also makes the same
     * deviceProfile.a call that disconnect makes. For example, a fourth miss in a row sets it to
     * 4, which is above 3 and so adds the deviceProfile.q and t calls.
     */
    private int serviceNotFoundCount;
    private ConnectResponse connectCallback = new ConnectResponse() {
        @Override
        public void onResponse(int status, BleGattProfile profile) {
            DebugLog.logWarn(TAG, "BleConnectResponse=" + status);
            if (status == 0) {
                boolean isServiceFound = false;
                List<BleGattService> serviceList = profile.b();
                for (int i = 0, length = serviceList.size(); i < length; i++) {
                    BleGattService service = serviceList.get(i);
                    // UUID.toString always gives lowercase hex, so an exact equals against these
                    // lowercase literals is enough.
                    if ("0000fff0-0000-1000-8000-00805f9b34fb".equals(service.c().toString())) {
                        serviceNotFoundCount = 0;
                        isServiceFound = true;
                        serviceUuid = service.c();
                        List<BleGattCharacter> characters = service.a();
                        for (int m = 0, size = characters.size(); m < size; m++) {
                            BleGattCharacter character = characters.get(m);
                            if ("0000fff4-0000-1000-8000-00805f9b34fb".equals(character.b().toString())) {
                                notifyCharUuid = character.b();
                                // Runs as soon as the notify characteristic is seen; serviceUuid
                                // is already set above, so enableNotify's guard passes. A write
                                // characteristic later in the list is still picked up by the same
                                // loop.
                                enableNotify();
                            }
                            if ("0000fff1-0000-1000-8000-00805f9b34fb".equals(character.b().toString())) {
                                writeCharUuid = character.b();
                            }
                        }
                    }
                }
                if (!isServiceFound) {
                    // 无法扫描出服务列表
                    DebugLog.logError(TAG, "ServiceUuidNotFound");
                    serviceNotFoundCount++;
                    deviceProfile.a(getMac());
                    if (serviceNotFoundCount > 3) {
                        DebugLog.logError(TAG, "mServiceUuidNotFoundCount > 3");
                        deviceProfile.q();
                        deviceProfile.t();
                    }
                }
            } else {
                notifyConnectFailed();
            }
        }
    };

    /**
     * ConcurrentHashMap lets the dispatch loops iterate while other threads add or remove owners
     * without a ConcurrentModificationException. It rejects null keys and values, so passing a
     * null owner or callback throws NullPointerException.
     */
    private ConcurrentHashMap<Object, ConnectionCallback> callbacks = new ConcurrentHashMap<Object, ConnectionCallback>();

    /**
     * The status listener is registered before the connection starts, so status changes from this
     * attempt are seen.
     */
    public void connect() {
        deviceProfile.p(getMac(), 0);
        registerStatusListener();

        BleConnectOptions options = new BleConnectOptions.b_2()
                .f(3)
                .g(10000)
                .h(3)
                .i(20000)
                .e();
        deviceProfile.b(getMac(), options, connectCallback);
    }

    public void disconnect() {
        deviceProfile.a(getMac());
        deviceProfile.p(getMac(), 0);
    }

    /**
     * The first callback stored for an owner is kept, and a later call with the same owner is
     * ignored rather than replacing it. To swap callbacks, call removeCallback first.
     */
    public void addCallback(Object owner, ConnectionCallback callback) {
        ConnectionCallback callback_old = callbacks.get(owner);
        if (callback_old == null) {
            callbacks.put(owner, callback);
        }
    }

    public void removeCallback(Object owner) {
        ConnectionCallback callback_old = callbacks.get(owner);
        if (callback_old != null) {
            callbacks.remove(owner);
        }
    }

    private void notifyConnectFailed() {
        for (Map.Entry<Object, ConnectionCallback> entry1 : callbacks.entrySet()) {
            Object owner = entry1.getKey();
            ConnectionCallback callback = entry1.getValue();
            DebugLog.logVerbose(TAG, "将onConnecteFailed分发给：" + owner);
            callback.onConnectFailed();
        }
    }

    private ConnectStatusListener statusListener;


    private Handler handler = new Handler(Looper.getMainLooper());

    private void dispatchOpenNotifySuccess() {
        for (Map.Entry<Object, ConnectionCallback> entry1 : callbacks.entrySet()) {
            Object owner = entry1.getKey();
            ConnectionCallback callback = entry1.getValue();
            DebugLog.logVerbose(TAG, "将onOpenNotifySuccess分发给：" + owner);
            callback.onOpenNotifySuccess();
        }
    }

    /**
     *  使能通知
     */
    private void enableNotify() {
        String macAddr = getMac();
        if (!TextUtils.isEmpty(macAddr) && serviceUuid != null && notifyCharUuid != null) {
            deviceProfile.k(macAddr, serviceUuid, notifyCharUuid, notifyCallback);
        }
    }


    public void registerStatusListener() {
        // The listener is created and registered only once per instance, and later connect calls
        // reuse it. It posts each change to the main looper before dispatching.
        if (statusListener == null) {
            statusListener = new ConnectStatusListener() {
                @Override
                public void onConnectStatusChanged(final String mac, final int status) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchConnectStatus(mac, status);
                        }
                    });
                }
            };
            // 连接监听
            deviceProfile.g(getMac(), statusListener);
        }
    }


    private void dispatchConnectStatus(String mac, int status) {
        DebugLog.logVerbose(TAG, "dispatchConnectStatusEvent：mac="+mac +" status="+status);
        // 16 = connected
        if (status == 16) {
            DebugLog.logVerbose(TAG, "已连接：" + mac);
        } else {
            DebugLog.logVerbose(TAG, "已断开：" + mac);
        }

        // Every status other than 16 is reported to callbacks as onDisconnected.
        for(Map.Entry<Object, ConnectionCallback> entry1 : callbacks.entrySet()) {
            Object owner = entry1.getKey();
            ConnectionCallback callback = entry1.getValue();
            if (status == 16) {
                DebugLog.logVerbose(TAG, "将onConnected分发给：" + owner);
                callback.onConnected();
            } else {
                DebugLog.logVerbose(TAG, "将onDisconnected分发给：" + owner);
                callback.onDisconnected();
            }
        }
    }

    private void dispatchReadData(byte[] data) {
        for (Map.Entry<Object, ConnectionCallback> entry1 : callbacks.entrySet()) {
            Object owner = entry1.getKey();
            ConnectionCallback callback = entry1.getValue();
            callback.onReadData(data);
        }
    }


    /**
     * The message is silently dropped when the device is not paired or no write characteristic is
     * known. The write response status is ignored, so callers get no success or failure signal.
     */
    public void writeData(byte[] msg) {
        if(!isPaired()) {
            return;
        }
        String macAddr = getMac();
        if (!TextUtils.isEmpty(macAddr) && serviceUuid != null && writeCharUuid != null) {
            deviceProfile.j(macAddr, serviceUuid, writeCharUuid, msg, new WriteResponse() {
                @Override
                public void onResponse(int status) {
                }
            });
        }
    }
}
