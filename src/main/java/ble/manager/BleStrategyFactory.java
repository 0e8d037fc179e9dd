/*
 * Chooses per-device implementations: a connect presenter from the device name, a command handler
 * from the current model, and a scanner from the Android API level. selectStrategy keeps the last
 * presenter in static state and stops its reconnect before every new choice, so the previous one
 * stops reconnecting before any switch.
 */
package ble.manager;

import android.os.Build;

import ble.connect2.BleConnectPresenter2;
import ble.connect2.City2ConnectPresenter;
import ble.connect2.BleConnectPresenterImpl;
import ble.connect2.BleConnectPresenter;
import ble.connect2.BleGattManager;
import ble.scan.BleScanner;
import ble.scan.LegacyBleScanner;
import ble.scan.LollipopBleScanner;

import handler.P3006CommandHandler;
import handler.CommandHandler;
import handler.DefaultCommandHandler;
import handler.Life2CommandHandler;
import handler.Mate2CommandHandler;

public class BleStrategyFactory {
    /**
     * Last presenter returned by selectStrategy; null until the first call.
     */
    private static BleConnectPresenter currentStrategy;

    public static BleConnectPresenter selectStrategy(String deviceName) {
        BleConnectPresenter bleConnectBase = currentStrategy;
        if (bleConnectBase != null) {
            // Runs even if the new choice turns out to be this same instance, since several
            // branches return the same singleton.
            bleConnectBase.stopReconnect();
        }
        // Tests run in order and the first match wins, so a P3006 name fails the first test and
        // gets BleConnectPresenter2; names matching none get BleConnectPresenterImpl.
        if (device.core.DeviceModels.isLifeOrMateName(deviceName)) {
            bleConnectBase = BleConnectPresenterImpl.getInstance();
        } else if (device.core.DeviceModels.isP3006OrP3014Name(deviceName) || device.core.DeviceModels.isP600CText(deviceName)) {
            bleConnectBase = BleConnectPresenter2.getInstance();
        } else if (device.core.DeviceModels.isCity2Name(deviceName)) {
            bleConnectBase = City2ConnectPresenter.getInstance();
        } else if (device.core.DeviceModels.isLizPlusName(deviceName)) {
            bleConnectBase = BleGattManager.getInstance();
        } else {
            bleConnectBase = BleConnectPresenterImpl.getInstance();
        }
        currentStrategy = bleConnectBase;
        return bleConnectBase;
    }

    /**
     * Uses the stored model rather than a name. P600C is tested first and gets
     * DefaultCommandHandler, as does any unmatched model; each call builds a new handler.
     */
    public static CommandHandler createCommandHandler() {
        if (device.core.DeviceModels.isP600C()) {
            return new DefaultCommandHandler();
        }
        if (device.core.DeviceModels.isP3006OrP3014()) {
            return new P3006CommandHandler();
        }
        if (device.core.DeviceModels.isMate2()) {
            return new Mate2CommandHandler();
        }
        if (device.core.DeviceModels.isLife2()) {
            return new Life2CommandHandler();
        }
        return new DefaultCommandHandler();
    }

    /**
     * API 21 and above gets LollipopBleScanner, older levels get LegacyBleScanner; both come from
     * getInstance.
     */
    public static BleScanner createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return LollipopBleScanner.getInstance();
        }
        return LegacyBleScanner.getInstance();
    }
}
