/*
 * Builds and sends the device-management calls: each static method packs its arguments into an
 * OkHttp form body and passes it, with an endpoint name and the caller's HttpCallback, to
 * ApiRequest.send or ApiRequest.sendWithRetry. The class keeps no state; every method reads
 * LanguageConfig.language at call time and tags the body with platform "android", so a language
 * change affects only requests built afterwards. Required fields are added unconditionally.
 * Optional ones are added only when TextUtils.isEmpty reports them non-null and non-empty, so a
 * blank value is left out rather than sent as an empty string. Results reach the caller only
 * through the callback.
 */
package cn.pritenix.request;

import android.text.TextUtils;

import cn.pritenix.request.model.DeviceModel;

import okhttp3.FormBody;

import app.http.HttpCallback;
import app.http.ApiRequest;
import app.http.LanguageConfig;

public class DeviceRequest {

    /**
     * Registers a bottle device. account_id, market_type and tag_name are always sent; type_name,
     * mac, color and version are each optional. For example, a model with only mac set sends mac
     * but has no type_name key at all.
     */
    public static void addDeviceOfBottle(String accountId, DeviceModel deviceModel, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("market_type", deviceModel.getMarket_type()).add("tag_name", deviceModel.getTag_name());
        String type_name = deviceModel.getType_name();
        if (!TextUtils.isEmpty(type_name)) {
            builder.add("type_name", type_name);
        }
        String mac = deviceModel.getMac();
        if (!TextUtils.isEmpty(mac)) {
            builder.add("mac", mac);
        }
        String color = deviceModel.getColor();
        if (!TextUtils.isEmpty(color)) {
            builder.add("color", color);
        }
        String version = deviceModel.getVersion();
        if (!TextUtils.isEmpty(version)) {
            builder.add("version", version);
        }
        builder.add("language", LanguageConfig.language);
        builder.add("platform", "android");
        ApiRequest.send("add_device_of_bottle", builder.build(), httpCallback);
    }

    /**
     * Takes plain strings rather than a DeviceModel. Unlike addDeviceOfBottle, mac is always added
     * here, so the caller must supply it.
     */
    public static void addDeviceOfBpm(String accountId, String marketType, String tagName, String mac, HttpCallback httpCallback) {
        ApiRequest.send("add_device_of_bpm", new FormBody.Builder().add("account_id", accountId).add("market_type", marketType).add("tag_name", tagName).add("mac", mac).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    /**
     * type_name, market_type and tag_name come straight from the model with no empty check; color
     * is the only optional field.
     */
    public static void addDeviceOfIntimate(String accountId, DeviceModel deviceModel, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("type_name", deviceModel.getType_name()).add("market_type", deviceModel.getMarket_type()).add("tag_name", deviceModel.getTag_name());
        String color = deviceModel.getColor();
        if (!TextUtils.isEmpty(color)) {
            builder.add("color", color);
        }
        builder.add("language", LanguageConfig.language);
        builder.add("platform", "android");
        ApiRequest.send("add_device_of_intimate_device", builder.build(), httpCallback);
    }

    public static void addDeviceOfPhone(String accountId, String identify, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account_id", accountId);
        builder.add("identify", identify);
        builder.add("language", LanguageConfig.language);
        builder.add("platform", "android");
        ApiRequest.send("add_device_of_phone", builder.build(), httpCallback);
    }

    /**
     * Same endpoint and body as addDeviceOfPhone, but dispatched through ApiRequest.sendWithRetry
     * with the caller's timeout. The two methods differ only in that call, so keep their field
     * lists in step when either changes.
     */
    public static void addDeviceOfPhoneTimeOut(String accountId, String identify, HttpCallback httpCallback, int timeout) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account_id", accountId);
        builder.add("identify", identify);
        builder.add("language", LanguageConfig.language);
        builder.add("platform", "android");
        ApiRequest.sendWithRetry("add_device_of_phone", builder.build(), httpCallback, timeout);
    }

    /**
     * type_name, market_type and tag_name are required, while color and mac are optional and left
     * out when null or empty.
     */
    public static void addDeviceOfScale(String accountId, DeviceModel deviceModel, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("type_name", deviceModel.getType_name()).add("market_type", deviceModel.getMarket_type()).add("tag_name", deviceModel.getTag_name());
        String color = deviceModel.getColor();
        if (!TextUtils.isEmpty(color)) {
            builder.add("color", color);
        }
        String mac = deviceModel.getMac();
        if (!TextUtils.isEmpty(mac)) {
            builder.add("mac", mac);
        }
        builder.add("language", LanguageConfig.language);
        builder.add("platform", "android");
        ApiRequest.send("add_device_of_scale", builder.build(), httpCallback);
    }

    /**
     * Unlike the other add methods, sn and mac are mandatory here. production_date, version, mcu,
     * ble and color are each sent only when present.
     */
    public static void addDeviceOfWatch(String accountId, DeviceModel deviceModel, HttpCallback httpCallback) {
        // getMac() is dereferenced for toLowerCase, so a null mac throws NullPointerException
        // before any request is sent. A value such as "AA:BB:CC" goes out as "aa:bb:cc", using the
        // default locale.
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("market_type", deviceModel.getMarket_type()).add("type_name", deviceModel.getType_name()).add("sn", deviceModel.getSn()).add("mac", deviceModel.getMac().toLowerCase()).add("tag_name", deviceModel.getTag_name()).add("language", LanguageConfig.language).add("platform", "android");
        String production_date = deviceModel.getProduction_date();
        if (!TextUtils.isEmpty(production_date)) {
            builder.add("production_date", production_date);
        }
        String version = deviceModel.getVersion();
        if (!TextUtils.isEmpty(version)) {
            builder.add("version", version);
        }
        // The model's MCU and BLE versions travel under the short keys mcu and ble, the same keys
        // getWatchOtaInfo and updateWatchInfo use.
        String mcuVersion = deviceModel.getMcuVersion();
        if (!TextUtils.isEmpty(mcuVersion)) {
            builder.add("mcu", mcuVersion);
        }
        String bleVersion = deviceModel.getBleVersion();
        if (!TextUtils.isEmpty(bleVersion)) {
            builder.add("ble", bleVersion);
        }
        String color = deviceModel.getColor();
        if (!TextUtils.isEmpty(color)) {
            builder.add("color", color);
        }
        ApiRequest.send("add_device_of_watch", builder.build(), httpCallback);
    }

    /**
     * Both device_id and the caller's device_type string are sent. updateCurrentDevice sends the
     * same pair.
     */
    public static void deleteDevice(String accountId, String deviceId, String deviceType, HttpCallback httpCallback) {
        ApiRequest.send("delete_device", new FormBody.Builder().add("account_id", accountId).add("device_id", deviceId).add("device_type", deviceType).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    public static void getDeviceTypeList(String accountId, HttpCallback httpCallback) {
        ApiRequest.send("get_device_type_list", new FormBody.Builder().add("account_id", accountId).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    /**
     * The endpoint is get_existed_device_list. getExistDeviceListTimeOut sends an identical body
     * through sendWithRetry with a timeout.
     */
    public static void getExistDeviceList(String accountId, HttpCallback httpCallback) {
        ApiRequest.send("get_existed_device_list", new FormBody.Builder().add("account_id", accountId).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    public static void getExistDeviceListTimeOut(String accountId, HttpCallback httpCallback, int timeout) {
        ApiRequest.sendWithRetry("get_existed_device_list", new FormBody.Builder().add("account_id", accountId).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback, timeout);
    }

    /**
     * Only type_name is required. Each version field and the production date is added only when
     * non-empty, so passing null for all four sends just language, platform, account_id and
     * type_name.
     */
    public static void getWatchOtaInfo(String accountId, String typeName, String version, String mcuVersion, String bleVersion, String productionDate, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("language", LanguageConfig.language).add("platform", "android").add("account_id", accountId).add("type_name", typeName);
        if (!TextUtils.isEmpty(version)) {
            builder.add("version", version);
        }
        if (!TextUtils.isEmpty(mcuVersion)) {
            builder.add("mcu", mcuVersion);
        }
        if (!TextUtils.isEmpty(bleVersion)) {
            builder.add("ble", bleVersion);
        }
        if (!TextUtils.isEmpty(productionDate)) {
            builder.add("production_date", productionDate);
        }
        ApiRequest.send("get_ota_info", builder.build(), httpCallback);
    }

    /**
     * device_id comes from the model, but tagName is a separate argument. Both tagName and the
     * model's version are skipped when empty, so an empty tagName leaves tag_name out of the body
     * entirely.
     */
    public static void updateBottleInfo(String accountId, DeviceModel deviceModel, String tagName, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("device_id", deviceModel.getDevice_id()).add("language", LanguageConfig.language).add("platform", "android");
        if (!TextUtils.isEmpty(tagName)) {
            builder.add("tag_name", tagName);
        }
        String version = deviceModel.getVersion();
        if (!TextUtils.isEmpty(version)) {
            builder.add("version", version);
        }
        ApiRequest.send("update_bottle_info", builder.build(), httpCallback);
    }

    /**
     * Unlike updateBottleInfo, tag_name here is always sent, even when empty.
     */
    public static void updateBpmInfo(String accountId, String deviceId, String tagName, HttpCallback httpCallback) {
        ApiRequest.send("update_bpm_info", new FormBody.Builder().add("account_id", accountId).add("device_id", deviceId).add("tag_name", tagName).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    public static void updateCurrentDevice(String accountId, String deviceId, String deviceType, HttpCallback httpCallback) {
        ApiRequest.send("update_current_device", new FormBody.Builder().add("account_id", accountId).add("device_id", deviceId).add("device_type", deviceType).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    /**
     * Only tag_name is optional here; no version fields are read from the model.
     */
    public static void updateIntimateInfo(String accountId, DeviceModel deviceModel, String tagName, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("device_id", deviceModel.getDevice_id()).add("language", LanguageConfig.language).add("platform", "android");
        if (!TextUtils.isEmpty(tagName)) {
            builder.add("tag_name", tagName);
        }
        ApiRequest.send("update_intimate_device_info", builder.build(), httpCallback);
    }

    public static void updateScaleInfo(String accountId, String deviceId, String tagName, HttpCallback httpCallback) {
        ApiRequest.send("update_scale_info", new FormBody.Builder().add("account_id", accountId).add("device_id", deviceId).add("tag_name", tagName).add("language", LanguageConfig.language).add("platform", "android").build(), httpCallback);
    }

    /**
     * Identifies the scale by mac instead of device_id, unlike the other update methods.
     */
    public static void updateScaleZone(String accountId, String mac, String zone, HttpCallback httpCallback) {
        ApiRequest.send("update_scale_zone", new FormBody.Builder().add("language", LanguageConfig.language).add("platform", "android").add("account_id", accountId).add("mac", mac).add("zone", zone).build(), httpCallback);
    }

    /**
     * Reuses addDeviceOfWatch's optional fields but identifies the watch by the model's device_id;
     * neither mac nor sn is sent.
     */
    public static void updateWatchInfo(String accountId, DeviceModel deviceModel, String tagName, HttpCallback httpCallback) {
        FormBody.Builder builder = new FormBody.Builder().add("account_id", accountId).add("device_id", deviceModel.getDevice_id()).add("language", LanguageConfig.language).add("platform", "android");
        if (!TextUtils.isEmpty(tagName)) {
            builder.add("tag_name", tagName);
        }
        String version = deviceModel.getVersion();
        if (!TextUtils.isEmpty(version)) {
            builder.add("version", version);
        }
        String mcuVersion = deviceModel.getMcuVersion();
        if (!TextUtils.isEmpty(mcuVersion)) {
            builder.add("mcu", mcuVersion);
        }
        String bleVersion = deviceModel.getBleVersion();
        if (!TextUtils.isEmpty(bleVersion)) {
            builder.add("ble", bleVersion);
        }
        String production_date = deviceModel.getProduction_date();
        if (!TextUtils.isEmpty(production_date)) {
            builder.add("production_date", production_date);
        }
        ApiRequest.send("update_watch_info", builder.build(), httpCallback);
    }
}
