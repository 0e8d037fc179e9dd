// Stand-in for the lefu Bluetooth library's client (one GATT link per MAC), done with android.bluetooth.
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.lefu.bluetooth.library.connect.options.BleConnectOptions;
import com.lefu.bluetooth.library.model.BleGattCharacter;
import com.lefu.bluetooth.library.model.BleGattProfile;
import com.lefu.bluetooth.library.model.BleGattService;

import app.ble.listener.ConnectStatusListener;
import app.ble.response.ConnectResponse;
import app.ble.NotifyCallback;
import app.ble.response.WriteResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Drives android.bluetooth directly through one Link per MAC, which is the GATT callback and holds
 * that MAC's pending connect, write and notify responses; the registered status listener hears
 * only real flips between connected and not.
 */
public class BleClient {
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, ConnectStatusListener> statusListeners = new ConcurrentHashMap<>();

    public BleClient(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Connection state of the MAC: 2 connected, 0 not. */
    public int getState(String mac) {
        Link link = links.get(mac);
        return link != null && link.connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    /** Connects, discovers services and answers with them (status 0) or with -1. */
    public void b(String mac, BleConnectOptions options, ConnectResponse response) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            response.onResponse(-1, null);
            return;
        }
        a(mac);
        Link link = new Link(mac, response);
        links.put(mac, link);
        // The connect options are never read in this stub, so nothing they set has any effect,
        // unlike the library, which applies them to the connection.
        link.gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, link);
    }

    /** Disconnects and forgets the link. */
    public void a(String mac) {
        Link link = links.remove(mac);
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
    }

    public void g(String mac, ConnectStatusListener listener) {
        statusListeners.put(mac, listener);
    }

    /** Drops the pending write and notify responses of the MAC. */
    public void p(String mac, int type) {
        Link link = links.get(mac);
        if (link != null) {
            // The type argument is ignored here: every notify response and the pending write
            // response of the MAC are dropped, whatever type is passed.
            link.notifyResponses.clear();
            link.writeResponse = null;
        }
    }

    /** Turns Bluetooth off. */
    public void q() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.disable();
        }
    }

    /** Turns Bluetooth on. */
    public void t() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    /** Turns notification on for the characteristic; its values then go to the response. */
    public void k(String mac, UUID service, UUID character, NotifyCallback response) {
        BluetoothGattCharacteristic ch = find(mac, service, character);
        if (ch == null || !links.get(mac).gatt.setCharacteristicNotification(ch, true)) {
            response.onResponse(-1);
            return;
        }
        Link link = links.get(mac);
        link.notifyResponses.put(character, response);
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            link.gatt.writeDescriptor(descriptor);
        }
        response.onResponse(0);
    }

    public void j(String mac, UUID service, UUID character, byte[] value, WriteResponse response) {
        BluetoothGattCharacteristic ch = find(mac, service, character);
        if (ch == null) {
            response.onResponse(-1);
            return;
        }
        Link link = links.get(mac);
        link.writeResponse = response;
        ch.setValue(value);
        if (!link.gatt.writeCharacteristic(ch)) {
            link.writeResponse = null;
            response.onResponse(-1);
        }
    }

    private BluetoothGattCharacteristic find(String mac, UUID service, UUID character) {
        Link link = links.get(mac);
        if (link == null || link.gatt == null || !link.connected) {
            return null;
        }
        BluetoothGattService gattService = link.gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(character);
    }

    private class Link extends BluetoothGattCallback {
        final String mac;
        final ConnectResponse connectResponse;
        final Map<UUID, NotifyCallback> notifyResponses = new ConcurrentHashMap<>();
        BluetoothGatt gatt;
        WriteResponse writeResponse;
        volatile boolean connected;

        Link(String mac, ConnectResponse connectResponse) {
            this.mac = mac;
            this.connectResponse = connectResponse;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            boolean nowConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (nowConnected == connected) {
                return;
            }
            connected = nowConnected;
            ConnectStatusListener listener = statusListeners.get(mac);
            if (listener != null) {
                listener.onConnectStatusChanged(mac, nowConnected ? STATUS_CONNECTED : STATUS_DISCONNECTED);
            }
            if (nowConnected) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                connectResponse.onResponse(-1, null);
                return;
            }
            List<BleGattService> services = new ArrayList<>();
            for (BluetoothGattService service : gatt.getServices()) {
                List<BleGattCharacter> characters = new ArrayList<>();
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    characters.add(new BleGattCharacter(ch.getUuid()));
                }
                services.add(new BleGattService(service.getUuid(), characters));
            }
            connectResponse.onResponse(0, new BleGattProfile(services));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            NotifyCallback response = notifyResponses.get(ch.getUuid());
            if (response != null) {
                response.onNotify(ch.getService().getUuid(), ch.getUuid(), ch.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            WriteResponse response = writeResponse;
            writeResponse = null;
            if (response != null) {
                response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? 0 : -1);
            }
        }
    }
}
