/*
 * Performs the BLE firmware transfer after OtaPresenter has downloaded an update file.
 * upgradeFromFile picks one of three OTAMode builders from feature flags, and the current device's
 * startOta carries out the transfer. Start, progress, success and failure events come back through
 * a private listener registered on the current device at construction. The listener ignores events
 * whose device MAC differs from deviceModel and turns the rest into OtaView calls. release removes
 * the listener through BleManagerFacade and cancels the device. Subclasses supply the model code
 * and version strings.
 */
package app.ota2;

import android.content.Context;

import androidx.annotation.Nullable;

import app.config.VersionStore;
import app.prefs.FeatureFlags;

import ble.manager.BleManagerFacade;

import components.ComponentFlags;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.request.model.DeviceModel;

import com.sydalio.android.SydalioHelper;
import com.smart.otacomponent.OTAMode;
import com.smart.smartble.smartBle.BleDevice;

import device.core.DeviceManager;
import device.core.DeviceModels;

import app.fileio.FileUtil;

import app.ota.BleEventListener;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import net.lingala.zip4j.exception.ZipException;

public abstract class BleOtaPresenter extends OtaPresenter {

    /**
     * Whether an upgrade is running; written only through setOtaInProgress by the listener
     * callbacks.
     */
    private boolean otaInProgress = false;
    /**
     * One listener per presenter; the same instance is registered in the constructor and removed
     * in release.
     */
    private OtaBleListener bleListener = new OtaBleListener();

    public BleOtaPresenter(OtaView view, Context context, DeviceModel deviceModel) {
        super(view, context, deviceModel);
        // If there is no current device at construction, the listener is never registered and no
        // OTA events reach this presenter.
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().addOtaListener(bleListener);
        }
    }

    /**
     * Deletes every entry in the folder whose name lacks the lowercase .zip suffix, so older
     * extracted output does not mix with the new one. A null listing returns quietly, and an
     * IOException stops the loop after logging.
     */
    private void deleteNonZipFiles(File dirFile) {
        try {
            File[] files = dirFile.listFiles();
            if (null == files) {
                return;
            }
            for (File f : files) {
                String fname = f.getName();
                if (fname.endsWith(".zip")) {
                    continue;
                }
                FileUtil.delete(f);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The log flag lets progress callbacks update the state without writing a log line for every
     * step.
     */
    private void setOtaInProgress(boolean DoOta, boolean log) {
        if (log) {
            ToastUtils.logVerboseFormat("TAG_WATCH_SDK", "setOtaIng=%b", DoOta);
        }
        this.otaInProgress = DoOta;
    }

    private OTAMode buildMcuMode(File otaFile) {
        return new OTAMode(otaFile.getAbsolutePath(), OTAMode.Type.MCU);
    }

    /**
     * An ota type of "mcu" (any case) from the last server check sends the file as MCU firmware.
     * Otherwise, debug builds for Mate2 or Life2 use a bundled raw resource instead of the file.
     * All other cases send the file as BLE firmware.
     */
    private OTAMode buildRawMode(File otaFile) {
        if ("mcu".equalsIgnoreCase(updateResponse.getOta_type())) {
            return new OTAMode(otaFile.getAbsolutePath(), OTAMode.Type.MCU); // mcu 固件
        } else {
            if (ComponentFlags.DEBUG) {
                ToastUtils.showShortToast(context, "使用RAW升级");
                ToastUtils.logWarn("TAG_WATCH_SDK", "使用RAW升级!!!!!!");
                if (DeviceModels.isMate2()) {
                    ToastUtils.logWarn("TAG_WATCH_SDK", "使用RAW升级MATE2!!!!!!");
                    return new OTAMode(R.raw.mate2_dfu_v26_20181126, OTAMode.Type.BLE);
                } else if (DeviceModels.isLife2()) {
                    ToastUtils.logWarn("TAG_WATCH_SDK", "使用RAW升级LIFE2!!!!!!");
                    return new OTAMode(R.raw.life2_dfu_v26_20181123, OTAMode.Type.BLE);
                }
            }

            return new OTAMode(otaFile.getAbsolutePath(), OTAMode.Type.BLE);
        }
    }

    /**
     * Clears other files next to the zip, extracts it in place, then searches that folder for the
     * one holding a .bin image. The resulting OTAMode points at that folder, not at a file. When
     * no .bin is found, a ZipException is thrown, which upgradeFromFile reports as an unzip
     * failure.
     */
    private OTAMode buildZipMode(File otaFile) throws ZipException {
        // 1. 删除非zip文件
        File phoneFile = otaFile.getParentFile();
        deleteNonZipFiles(phoneFile);

        // 2. 解压缩
        new ZipFile(otaFile).extractAll(otaFile.getParent());

        // 3. 遍历文件夹
        File extractDir = otaFile.getParentFile();
        String targetDir = findBinDirectory(extractDir);
        if (targetDir == null) {
            throw new ZipException("Check filename and others");
        }
        return new OTAMode(targetDir, OTAMode.Type.MCU);
    }

    @Nullable
    private static String findBinDirectory(File dir) {
        File[] files = dir.listFiles();
        String result = null;
        if (null == files) {
            return null;
        }

        for (File f : files) {
            if (f.isFile() && (f.getName().endsWith(".bin") || f.getName().endsWith(".BIN"))) {
                return f.getParent();
            } else if (f.isDirectory()) {
                String binDirectory = findBinDirectory(f);
                if (null != binDirectory) {
                    result = binDirectory;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void release() {
        // The listener is removed through BleManagerFacade, then the current device, if any, is
        // cancelled.
        super.release();
        BleManagerFacade.getInstance().removeOtaListener(bleListener);
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().cancel();
        }
    }

    @Override
    protected boolean isDeviceConnected() {
        // With a deviceModel, the check uses its MAC; otherwise it uses the manager's current
        // connection. Either failure shows the connect-first toast.
        if (deviceModel != null) {
            if (!DeviceUtils.isConnectedDevice(deviceModel.getMac())) {
                view.showToast(SydalioHelper.getString(context, R.string.acty_setting_connect_device_first));
                return false;
            }
        } else {
            if (!DeviceManager.getInstance().isDeviceConnected()) {
                view.showToast(SydalioHelper.getString(context, R.string.acty_setting_connect_device_first));
                return false;
            }
        }

        // Returns false, with no message, when a device is present and connected now and the
        // auto-update, metric units and sync flags are all off.
        if (DeviceManager.getInstance().getDevice() != null &&
                !FeatureFlags.isAutoUpdateEnabled() && !FeatureFlags.isMetricUnits() && !FeatureFlags.isSyncEnabled()
                && DeviceManager.getInstance().getDevice().isConnectedNow()) {
            return false;
        }

        return true;
    }

    @Override
    protected void upgradeFromFile(File otaFile) {
        // The connection is checked again at upgrade time; if it is lost, a warning is shown and
        // no OTA starts.
        if (!DeviceManager.getInstance().isDeviceConnected()) {
            view.showWarning(SydalioHelper.getString(context, R.string.acty_setting_watch_had_disconnected));
            return;
        }

        try {
            OTAMode oTAMode;
            // Flag order decides the mode: metric units or auto-update picks the raw builder, else
            // sync or cloud backup picks MCU, else the zip is unpacked.
            if (FeatureFlags.isMetricUnits() || FeatureFlags.isAutoUpdateEnabled()) {
                oTAMode = buildRawMode(otaFile);
            } else if (FeatureFlags.isSyncEnabled() || FeatureFlags.isCloudBackupEnabled()) {
                oTAMode = buildMcuMode(otaFile);
            } else {
                oTAMode = buildZipMode(otaFile);
            }

            // BLE logging is turned on before starting; if the device is gone by now, the mode is
            // built but no OTA starts.
            BleManagerFacade.getInstance().setLogEnabled(true);
            if (DeviceManager.getInstance().getDevice() != null) {
                DeviceManager.getInstance().getDevice().startOta(this.context, oTAMode);
            }
        } catch (ZipException e) {
            e.printStackTrace();
            view.showFailure(SydalioHelper.getString(context, R.string.txt_unzip_fail) + "[501]");
        }
    }

    @Override
    protected String getProductionDate() {
        if (null != deviceModel) {
            return deviceModel.getProduction_date();
        } else {
            return new VersionStore(context).getProductionDate();
        }
    }

    /**
     * Events match only when deviceModel exists and its MAC equals the event device's address,
     * ignoring case. With no deviceModel, every event is ignored until checkForUpdate sets one.
     */
    protected boolean isSameDevice(BleDevice bleDevice) {
        if (bleDevice == null || null == bleDevice.getDevice()) {
            return false;
        }
        if (deviceModel != null) {
            if (!deviceModel.getMac().equalsIgnoreCase(bleDevice.getDevice().getAddress())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Per-run reporting state: successReported and failedReported make each outcome show once,
     * upgrading marks a run in progress, and lastProgress suppresses repeated progress values.
     */
    private class OtaBleListener implements BleEventListener {
        private final Object lock = new Object();
        private volatile boolean failedReported = false;
        private volatile boolean upgrading = false;
        private volatile boolean successReported = false;

        private int lastProgress = -1;

        @Override
        public void onOtaSuccess(BleDevice bleDevice, int code) {
            if (!isSameDevice(bleDevice)) {
                return;
            }
            // Checked again under the lock, so two concurrent success events show the success
            // message only once.
            if (!successReported) {
                synchronized (lock) {
                    if (!successReported) {
                        successReported = true;
                        view.showUpgradeSuccess(SydalioHelper.getString(context, R.string.acty_setting_ota_written_successed_tip),
                                getModelCode());
                    }
                }
            }
            setOtaInProgress(false, true);
            upgrading = false;
        }

        @Override
        public void onOtaStart(BleDevice bleDevice) {
            if (!isSameDevice(bleDevice)) {
                return;
            }

            // Only the first start event of a run resets the flags and notifies the view; repeated
            // start events while upgrading are ignored.
            if (!upgrading) {
                setOtaInProgress(true, true);
                upgrading = true;
                successReported = false;
                failedReported = false;
                lastProgress = -1;
                view.onUpgradeStart();
            }
        }

        @Override
        public void onOtaPrepare(BleDevice bleDevice) {
            if (!isSameDevice(bleDevice)) {
                return;
            }

            // Clearing upgrading here lets the next onOtaStart reset the run state and call
            // onUpgradeStart again.
            failedReported = false;
            upgrading = false;
            setOtaInProgress(true, true);

        }

        @Override
        public void onOtaFail(BleDevice bleDevice, int code, String message) {
            if (!isSameDevice(bleDevice)) {
                return;
            }

            // Only the first failure since the last start or prepare warns the user; the device's
            // code and message are not shown.
            if (!failedReported) {
                failedReported = true;
                String msg = String.format(Locale.getDefault(), "%s", SydalioHelper.getString(context, R.string.txt_upgrade_fail_error1));
                view.showWarning(msg);
            }

            setOtaInProgress(false, true);
            upgrading = false;
        }

        @Override
        public void onOtaProgress(BleDevice bleDevice, int total, int progress) {
            if (!isSameDevice(bleDevice)) {
                return;
            }

            setOtaInProgress(true, false);

            // Deduplication compares raw progress, so different raw values that round to the same
            // percentage still reach the view.
            if (lastProgress != progress) {
                lastProgress = progress;
                // Float math truncated to int: 37 of 120 gives 30.83, so 30. A total of 0 does not
                // throw; 0 of 0 yields 0, and a positive progress yields Integer.MAX_VALUE.
                int value = (int) (progress * 1f / (total * 1f) * 100);
                view.updateUpgradeProgress(value);
            }
        }
    }
}
