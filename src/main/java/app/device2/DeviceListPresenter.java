/*
 * Base presenter for the add-device screen: it collects scanned BLE devices into a list, lets one
 * be chosen and connected, then hands the connected device to a subclass. attachView registers a
 * scan listener and creates the adapter; each found device is filtered on a background thread and,
 * if it passes, added on the main thread in strongest-signal order. onNextStep stops scanning,
 * rejects devices already in the adapter's MAC map and calls startConnect, whose listener builds a
 * DeviceModel when the chosen device connects and calls dealAfterConnected. Subclasses supply the
 * name filter, type strings and auto-connect choice; detachView undoes attachView.
 */
package app.device2;

import android.text.TextUtils;

import app.util.DebugLog;
import app.util.HandlerUtils;
import app.util2.ScanListUtils;

import adapter.BleConnectionAdapter;

import cn.pritenix.NoerdenApp;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.network.LogUploadTask;
import cn.pritenix.storage.network.ZipLogUploadTask;
import cn.pritenix.uices.main.device.add.adapter.DeviceListAdapter;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import ble.manager.BleManagerFacade;
import ble.manager.DeviceScanListener;

import app.ble.listener.BleDeviceListener;

import com.smart.smartble.smartBle.BleDevice;

import device.AbstractWatchDevice;
import device.DeviceFactory;
import device.core.DeviceManager;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DeviceListPresenter implements AddDevicePresenterApi<BleDevice>, Comparator<BleDevice> {

    final protected String tag = getClass().getSimpleName();
    protected DeviceListView<BleDevice> view;

    /**
     * Null until the selected device connects; onDeviceConnected builds a fresh one each time, and
     * subclasses fill in serial and date in dealAfterConnected.
     */
    protected DeviceModel deviceModel;

    DeviceListAdapter adapter;
    List<BleDevice> deviceList;
    /**
     * Set by a tap, by startConnect, or automatically when the list holds exactly one device; a
     * second device clears it so the user must choose.
     */
    BleDevice selectedDevice;
    boolean scanEnabled = true;
    /**
     * Set by startConnect; once true, onPause asks DeviceUtils to reconnect the current device.
     */
    private boolean connecting = false;

    private ScanListener scanListener = new ScanListener();
    /**
     * Added to AbstractWatchDevice only in startConnect and removed in detachView.
     */
    private BleDeviceListener connectListener = new BleConnectionAdapter() {
        private int disconnectCount = 0;

        @Override
        public void onConnecting(BleDevice device) {

        }

        @Override
        public void onConnectFailed(BleDevice device) {
            view.showConnectFailed();
        }

        @Override
        public void onScanStarted() {

        }

        @Override
        public void onScanStopped() {

        }

        @Override
        public void onConnected(BleDevice device) {
            view.showConnected();
        }

        @Override
        public void onConnectLost(BleDevice device) {
            view.showDisconnected();
        }

        @Override
        public void onDeviceConnected(BleDevice device) {
            DebugLog.logWarn("DeviceListPresenter", String.format("connectedDevice1--->%s", device.getMac()));
            // Events after detach, and events for any device other than the selected one by
            // Bluetooth address, are dropped.
            if (view == null) {
                return;
            }
            DebugLog.logWarn("DeviceListPresenter", String.format("connectedDevice2--->%s", device.getMac()));
            if (selectedDevice == null) {
                return;
            }
            DebugLog.logWarn("DeviceListPresenter", String.format("connectedDevice3--->%s", device.getMac()));
            if (!selectedDevice.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                return;
            }
            // Serial and production date start blank; the subclass's dealAfterConnected fills
            // them.
            deviceModel = new DeviceModel();
            deviceModel.setDevice_type(getDeviceType());
            deviceModel.setMarket_type(getMarketType());
            String mac = selectedDevice.getDevice().getAddress();
            deviceModel.setMac(mac);
            deviceModel.setTag_name(selectedDevice.getName());
            deviceModel.setType_name(getTypeName());
            deviceModel.setProduction_date("");
            deviceModel.setSn("");
            dealAfterConnected(selectedDevice);
        }

        @Override
        public void onDeviceDisconnected(BleDevice device) {
            if (view == null) {
                return;
            }
            if (selectedDevice == null) {
                return;
            }
            if (!selectedDevice.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                return;
            }
            // Any disconnect of the selected device ends loading with a save error;
            // disconnectCount is 1 after the increment, so the check passes and each such
            // disconnect resets it and uploads logs.
            view.showLoading(false);
            view.showSaveError();
            disconnectCount++;
            if (disconnectCount < 1) {
                return;
            }
            disconnectCount = 0;
            syncDeviceData();

        }
    };
    /**
     * A tap only records the choice and shows the connecting state; connecting waits for
     * onNextStep.
     */
    private DeviceListAdapter.ItemClickListener adapterListener = new DeviceListAdapter.ItemClickListener<BleDevice>() {
        @Override
        public void onItemClick(int position, BleDevice item) {
            selectedDevice = item;
            view.showConnecting();
        }
    };

    protected abstract boolean shouldAutoConnect();

    protected abstract boolean matchesName(String lowerCase);

    protected abstract void dealAfterConnected(BleDevice device);

    protected abstract String getMarketType();

    protected abstract String getDeviceType();

    protected abstract String getTypeName();

    /**
     * Looks the MAC up upper-cased in the adapter's MAC-to-name map, so aa:bb:... is checked as
     * AA:BB:...; an empty map or empty MAC means not known.
     */
    private boolean isKnownDevice(BleDevice item) {
        ConcurrentHashMap map = adapter.getMacNameMap();
        if (map.size() > 0) {
            String mac = item.getDevice().getAddress();
            if (TextUtils.isEmpty(mac)) {
                return false;
            }
            mac = mac.toUpperCase();
            if (map.containsKey(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each attach starts an empty list and registers scanListener with the facade.
     */
    private void initScan() {
        deviceList = new ArrayList<>();
        BleManagerFacade.getInstance().addStepListener(scanListener);
    }

    /**
     * Before attachView the adapter is null and the model is dropped.
     */
    @Override
    public void addScaleModel(AddDeviceModel model) {
        DeviceListAdapter tempadapter = this.adapter;
        if (tempadapter != null) {
            tempadapter.setDeviceModel(model);
        }
    }

    /**
     * Needs attachView to have run, since deviceList and adapter are created there.
     */
    public void clearDevices() {
        stopScan();
        deviceList.clear();
        adapter.clearItems();
    }

    /**
     * Sorts by signal strength, strongest first: for RSSI -50 and -80, compare gives -80 - (-50) =
     * -30, so the -50 device comes first.
     */
    @Override
    public int compare(BleDevice o1, BleDevice o2) {
        return o2.getRssi() - o1.getRssi();
    }


    @Override
    public void detachView() {
        // Both listeners are unregistered before the list is cleared; view is nulled last, which
        // the scan and connect callbacks check.
        BleManagerFacade.getInstance().removeStepListener(scanListener);
        AbstractWatchDevice.removeBleListener(connectListener);
        clearDevices();
        view = null;
    }

    private class ScanListener implements DeviceScanListener {

        @Override
        public void onScanStart() {
            scanEnabled = true;
        }

        @Override
        public void onDeviceFound(BleDevice device) {
            if (view == null) {
                return;
            }
            // Filtering runs off the main thread; only a match posts back to main.
            HandlerUtils.postToBackground(new FindNewDeviceTask(device));
        }

        @Override
        public void onScanStop() {
            scanEnabled = false;
        }

        private class FindNewDeviceTask implements Runnable {

            private final BleDevice device;

            FindNewDeviceTask(BleDevice device) {
                this.device = device;
            }

            @Override
            public void run() {
                // A device passes only if its name is non-empty and not the text null, its trimmed
                // project equals getTypeName ignoring case, and matchesName accepts the
                // lower-cased trimmed name; a project of " City2 " matches CITY2.
                String name = device.getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                name = name.toLowerCase().trim();
                String targetName = device.getProject();
                if (TextUtils.isEmpty(targetName)) {
                    return;
                }
                targetName = targetName.trim();
                if (!targetName.equalsIgnoreCase(getTypeName())) {
                    return;
                }
                DebugLog.logError(tag, "findNewDevice typeName=" + targetName);
                if (name.equals("null")) {
                    return;
                }
                if (matchesName(name)) {
                    // The list itself is only touched on the main thread.
                    HandlerUtils.postToMain(new UpdateDeviceListTask());
                }
            }

            /**
             * Posted to the main thread because it touches the list, the adapter and the view.
             */
            private class UpdateDeviceListTask implements Runnable {
                @Override
                public void run() {
                    if (view == null) {
                        return;
                    }
                    // A device already in the list, as judged by ScanListUtils, is not added
                    // twice.
                    if (ScanListUtils.containsBleDevice(deviceList, device)) {
                        return;
                    }
                    deviceList.add(device);
                    Collections.sort(deviceList, DeviceListPresenter.this);
                    adapter.setItems(deviceList);
                    view.refreshList(deviceList);

                    if (deviceList.size() == 1) {
                        selectedDevice = device;
                    } else {
                        selectedDevice = null;
                    }
                }
            }
        }

    }

    /**
     * Auto-connect presenters disconnect the current device first, and connectListener is
     * registered before the new device is built, set on DeviceManager and flagged, so its
     * callbacks are in place for that device.
     */
    public void startConnect(BleDevice device) {
        selectedDevice = device;
        DebugLog.logWarn("DeviceListpresenter", String.format("startConnect--->%s", device.getMac()));
        view.showLoading(true);
        if (shouldAutoConnect()) {
            DeviceUtils.disconnectCurrentDevice();
        }
        DebugLog.logMessage("Disconnect Debug", "startConnect");
        AbstractWatchDevice.addBleListener(connectListener);
        AbstractWatchDevice watchDevice = DeviceFactory.getDevice(device);
        DeviceManager.getInstance().setDevice(watchDevice);
        BleManagerFacade.getInstance().setLogEnabled(false);
        watchDevice.setFlags(true, true);
        connecting = true;
    }


    @Override
    public void onPause() {
        if (connecting) {
            DeviceUtils.reconnectCurrentDevice();
        }
    }

    /**
     * Scanning is stopped through the facade's stopLog; onRetry chains startLog2 after it.
     */
    @Override
    public void stopScan() {
        BleManagerFacade.getInstance().stopLog();
    }

    /**
     * Scanning stops even when nothing is selected; a device already in the adapter's map shows
     * the already-added message instead of connecting.
     */
    @Override
    public void onNextStep() {
        stopScan();
        if (selectedDevice == null) {
            return;
        }
        if (isKnownDevice(selectedDevice)) {
            view.showAlreadyAdded();
            return;
        }

        startConnect(selectedDevice);
    }


    /**
     * The view must be a DeviceListView or the cast throws; the adapter is created here and given
     * to the view with the tap listener.
     */
    @Override
    public void attachView(BaseView2 view) {
        this.view = (DeviceListView<BleDevice>) view;

        initScan();
        adapter = new DeviceListAdapter();
        adapter.setItemClickListener(adapterListener);
        this.view.setAdapter(adapter);
    }

    @Override
    public void onRetry() {
        stopScan();
        deviceList.clear();
        BleManagerFacade.getInstance().stopLog().startLog2();
    }

    /**
     * The zipped log upload needs storage permissions; the plain log upload always runs.
     */
    private void syncDeviceData() {
        if (AppUtils.hasAllPermissions(NoerdenApp.getContext(), AppUtils.getStoragePermissionNames())) {
            ZipLogUploadTask.getInstance().upload();
        }
        LogUploadTask.getInstance().uploadLog();
    }


}
