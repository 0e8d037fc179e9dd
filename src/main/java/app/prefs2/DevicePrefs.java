/*
 * Persists the user's selected devices and per-device feature switches in the private "DeviceInfo"
 * SharedPreferences file. The selected devices are the current device, bottle, scale,
 * blood-pressure device, phone, last connected device and a separate BLE bottle. Device entities
 * are stored as fastjson strings and per-account device models as Gson strings, each written with
 * commit so the value is on disk when the setter returns. Several entities are also held in static
 * fields: setters update the field and the stored string together, and getters read storage only
 * while the field is null, then keep the parsed result. Clearing writes an empty string instead of
 * removing the key, and the getters treat an empty string as no device. Setting the current device
 * also records it as the last connected device, and clearing the current or bottle device drops
 * the last connected device when their MAC addresses match.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.PhoneEntity;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.smart.notifycomponent.NotifyService;

public class DevicePrefs {
    /**
     * In-memory copy of the stored "currentDevice" entry; null means not yet loaded or cleared, so
     * getCurrentDevice reads storage again.
     */
    private static DeviceEntity currentDevice;
    /**
     * Copy of "currentBottleDevice"; clearBottleDevice and getBleBottleDevice read this field
     * directly rather than through getBottleDevice, so they only see a value that has already been
     * set or loaded in this process.
     */
    private static DeviceEntity bottleDevice;
    private static PhoneEntity phone;
    private static DeviceEntity lastConnectDevice;

    /**
     * Bottle chosen for BLE use, kept apart from bottleDevice; when nothing usable is stored for
     * it, getBleBottleDevice falls back to bottleDevice.
     */
    private static DeviceEntity bleBottleDevice;

    /**
     * Updates the field and "currentBottleDevice", then stores a DeviceModel of the entity under
     * the current account's bottle model key. If serialization throws, an empty string is stored,
     * which later reads as no bottle.
     */
    public static void storeBottleDevice(DeviceEntity deviceEntity, boolean auto) {
        DevicePrefs.bottleDevice = deviceEntity;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String selectedBottleDeviceStoreString = "";
        try {
            selectedBottleDeviceStoreString = JSON.toJSONString(deviceEntity);
        } catch (Exception e) {

        }
        editor.putString("currentBottleDevice", selectedBottleDeviceStoreString);
        editor.commit();

        //保存本地mode
        DevicePrefs.saveBottleModel(AccountPrefs.getAccountId(), new DeviceModel(deviceEntity));
    }

    /**
     * The key carries the current account id, so each account keeps its own blood-pressure device;
     * there is no field copy, and getBpmDevice parses storage on every call.
     */
    public static void saveBpmDevice(DeviceBpmEntity deviceEntity) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String selectedScaleDeviceStoreString = "";
        try {
            selectedScaleDeviceStoreString = JSON.toJSONString(deviceEntity);
        } catch (Exception e) {

        }
        editor.putString("currentBpmDevice_" + AccountPrefs.getAccountId(), selectedScaleDeviceStoreString);
        editor.commit();
    }

    /**
     * Setting the current device also makes it the last connected device, so both keys are
     * written, each with its own commit.
     */
    public static void setCurrentDevice(DeviceEntity device) {
        DevicePrefs.currentDevice = device;
        setLastConnectDevice(device);
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String currentDeviceStoreString = "";
        try {
            currentDeviceStoreString = JSON.toJSONString(device);
        } catch (Exception e) {

        }
        editor.putString("currentDevice", currentDeviceStoreString);
        editor.commit();
    }

    public static void setPhone(PhoneEntity device) {
        DevicePrefs.phone = device;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String currentDeviceStoreString = "";
        try {
            currentDeviceStoreString = JSON.toJSONString(device);
        } catch (Exception e) {

        }
        editor.putString("currentPhone", currentDeviceStoreString);
        editor.commit();
    }

    /**
     * Unlike the bottle, the scale entity is not kept in a field, and getScaleDevice reads storage
     * each time. The model copy goes under "DEVICE_SCALE_CURRENT_" plus the account id, so account
     * "42" gives "DEVICE_SCALE_CURRENT_42".
     */
    public static void setScaleDevice(DeviceEntity deviceEntity) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String selectedScaleDeviceStoreString = "";
        try {
            selectedScaleDeviceStoreString = JSON.toJSONString(deviceEntity);
        } catch (Exception e) {

        }
        editor.putString("currentScaleDevice", selectedScaleDeviceStoreString);
        editor.commit();

        //保存本地mode
        DevicePrefs.saveScaleModel(AccountPrefs.getAccountId(), new DeviceModel(deviceEntity));
    }

    /**
     * Switches are keyed per device id; a null id yields the key "energy_null" through string
     * concatenation.
     */
    public static void setEnergyEnabled(String deviceId, boolean enable) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("energy_" + deviceId, enable);
        editor.commit();
    }

    public static void setIncomingEnabled(String deviceId, boolean enable) {
        // Updates NotifyService's static flag as well as storage, so the switch applies in the
        // running process without a reread.
        NotifyService.phoneSwitch = enable;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("inComing_" + deviceId, enable);
        editor.commit();
    }

    public static void setLastConnectDevice(DeviceEntity entity) {
        DevicePrefs.lastConnectDevice = entity;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String lastConnectEntityStoreString = "";
        try {
            lastConnectEntityStoreString = JSON.toJSONString(entity);
        } catch (Exception e) {

        }
        editor.putString("lastConnectEntity", lastConnectEntityStoreString);
        editor.commit();
    }

    public static void setMusicEnabled(String deviceId, boolean enable) {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("music_" + deviceId, enable);
        editor.commit();
    }

    /**
     * Nothing is written when the id is null or empty or the model is null, so a model is never
     * stored without an account id.
     */
    public static void saveScaleModel(String id, DeviceModel model) {
        try {
            if (id != null && !"".equals(id) && model != null) {
                Gson gs = new Gson();
                String jsonStr = gs.toJson(model, DeviceModel.class);
                String key = "DEVICE_SCALE_CURRENT_" + id;
                SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
                editor.putString(key, jsonStr);
                editor.commit();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The individual clear calls run first to reset the static fields, which clearing the file
     * alone would leave holding stale entities. The final clear then removes every key in
     * "DeviceInfo", including per-device switches and per-account models.
     */
    public static void clearAll() {
        clearCurrentDevice();
        clearScaleDevice();
        clearBottleDevice();
        clearBleBottleDevice();
        clearLastConnectDevice();
        clearBpmDevice();
        clearPhone();
        SharedPreferences.Editor sp = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE)
                .edit();
        sp.clear();
        sp.commit();
    }

    /**
     * An empty string is written instead of removing the key, matching how the other clear methods
     * mark absence.
     */
    public static void clearBottleModel(String id) {
        if (id != null && !"".equals(id)) {
            String key = "DEVICE_BOTTLE_CURRENT_" + id;
            SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
            editor.putString(key, "");
            editor.commit();
        }
    }

    /**
     * Resets the field and the stored entry together, so the next getBleBottleDevice call falls
     * back to the bottle device.
     */
    public static void clearBleBottleDevice() {
        bleBottleDevice = null;

        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("currentBleBottleDevice", "");
        editor.commit();
    }

    /**
     * The comparisons need bottleDevice, so they run before the field is set to null. The last
     * connected device is dropped only on a case-insensitive match with a non-empty bottle MAC,
     * and the BLE bottle only when the device ids match ignoring case.
     */
    public static void clearBottleDevice() {
        if (bottleDevice != null && lastConnectDevice != null) {
            String deviceMac = bottleDevice.getMac();
            String lastConnectMac = lastConnectDevice.getMac();
            if (!TextUtils.isEmpty(deviceMac)) {
                if (deviceMac.equalsIgnoreCase(lastConnectMac)) {
                    clearLastConnectDevice();
                }
            }
        }
        if (bottleDevice != null && bleBottleDevice != null
                && bottleDevice.getDevice_id().equalsIgnoreCase(bleBottleDevice.getDevice_id())) {
            // remove selected bottle from Ble
            clearBleBottleDevice();
        }
        DevicePrefs.bottleDevice = null;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("currentBottleDevice", "");
        editor.commit();
        clearBottleModel(AccountPrefs.getAccountId());
    }

    public static void clearBpmDevice() {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("currentBpmDevice_" + AccountPrefs.getAccountId(), "");
        editor.commit();
    }

    /**
     * Same rule as the bottle: the last connected device is dropped only when its MAC matches the
     * current device's, and the check runs before currentDevice is nulled.
     */
    public static void clearCurrentDevice() {
        if (currentDevice != null && lastConnectDevice != null) {
            String deviceMac = currentDevice.getMac();
            String lastConnectMac = lastConnectDevice.getMac();
            if (deviceMac != null && deviceMac.equalsIgnoreCase(lastConnectMac)) {
                clearLastConnectDevice();
            }
        }
        DevicePrefs.currentDevice = null;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("currentDevice", "");
        editor.commit();
    }

    public static void clearPhone() {
        DevicePrefs.phone = null;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("currentPhone", "");
        editor.commit();
    }

    /**
     * Clears the stored scale entry and the current account's scale model; there is no scale field
     * to reset.
     */
    public static void clearScaleDevice() {
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("currentScaleDevice", "");
        editor.commit();
        clearScaleModel(AccountPrefs.getAccountId());
    }

    public static void clearLastConnectDevice() {
        DevicePrefs.lastConnectDevice = null;
        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        editor.putString("lastConnectEntity", "");
        editor.commit();
    }

    public static void clearScaleModel(String id) {
        if (id != null && !"".equals(id)) {
            String key = "DEVICE_SCALE_CURRENT_" + id;
            SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
            editor.putString(key, "");
            editor.commit();
        }
    }

    /**
     * Returns the BLE bottle field, otherwise the stored one. If nothing usable is stored, the
     * current bottle is copied in and persisted as the BLE bottle, but only when bottleDevice is
     * already in memory with a non-empty MAC; otherwise null is returned.
     */
    public static DeviceEntity getBleBottleDevice() {
        if (bleBottleDevice == null) {
            String currentDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("currentBleBottleDevice", "");
            DeviceEntity deviceEntity = null;
            if (!TextUtils.isEmpty(currentDeviceStoreString)) {
                try {
                    deviceEntity = JSON.parseObject(currentDeviceStoreString, DeviceEntity.class);
                } catch (Exception e) {

                }
            }
            // A parse failure also lands here, so an unreadable stored string is replaced by the
            // bottle device when one is available.
            if (deviceEntity == null) {
                // get default bottleDevice
                if (bottleDevice != null && !TextUtils.isEmpty(bottleDevice.getMac())) {
                    setBleBottleDevice(bottleDevice);
                }
            } else {
                bleBottleDevice = deviceEntity;
            }
        }
        return bleBottleDevice;
    }

    /**
     * If parsing fails the field stays null, so each later call retries reading storage instead of
     * remembering the failure.
     */
    public static DeviceEntity getBottleDevice() {
        DeviceEntity deviceEntity = null;
        if (bottleDevice == null) {
            String currentDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("currentBottleDevice", "");
            if (TextUtils.isEmpty(currentDeviceStoreString)) {
                return null;
            }
            try {
                deviceEntity = JSON.parseObject(currentDeviceStoreString, DeviceEntity.class);
            } catch (Exception e) {

            }
            bottleDevice = deviceEntity;
        }
        return bottleDevice;
    }

    /**
     * Reads the current account's entry on every call; an empty entry or a parse failure returns
     * null.
     */
    public static DeviceBpmEntity getBpmDevice() {
        String currentDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("currentBpmDevice_" + AccountPrefs.getAccountId(), "");
        if (TextUtils.isEmpty(currentDeviceStoreString)) {
            return null;
        }
        DeviceBpmEntity deviceEntity = null;
        try {
            deviceEntity = JSON.parseObject(currentDeviceStoreString, DeviceBpmEntity.class);
        } catch (Exception e) {

        }
        return deviceEntity;
    }

    public static DeviceEntity getCurrentDevice() {
        DeviceEntity deviceEntity = null;
        if (currentDevice == null) {
            String currentDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("currentDevice", "");
            if (TextUtils.isEmpty(currentDeviceStoreString)) {
                return null;
            }
            try {
                deviceEntity = JSON.parseObject(currentDeviceStoreString, DeviceEntity.class);
            } catch (Exception e) {

            }
            currentDevice = deviceEntity;
        }
        return currentDevice;
    }

    /**
     * Loaded lazily like the current device: an empty entry returns null, and a failed parse
     * leaves the field null so the next call tries again.
     */
    public static PhoneEntity getPhone() {
        PhoneEntity entity = null;
        if (phone == null) {
            String currentDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("currentPhone", "");
            if (TextUtils.isEmpty(currentDeviceStoreString)) {
                return null;
            }
            try {
                entity = JSON.parseObject(currentDeviceStoreString, PhoneEntity.class);
            } catch (Exception e) {

            }
            phone = entity;
        }
        return phone;
    }

    public static DeviceEntity getScaleDevice() {
        String currentDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("currentScaleDevice", "");
        if (TextUtils.isEmpty(currentDeviceStoreString)) {
            return null;
        }
        DeviceEntity deviceEntity = null;
        try {
            deviceEntity = JSON.parseObject(currentDeviceStoreString, DeviceEntity.class);
        } catch (Exception e) {

        }
        return deviceEntity;
    }

    /**
     * Returns an empty string, never null, when no scale model is stored for the id or the model
     * has no device id.
     */
    public static String getScaleDeviceId(String id) {
        String deviceId = "";
        DeviceModel model = DevicePrefs.getScaleModel(id);
        if (model != null) {
            String modelDeviceId = model.getDevice_id();
            if (modelDeviceId != null) {
                deviceId = modelDeviceId;
            }
        }
        return deviceId;
    }

    /**
     * Defaults to false when no value was stored for the device.
     */
    public static boolean isEnergyEnabled(String deviceId) {
        return NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE)
                .getBoolean("energy_" + deviceId, false);
    }

    /**
     * Reading also overwrites NotifyService.phoneSwitch with the stored value, which defaults to
     * true, so each call re-syncs the notification flag with storage.
     */
    public static boolean isIncomingEnabled(String deviceId) {
        NotifyService.phoneSwitch = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE)
                .getBoolean("inComing_" + deviceId, true);
        return NotifyService.phoneSwitch;
    }

    /**
     * Loaded lazily; a cleared entry is an empty string and returns null without touching the
     * field.
     */
    public static DeviceEntity getLastConnectDevice() {
        if (lastConnectDevice == null) {
            String lastConnectDeviceStoreString = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString("lastConnectEntity", "");
            if (TextUtils.isEmpty(lastConnectDeviceStoreString)) {
                return null;
            }
            DeviceEntity lastEntity = null;
            try {
                lastEntity = JSON.parseObject(lastConnectDeviceStoreString, DeviceEntity.class);
            } catch (Exception e) {

            }
            lastConnectDevice = lastEntity;
        }
        return lastConnectDevice;
    }

    public static boolean isMusicEnabled(String deviceId) {
        return NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE)
                .getBoolean("music_" + deviceId, false);
    }

    /**
     * Returns null for a null or empty id and for a missing or cleared entry, since both read as
     * an empty string. Gson parse errors are caught and also give null.
     */
    public static DeviceModel getScaleModel(String id) {
        try {
            if (id != null && !"".equals(id)) {
                String key = "DEVICE_SCALE_CURRENT_" + id;
                String modeJson = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).getString(key, "");
                DeviceModel model = null;
                if (!"".equals(modeJson)) {
                    Gson gs = new Gson();
                    model = gs.fromJson(modeJson, DeviceModel.class);
                }
                return model;
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults to true when no value was stored for the device, unlike the energy and music
     * switches.
     */
    public static boolean isScaleUnitEnabled(String deviceId) {
        return NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE)
                .getBoolean("scaleUnit_" + deviceId, true);
    }

    /**
     * Same rules as saveScaleModel, but the key is "DEVICE_BOTTLE_CURRENT_" plus the id.
     */
    public static void saveBottleModel(String id, DeviceModel model) {
        try {
            if (id != null && !"".equals(id) && model != null) {
                Gson gs = new Gson();
                String jsonStr = gs.toJson(model, DeviceModel.class);
                String key = "DEVICE_BOTTLE_CURRENT_" + id;
                SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
                editor.putString(key, jsonStr);
                editor.commit();
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored separately from "currentBottleDevice", so clearing the bottle removes this entry only
     * when the two device ids match.
     */
    public static void setBleBottleDevice(DeviceEntity bleBottleDevice) {
        DevicePrefs.bleBottleDevice = bleBottleDevice;

        SharedPreferences.Editor editor = NoerdenApp.getContext().getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit();
        String bleBottle = "";
        try {
            bleBottle = JSON.toJSONString(bleBottleDevice);
        } catch (Exception e) {

        }
        editor.putString("currentBleBottleDevice", bleBottle);
        editor.commit();
    }

    /**
     * Takes the same path as storeBottleDevice, writing both the entity and the current account's
     * bottle model.
     */
    public static void setBottleDevice(DeviceEntity deviceEntity) {
        storeBottleDevice(deviceEntity, true);
    }
}
