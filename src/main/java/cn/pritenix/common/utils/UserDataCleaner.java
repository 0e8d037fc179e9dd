/*
 * Wipes local user state. logout disconnects the current device, turns off BLE logging, stops
 * analytics and logs out the token. It then clears the preference stores, local database data, the
 * user and goal stores and the sync state. resetAllData clears account ids and deletes per-device
 * watch or scale data before that logout, and afterwards empties the cache directory. A single
 * lazily created instance serves all callers.
 */
package cn.pritenix.common.utils;

import app.events.AnalyticsManager;
import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.DataPrefs;
import app.prefs2.DevicePrefs;
import app.prefs2.UnitsSettings;
import app.prefs2.UserInfoPrefs;
import app.storage.UserEntityStore;
import app.storage.UserGoalStore;
import app.util.StoragePaths;
import app.util.TokenManager;
import cn.pritenix.NoerdenApp;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.storage.sync.SyncUtils;
import device.Callback2;
import device.core.DeviceManager;
import ble.manager.BleManagerFacade;

import java.io.File;
import java.util.List;

/**
 * 清除用户数据
 */
public class UserDataCleaner {
    private static UserDataCleaner instance;

    /**
     * Creation is synchronized on the class, so concurrent first calls share one instance.
     */
    public static UserDataCleaner getInstance() {
        synchronized (UserDataCleaner.class) {
            if (instance == null) {
                instance = new UserDataCleaner();
            }
        }

        return instance;
    }

    public void resetAllData() {
        // 1. 清除account-id
        AccountPrefs.clearAccountIds();

        // 2. 清除数据
        deleteDeviceData();

        // 3. Logout
        logout();

        // 4. delete cache files
        deleteCacheFiles();
    }

    public void logout() {
        // A disconnect failure is ignored, both through the empty callbacks and the caught
        // exception, so the steps below run whatever the disconnect outcome.
        if (DeviceManager.getInstance().getDevice() != null) {
            try {
                DeviceManager.getInstance().getDevice().disconnect(new Callback2<Boolean>() {
                    @Override
                    public void successfully(Boolean data) {
                    }

                    @Override
                    public void fail() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BleManagerFacade.getInstance().setLogEnabled(false);

        // Stop analytics
        AnalyticsManager.getInstance()
                .stop(AccountPrefs.getAccountId());

        // Logout
        TokenManager.getInstance().logout();

        // clear caches
        clearCaches();

        DBService.getInstance().clearLocalData();

        UserEntityStore.getInstance().deleteAll();
        UserGoalStore.getInstance().deleteAll();

        // Reset sync
        SyncUtils.getInstance().resetSync();
    }

    /**
     * Deletes only the direct children of the cache directory; File.delete removes files and empty
     * folders, so a non-empty subfolder remains. StoragePaths.init is then called again with the
     * app context.
     */
    private void deleteCacheFiles() {
        File cacheRoot = new File(StoragePaths.getCacheDirPath(NoerdenApp.getContext()));
        if (cacheRoot.exists() && cacheRoot.isDirectory()) {
            File[] children = cacheRoot.listFiles();
            for (File child : children) {
                child.delete();
            }
        }

        StoragePaths.init(NoerdenApp.getContext());
    }

    /**
     * Clears the preference stores for account info, data, devices, user profile, units and custom
     * flags.
     */
    private void clearCaches() {
        AccountPrefs.clearAccountInfo();
        DataPrefs.clearData();
        DevicePrefs.clearAll();
        UserInfoPrefs.clear();
        UnitsSettings.clearUnits();
        CustomPrefs.clearAll();
    }

    /**
     * 删除已经绑定的设备数据
     */
    private void deleteDeviceData() {
        // Only watch and scale devices have their data deleted by device id; other types are
        // skipped, and the device rows themselves are not deleted here.
        List<DeviceEntity> entityList = DBService.getInstance().queryAllDevice();
        // A null or empty device list leaves everything untouched.
        if (entityList != null) {
            int size = entityList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    DeviceEntity cur = entityList.get(i);
                    DeviceType type = DeviceUtils.getDeviceType(cur);
                    if (type == DeviceType.WATCH) {
                        DBService.getInstance().deleteWatchDataByDeviceId(cur.getDevice_id());
                    } else if (type == DeviceType.SCALE) {
                        DBService.getInstance().deleteScaleDataByDeviceId(cur.getDevice_id());
                    }
                }
            }
        }
    }
}
