package ble.manager;

import android.content.Context;

import app.data.DefaultDataHandler;

import java.lang.reflect.Field;
import java.util.List;

import device.AbstractWatchDevice;
import device.DeviceRegistry;
import device.core.DeviceManager;

/**
 * Robolectric keeps statics across the tests of one run, and every start of the app's own
 * Application runs BleManagerFacade.init again, while the BLE singletons keep the BluetoothState
 * (and PrefsStore the preferences) of their first creation, and the clients of DefaultDataHandler
 * and the watch listeners are static. A test that drives the BLE stack calls {@link #init} first so
 * that the facade's state and every singleton built on it, each registered once, are one and the
 * same. The watch link's presenter is one of them: it would keep the commands an earlier test left queued, whose
 * next queue pass went with that test's looper, and hold every later command behind them.
 */
public final class BleStackReset {

    private static final String[] SINGLETONS = {
            "ble.manager.BleManagerFacade",
            "com.smart.smartble.smartBle.BleHelper",
            "com.smart.otacomponent.OtaManager",
            "app.notify2.NotifyManager",
            "app.camera.CameraManager",
            "alarm.AlarmHandlerManager",
            "ble.device.DeviceHandlerManager",
            "ble.connect.BleConnectPresenter",
            "ble.connect2.BleConnectPresenter2",
            "music.control.MusicService",
            "app.sync2.DeviceSyncController",
            "app.ble.timesync.TimeCompatManager",
            "device.core.PrefsStore",
    };

    private BleStackReset() {
    }

    public static void init(Context context) {
        try {
            for (String name : SINGLETONS) {
                clear(Class.forName(name), "instance");
            }
            clear(Class.forName("ble.connect.BleConnectPresenter"), "manager");
            Field clients = DefaultDataHandler.class.getDeclaredField("clients");
            clients.setAccessible(true);
            ((List<?>) clients.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AbstractWatchDevice.registry = new DeviceRegistry();
        DeviceManager.getInstance().setDevice(null);
        BleManagerFacade.init(context);
    }

    private static void clear(Class<?> type, String fieldName) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }
}
