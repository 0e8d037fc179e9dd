/*
 * Static and singleton helpers that classify paired devices from their type strings, look up
 * stored devices and ids through DBService and DevicePrefs, map color codes to drawables,
 * normalize version strings, and start or check the Bluetooth connection of the current device.
 * Most predicates call getDeviceTypeName, which maps a device_type plus type_name pair to a
 * DeviceTypeName, and then test the result against a few constants. The instance methods keep
 * lookup tables on the singleton from getInstance, each built on first use. connectDevice writes
 * the chosen MAC and type into PrefsStore, builds a device with DeviceFactory and registers it
 * with DeviceManager, and the connection checks later compare against both. phoneDeviceIds is
 * static state filled by updatePhoneDeviceIds and read by isUnknownDeviceId, so the update has to
 * run first for that check to see any phone ids.
 */
package cn.pritenix.common.utils;

import android.text.TextUtils;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.IDeviceModel;
import cn.pritenix.request.model.PhoneEntity;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.smart.smartble.smartBle.BleDevice;

import ble.manager.BleManagerFacade;
import app.callback3.SimpleCallback;
import device.AbstractWatchDevice;
import device.DeviceFactory;
import device.core.BluetoothState;
import device.core.DeviceManager;
import device.core.PrefsStore;
import app.prefs2.DevicePrefs;
import app.util.EnvConfig;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Most members are static; the lookup tables and the sort comparator are instance members, so
 * callers reach them through getInstance.
 */
public class DeviceUtils {

    /**
     * Device ids of the account's phones, replaced by updatePhoneDeviceIds. It stays null until
     * that method receives a non-empty list, and isUnknownDeviceId treats null or empty as having
     * no phone list yet.
     */
    private static Set<String> phoneDeviceIds;
    /**
     * Created by the first getInstance call and then reused, so the lazily built tables below are
     * built once per process.
     */
    private static DeviceUtils instance;

    /**
     * Picks a slot by which hardcoded code list holds the argument: 480 for a code in getLizIds,
     * 500 for one in getLizPlusIds, 350 for anything else, including null. The argument is
     * compared with color codes, e.g. "PNC-0002" gives 500, and "PND-0100" gives 350 because it is
     * in neither list.
     */
    public int getColorSlot(String deviceId) {
        if (getLizIds().contains(deviceId)) {
            return 480;
        } else if (getLizPlusIds().contains(deviceId)) {
            return 500;
        } else {
            return 350;
        }
    }

    /**
     * Reads the color of the bottle device in DevicePrefs and tries the BLE bottle device only
     * when no bottle device is stored. If a bottle device exists with an empty color there is no
     * fallback, and an absent or empty color returns 480, the value a code from getLizIds also
     * gets.
     */
    public int getCurrentColorSlot() {
        String color = null;
        DeviceEntity entity = DevicePrefs.getBottleDevice();
        if (entity != null) {
            color = entity.getColor();
        } else {
            DeviceEntity bleEntity = DevicePrefs.getBleBottleDevice();
            if (bleEntity != null) {
                color = bleEntity.getColor();
            }
        }

        if (TextUtils.isEmpty(color)) {
            return 480;
        }

        return getColorSlot(color);
    }

    /**
     * Resolves a drawable for a device model in two steps: an exact color-code hit in
     * getColorResMap wins, otherwise a per-model default is chosen from the DeviceTypeName. A null
     * model, or a model with neither a known code nor a listed type, returns -1.
     */
    public int getColorResId(IDeviceModel deviceModel) {
        if (deviceModel == null) {
            return -1;
        }

        int resId = -1;
        String color = deviceModel.getColor();
        DeviceTypeName deviceTypeName = getDeviceTypeName(deviceModel);
        if (!TextUtils.isEmpty(color)) {
            resId = getColorResIdForCode(color);
        }

        // Fallback by model, e.g. a watch with type_name "P3014" whose color code is unmapped maps
        // to WATCH_M01 and gets ic_watch_mate_plus. UNKNOW, WATCH_CITY2 and any other unlisted
        // constant reach default and keep -1.
        if (resId == -1) {
            switch (deviceTypeName) {
                case WATCH_C03:
                    resId = R.drawable.ic_watch_life_plus;
                    break;
                case WATCH_M01:
                    resId = R.drawable.ic_watch_mate_plus;
                    break;
                case WATCH_C06:
                    resId = R.drawable.ic_watch_city;
                    break;
                case WATCH_LIFE2:
                case WATCH_LIFE2_PLUS:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_watch_life2_black;
                    break;
                case WATCH_MATE2:
                case WATCH_MATE2_PLUS:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_watch_mate2_black;
                    break;
                case SCALE_MINIMI:
                case SCALE_MINIMI_P1:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_minimi_black;
                    break;
                case SCALE_VITA:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_vita_black;
                    break;
                case SCALE_SENSORI:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_sensori_black;
                    break;
                case SCALE_SENSORI_P1:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_sensori_plus_black;
                    break;
                case SCALE_KILI:
                    resId = R.drawable.ic_kili_white;
                    break;
                case BPM_ZERO:
                    resId = R.drawable.ic_device_bpm_zero;
                    break;
                case BOTTLE_LIZ:
                case BOTTLE_LIZ_PLUS:
                    // 目前不知道真实的颜色
                    resId = R.drawable.ic_liz_black;
                    break;
                case INTIMATE_GLOW:
                    resId = R.drawable.ic_glow_white;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * Exact, case-sensitive key lookup in the code table. A null or unlisted code returns -1,
     * which getColorResId takes as a signal to use its per-model fallback.
     */
    public int getColorResIdForCode(String code) {
        HashMap<String, Integer> map = getColorResMap();
        if (map.containsKey(code)) {
            return map.get(code).intValue();
        }
        return -1;
    }

    /**
     * Filled on first use by getColorResMap and then reused; nothing in this class clears it.
     */
    private HashMap<String, Integer> colorResMap;

    /**
     * Rebuilt only while null or empty, so in practice the table is filled once per singleton.
     * Several codes share one drawable, e.g. PNS-0001 and PNS-0401 both give ic_minimi_black, and
     * the 0100 to 0102 codes of both the PND and PNC families map to the same three small images.
     */
    private HashMap<String, Integer> getColorResMap() {
        if (colorResMap == null || colorResMap.isEmpty()) {
            colorResMap = new HashMap<>();

            colorResMap.put("PNW-0404", R.drawable.ic_watch_life2_red);
            colorResMap.put("PNW-0400", R.drawable.ic_watch_life2_navy_blue);
            colorResMap.put("PNW-0401", R.drawable.ic_watch_life2_blue);
            colorResMap.put("PNW-0403", R.drawable.ic_watch_life2_black);
            colorResMap.put("PNW-0402", R.drawable.ic_watch_life2_white);

            colorResMap.put("PNW-0500", R.drawable.ic_watch_life2_plus_black);
            colorResMap.put("PNW-0501", R.drawable.ic_watch_life2_plus_white);

            colorResMap.put("PNW-0700", R.drawable.ic_watch_mate2_black);
            colorResMap.put("PNW-0701", R.drawable.ic_watch_mate2_white);

            colorResMap.put("PNW-0600", R.drawable.ic_watch_mate2_plus_black);
            colorResMap.put("PNW-0602", R.drawable.ic_watch_mate2_plus_brown);

            colorResMap.put("PNW-0900", R.drawable.ic_watch_city);

            colorResMap.put("PNS-0001", R.drawable.ic_minimi_black);
            colorResMap.put("PNS-0002", R.drawable.ic_minimi_white);
            colorResMap.put("PNS-0003", R.drawable.ic_minimi_pns_0003);
            colorResMap.put("PNS-0004", R.drawable.ic_minimi_pns_0004);

            colorResMap.put("PNS-0401", R.drawable.ic_minimi_black);
            colorResMap.put("PNS-0402", R.drawable.ic_minimi_white);

            colorResMap.put("PNS-0601", R.drawable.ic_vita_black);
            colorResMap.put("PNS-0602", R.drawable.ic_vita_white);

            colorResMap.put("PNS-0201", R.drawable.ic_sensori_black);
            colorResMap.put("PNS-0202", R.drawable.ic_sensori_white);

            colorResMap.put("PNS-0501", R.drawable.ic_sensori_plus_black);
            colorResMap.put("PNS-0502", R.drawable.ic_sensori_plus_white);

            colorResMap.put("PNS-0302", R.drawable.ic_kili_white);

            colorResMap.put("PND-0000", R.drawable.ic_liz_black);
            colorResMap.put("PND-0001", R.drawable.ic_liz_white);
            colorResMap.put("PND-0002", R.drawable.ic_liz_red);

            colorResMap.put("PND-0100", R.drawable.ic_liz_small_white);  // 新水机
            colorResMap.put("PND-0101", R.drawable.ic_liz_small_blue);  // 新水机
            colorResMap.put("PND-0102", R.drawable.ic_liz_small_pink);  // 新水机

            colorResMap.put("PNC-0000", R.drawable.ic_liz_plus_black);
            colorResMap.put("PNC-0001", R.drawable.ic_liz_plus_white);
            colorResMap.put("PNC-0002", R.drawable.ic_liz_plus_pink);
            colorResMap.put("PNC-0003", R.drawable.ic_liz_plus_blue);
            colorResMap.put("PNC-0004", R.drawable.ic_liz_plus_grey);

            colorResMap.put("PNC-0100", R.drawable.ic_liz_small_white);  // 新水机
            colorResMap.put("PNC-0101", R.drawable.ic_liz_small_blue);  // 新水机
            colorResMap.put("PNC-0102", R.drawable.ic_liz_small_pink);  // 新水机

            colorResMap.put("GLO-0000", R.drawable.ic_glow_purple);
            colorResMap.put("GLO-0001", R.drawable.ic_glow_white);
        }
        return colorResMap;
    }

    /**
     * The null check and creation run inside a lock on the class, so concurrent first calls still
     * create only one instance; the returned reference is the one set inside the block.
     */
    public static DeviceUtils getInstance() {
        synchronized (DeviceUtils.class) {
            if (instance == null) {
                instance = new DeviceUtils();
            }
        }
        return instance;
    }

    /**
     * Evaluates left to right and stops at the first true result, so the later database queries
     * run only while the earlier categories have no devices.
     */
    public static boolean hasAnyDevice() {
        return hasWatchEntity() || hasScaleDevice() || hasBpmDevice() || hasBottleDevice() || hasIntimateDevice();
    }

    /**
     * True when at least one stored device has device_type watch; a null result from the query
     * counts as none.
     */
    public static boolean hasWatchEntity() {
        List<DeviceEntity> deviceEntities = getWatchDevices();
        return deviceEntities != null && !deviceEntities.isEmpty();
    }

    /**
     * Returns true at the first stored scale that maps to SCALE_MINIMI_P1 or SCALE_SENSORI_P1. A
     * scale maps to SCALE_MINIMI_P1 when either its type_name or its market_type is minimi_plus,
     * ignoring case.
     */
    public static boolean hasMinimiOrSensoriP1Scale() {
        List<DeviceEntity> deviceEntities = getScaleDevices();
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return false;
        }
        for (DeviceEntity entity : deviceEntities) {
            DeviceTypeName deviceTypeName = getDeviceTypeName(entity);
            if (DeviceTypeName.SCALE_MINIMI_P1 == deviceTypeName || DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasMinimiOrSensoriP1Scale, this checks raw type_name strings only, so a scale marked
     * minimi_plus only in market_type counts there but not here. Both the null and the empty list
     * that getMinimiAndSensoriPlusDevices can return give false.
     */
    public static boolean hasMinimiOrSensoriPlusScale(){
        List<DeviceEntity> entityList = getMinimiAndSensoriPlusDevices();
        return entityList!=null && !entityList.isEmpty();
    }

    /**
     * Looks devices up by type_name rather than by device_type, through getDevicesByTypeName.
     */
    public static boolean hasSensoriPlusDevice() {
        List<DeviceEntity> deviceEntities = getSensoriPlusDevices();
        return deviceEntities != null && !deviceEntities.isEmpty();
    }

    /**
     * Works on a list from the caller, so it can test any list. DeviceTypeName returns the WATCH_
     * constants only for entities whose device_type is watch, so other entities in the list never
     * match. A null or empty list gives false.
     */
    public static boolean hasC03OrM01Watch(List<DeviceEntity> deviceEntities) {
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return false;
        }
        for (DeviceEntity entity : deviceEntities) {
            DeviceTypeName deviceTypeName = getDeviceTypeName(entity);
            if (DeviceTypeName.WATCH_C03 == deviceTypeName || DeviceTypeName.WATCH_M01 == deviceTypeName) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasBpmDevice() {
        List<DeviceBpmEntity> deviceEntities = DBService.getInstance().queryAllBpmDevice();
        return hasBpmEntities(deviceEntities);
    }

    /**
     * Same empty test as hasDeviceEntities, kept separate because the element type is
     * DeviceBpmEntity.
     */
    public static boolean hasBpmEntities(List<DeviceBpmEntity> deviceEntities) {
        return deviceEntities != null && !deviceEntities.isEmpty();
    }

    public static boolean hasBottleDevice() {
        // The string "bottle" is the device_type value that getDeviceType also maps to
        // DeviceType.BOTTLE.
        List<DeviceEntity> deviceEntities = DBService.getInstance().queryDeviceByType("bottle");
        return deviceEntities != null && !deviceEntities.isEmpty();
    }

    public static boolean hasIntimateDevice() {
        List<DeviceEntity> deviceEntities = DBService.getInstance().queryDeviceByType("intimate_device");
        return deviceEntities != null && !deviceEntities.isEmpty();
    }

    /**
     * Always returns false, so hasWatchOrUnsupportedFeature currently gives the same answer as
     * hasWatchEntity.
     */
    public static boolean hasD6WatchDevice() {
        return false;
    }

    public static boolean hasWatchOrUnsupportedFeature() {
        return hasWatchEntity() || hasD6WatchDevice();
    }

    public static boolean hasScaleDevice() {
        // A null or empty query result counts as no scale, through hasDeviceEntities.
        List<DeviceEntity> deviceEntities = DBService.getInstance().queryDeviceByType("scale");
        return hasDeviceEntities(deviceEntities);
    }

    public static boolean hasDeviceEntities(List<DeviceEntity> deviceEntities) {
        return deviceEntities != null && !deviceEntities.isEmpty();
    }

    public static boolean hasWatchC03OrM01() {
        List<DeviceEntity> deviceEntities = DBService.getInstance().queryDeviceByType("watch");
        return hasC03OrM01Watch(deviceEntities);
    }

    public static boolean hasLife2OrMate2Watch() {
        List<DeviceEntity> deviceEntities = DBService.getInstance().queryDeviceByType("watch");
        return hasLife2OrMate2Entities(deviceEntities);
    }

    /**
     * Only WATCH_MATE2 and WATCH_LIFE2 count; WATCH_CITY2 and the other watch constants return
     * false.
     */
    public static boolean hasLife2OrMate2Entities(List<DeviceEntity> deviceEntities) {
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return false;
        }
        for (DeviceEntity entity : deviceEntities) {
            DeviceTypeName deviceTypeName = getDeviceTypeName(entity);
            if (DeviceTypeName.WATCH_MATE2 == deviceTypeName || DeviceTypeName.WATCH_LIFE2 == deviceTypeName) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches SCALE_SENSORI and both P1 variants. Scales that map to SCALE_MINIMI, SCALE_VITA,
     * SCALE_KILI or UNKNOW do not count.
     */
    public static boolean hasSensoriOrP1Scale() {
        List<DeviceEntity> deviceEntities = getScaleDevices();
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return false;
        }

        for (DeviceEntity entity : deviceEntities) {
            DeviceTypeName deviceTypeName = getDeviceTypeName(entity);
            if (DeviceTypeName.SCALE_SENSORI == deviceTypeName
                    || DeviceTypeName.SCALE_MINIMI_P1 == deviceTypeName
                    || DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only type_name yolanda maps to SCALE_SENSORI, so a stored sensori_plus scale on its own
     * gives false here.
     */
    public static boolean hasSensoriScale() {
        List<DeviceEntity> deviceEntities = getScaleDevices();
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return false;
        }

        for (DeviceEntity entity : deviceEntities) {
            DeviceTypeName deviceTypeName = getDeviceTypeName(entity);
            if (DeviceTypeName.SCALE_SENSORI == deviceTypeName) {
                return true;
            }
        }
        return false;
    }

    public static List<DeviceEntity> getScaleDevices() {
        return DBService.getInstance().queryDeviceByType("scale");
    }

    public static List<DeviceEntity> getWatchDevices() {
        return DBService.getInstance().queryDeviceByType("watch");
    }

    public static List<DeviceEntity> getSensoriPlusDevices(){
        return getDevicesByTypeName("sensori_plus");
    }

    public static List<DeviceEntity> getDevicesByTypeName(String typeName){
        return DBService.getInstance().queryDeviceByTypeName(typeName);
    }

    /**
     * Returns null when no scales are stored, but an empty list when scales exist and none match,
     * so callers must handle both. Matching ignores case and reads type_name only.
     */
    public static List<DeviceEntity> getMinimiAndSensoriPlusDevices(){
        List<DeviceEntity> deviceEntities = getScaleDevices();
        if(deviceEntities == null || deviceEntities.isEmpty()){
            return null;
        }
        List<DeviceEntity> list = new ArrayList<>();
        for(DeviceEntity entity : deviceEntities){
            if("minimi_plus".equalsIgnoreCase(entity.getType_name()) ||
                    "sensori_plus".equalsIgnoreCase(entity.getType_name())){
                list.add(entity);
            }
        }
        return list;
    }

    public static List<DeviceEntity> getBottleDevices() {
        return DBService.getInstance().queryDeviceByType("bottle");
    }

    public static List<String> getScaleDeviceIds() {
        return DBService.getInstance().queryDeviceIdByType("scale");
    }

    public static List<String> getWatchDeviceIds() {
        return DBService.getInstance().queryDeviceIdByType("watch");
    }

    public static List<String> getBottleDeviceIds() {
        return getBottleDeviceIds(false);
    }

    /**
     * 获取Bottle设备 ID 集合
     *
     * @param includePhoneId 是否包含手机ID
     * @return 设备ID集合
     */
    public static List<String> getBottleDeviceIds(boolean includePhoneId) {
        // When includePhoneId is set and a phone is saved, the saved phone's device id from
        // DevicePrefs.getPhone is appended after the ids the query returned. updatePhoneDeviceIds
        // is what first saves that phone.
        List<String> deviceIds = DBService.getInstance().queryDeviceIdByType("bottle");

        if (includePhoneId) {
            String currentPhoneId = getCurrentPhoneDeviceId();
            if (!TextUtils.isEmpty(currentPhoneId)) {
                deviceIds.add(currentPhoneId);
            }
        }
        return deviceIds;
    }

    /**
     * 获取Bottle设备 ID 集合，并添加当前设备 ID
     *
     * @return 设备ID集合
     */
    public static List<String> getBottleDeviceIdsWithCurrent() {
        return getBottleDeviceIds(true);
    }

    /**
     * Collects device_id of stored liz_plus devices, skipping entries with an empty MAC. The
     * result is a new list, empty rather than null when nothing qualifies.
     */
    public static List<String> getLizPlusDeviceIds() {
        List<String> lizPlusIds = new ArrayList<>();
        List<DeviceEntity> deviceEntities = getDevicesByTypeName("liz_plus");
        if(deviceEntities==null || deviceEntities.isEmpty()){
            return lizPlusIds;
        }
        for(DeviceEntity entity : deviceEntities){
            if(TextUtils.isEmpty(entity.getMac())){
                continue;
            }
            lizPlusIds.add(entity.getDevice_id());
        }
        return lizPlusIds;
    }

    /**
     * Matches three groups of one or two digits, anchored at both ends, e.g. "2.10.3" passes and
     * "2.100.3" fails because a group has three digits. Null or empty gives false without running
     * the pattern.
     */
    public static boolean isThreePartVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return Pattern.matches("^\\d{1,2}.\\d{1,2}.\\d{1,2}$", version);
    }

    /**
     * Same shape as isThreePartVersion with two groups, e.g. "2.6" passes and "2.6.1" fails.
     */
    public static boolean isTwoPartVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return Pattern.matches("^\\d{1,2}.\\d{1,2}$", version);
    }

    /**
     * Normalizes first, so "V26" becomes "v26", then "26", then "2.6", and is returned. "v2.6.1"
     * becomes "2.6.1", which is not two-part, so the result is an empty string, never null.
     */
    public static String getTwoPartVersion(String version) {
        String normalized = normalizeVersion(version);
        if (isTwoPartVersion(normalized)) {
            return normalized;
        }
        return "";
    }

    public static String getThreePartVersion(String version) {
        String normalized = normalizeVersion(version);
        if (isThreePartVersion(normalized)) {
            return normalized;
        }
        return "";
    }

    /**
     * 去掉版本号中的 v，没有点号时在每一位之间插入点号
     */
    private static String normalizeVersion(String version) {
        // Lowercases first, so both "V" and "v" are removed wherever they appear. A string that
        // already holds a dot is returned as is, without looking at its other characters.
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        String result = version.toLowerCase();
        if (result.contains("v")) {
            result = result.replace("v", "");
        }
        if (result.contains(".")) {
            return result;
        }
        // Puts a dot after each character but the last, so a version without dots can only
        // normalize to single-digit groups, e.g. "210" becomes "2.1.0", not "2.10".
        char[] chars = result.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            builder.append(chars[i]);
            if (i != chars.length - 1) {
                builder.append(".");
            }
        }
        return builder.toString();
    }

    /**
     * 判断设备 id 是否为新
     *
     * @param deviceId
     * @param deviceIds
     * @return
     */
    public static boolean isUnknownDeviceId(String deviceId, List<String> deviceIds) {
        // Checks run in this order: an empty id gives false; an id found in deviceIds gives true;
        // the saved phone's own id gives false; no phone id list loaded gives false; otherwise the
        // result is true only when the id is not in phoneDeviceIds. e.g. with phoneDeviceIds {A,
        // B}, an id C that is not in deviceIds and is not the saved phone returns true, while B
        // returns false.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        if (deviceIds.contains(deviceId)) {
            return true;
        }

        if (deviceId.equalsIgnoreCase(getCurrentPhoneDeviceId())) {
            return false;
        }

        // 得到最新 phone id 集合，如果没有则不需要提示
        if (phoneDeviceIds == null || phoneDeviceIds.isEmpty()) {
            return false;
        }

        // 不包含最新 手机id 集合，则认为需要最新绑定
        return !phoneDeviceIds.contains(deviceId);
    }

    public static boolean isPhoneEmpty(List<PhoneEntity> phones) {
        return phones == null || phones.isEmpty();
    }

    /**
     * Replaces phoneDeviceIds with the non-empty device_id values of the given phones. If no phone
     * is saved yet, it also saves the first entry whose identify equals this phone's id from
     * EnvConfig, ignoring case. It returns whether a saved phone exists afterwards, and null or
     * empty input leaves the set untouched and returns false.
     */
    public static boolean updatePhoneDeviceIds(List<PhoneEntity> phones) {
        if (phones == null || phones.isEmpty()) {
            return false;
        }
        if (phoneDeviceIds == null) {
            phoneDeviceIds = new HashSet<>();
        }
        // Cleared before refilling, so ids from an earlier call do not remain after the account's
        // phone list changes.
        phoneDeviceIds.clear();
        PhoneEntity phoneEntity = DevicePrefs.getPhone();
        String currentPhoneId = EnvConfig.getInstance().getPhoneId();
        for (PhoneEntity entity : phones) {
            // The phoneEntity == null guard saves only the first matching entry, and a phone that
            // was already saved is never replaced here.
            if (phoneEntity == null && entity.getIdentify().equalsIgnoreCase(currentPhoneId)) {
                DevicePrefs.setPhone(entity);
                phoneEntity = entity;
            }

            String deviceId = entity.getDevice_id();
            if (TextUtils.isEmpty(deviceId)) {
                continue;
            }

            phoneDeviceIds.add(deviceId);
        }
        return phoneEntity != null;
    }

    /**
     * Reads the current device from DevicePrefs; with no current device the type is UNKNOW and the
     * result is false.
     */
    public static boolean isWatchC03OrM01() {
        DeviceTypeName typeName = getDeviceTypeName(DevicePrefs.getCurrentDevice());
        return DeviceTypeName.WATCH_C03 == typeName || DeviceTypeName.WATCH_M01 == typeName;
    }

    public static boolean isC03M01OrC06Watch() {
        DeviceTypeName typeName = getCurrentDeviceTypeName();
        return typeName == DeviceTypeName.WATCH_C03
                || typeName == DeviceTypeName.WATCH_M01
                || typeName == DeviceTypeName.WATCH_C06;
    }

    public static boolean isLife2OrMate2Watch() {
        DeviceTypeName typeName = getCurrentDeviceTypeName();
        return typeName == DeviceTypeName.WATCH_LIFE2 || typeName == DeviceTypeName.WATCH_MATE2;
    }

    public static boolean isLife2OrMate2Watch(DeviceModel deviceModel) {
        DeviceTypeName typeName = getDeviceTypeName(deviceModel);
        return typeName == DeviceTypeName.WATCH_LIFE2 || typeName == DeviceTypeName.WATCH_MATE2;
    }

    public static boolean isLife2OrMate2Watch(IDeviceModel deviceModel) {
        DeviceTypeName typeName = getDeviceTypeName(deviceModel);
        return typeName == DeviceTypeName.WATCH_LIFE2 || typeName == DeviceTypeName.WATCH_MATE2;
    }

    public static boolean isMate2Watch() {
        DeviceTypeName typeName = getCurrentDeviceTypeName();
        return DeviceTypeName.WATCH_MATE2 == typeName;
    }

    /**
     * The current device has to map to WATCH_LIFE2, WATCH_MATE2 or WATCH_CITY2; the DeviceEntity
     * mapper reads CITY2 from type_name.
     */
    public static boolean isLife2OrMate2OrCity() {
        DeviceTypeName typeName = getCurrentDeviceTypeName();
        return typeName == DeviceTypeName.WATCH_LIFE2
                || typeName == DeviceTypeName.WATCH_MATE2
                || typeName == DeviceTypeName.WATCH_CITY2;
    }

    /**
     * True only when exactly one scale is stored and it maps to SCALE_KILI. Two scales, one of
     * them kili, give false.
     */
    public static boolean isSingleKiliScale() {
        List<DeviceEntity> deviceEntities = getScaleDevices();
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return false;
        }
        if (deviceEntities.size() != 1) {
            return false;
        }

        DeviceEntity entity = deviceEntities.get(0);
        DeviceTypeName deviceTypeName = getDeviceTypeName(entity);
        return DeviceTypeName.SCALE_KILI == deviceTypeName;
    }

    /**
     * The type comes from getCurrentBottleTypeName, which reads DevicePrefs.getScaleDevice, so the
     * answer follows whichever scale device is stored there.
     */
    public static boolean isP1Scale(){
        DeviceTypeName typeName = getCurrentBottleTypeName();
        return typeName == DeviceTypeName.SCALE_MINIMI_P1
                || typeName == DeviceTypeName.SCALE_SENSORI_P1;
    }
    /**
     * 当前设备的蓝牙版本是否不低于 2.6
     *
     * @return 是否
     */
    public static boolean isBleVersionAtLeast26() {
        // No current device or an empty BLE version gives false. Otherwise the version is parsed
        // as a float through ParseUtils.parseFloatSafe, e.g. "2.6" reaches the 2.6f threshold and
        // "2.5" does not.
        DeviceEntity entity = DevicePrefs.getCurrentDevice();
        if (entity == null) {
            return false;
        }

        String version = new DeviceModel(entity).getBleVersion();
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return ParseUtils.parseFloatSafe(version) >= 2.6f;
    }

    /**
     * Returns an empty string instead of null when nothing is stored, so callers can call string
     * methods on the result; the getters below follow the same pattern.
     */
    public static String getCurrentDeviceId() {
        DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        return deviceEntity == null ? "" : deviceEntity.getDevice_id();
    }

    public static String getCurrentDeviceMac() {
        DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        return deviceEntity == null ? "" : deviceEntity.getMac();
    }

    public static String getCurrentDeviceTypeNameText() {
        DeviceEntity deviceEntity = DevicePrefs.getCurrentDevice();
        return deviceEntity == null ? "" : deviceEntity.getType_name();
    }

    public static String getCurrentBottleId() {
        DeviceEntity deviceEntity = DevicePrefs.getScaleDevice();
        return deviceEntity == null ? "" : deviceEntity.getDevice_id();
    }

    public static String getCurrentWatchDeviceId() {
        DeviceEntity deviceEntity = DevicePrefs.getBottleDevice();
        return deviceEntity == null ? "" : deviceEntity.getDevice_id();
    }

    public static String getCurrentPhoneDeviceId() {
        PhoneEntity phoneEntity = DevicePrefs.getPhone();
        return phoneEntity == null ? "" : phoneEntity.getDevice_id();
    }

    public static String getCurrentBpmDeviceId() {
        DeviceBpmEntity deviceBpmEntity = DevicePrefs.getBpmDevice();
        return deviceBpmEntity == null ? "" : deviceBpmEntity.getDevice_id();
    }

    public static String getCurrentBottleMac() {
        DeviceEntity deviceEntity = DevicePrefs.getScaleDevice();
        return deviceEntity == null ? "" : deviceEntity.getMac();
    }

    /**
     * Reads DevicePrefs.getLastConnectDevice, the same record reconnectCurrentDevice connects to.
     * isCurrentDeviceBleConnected and isSameBleDevice compare against this MAC.
     */
    public static String getCurrentScaleMac() {
        DeviceEntity deviceEntity = DevicePrefs.getLastConnectDevice();
        return deviceEntity == null ? "" : deviceEntity.getMac();
    }

    public static DeviceTypeName getCurrentDeviceTypeName() {
        return getDeviceTypeName(DevicePrefs.getCurrentDevice());
    }

    public static DeviceTypeName getCurrentBottleTypeName() {
        return getDeviceTypeName(DevicePrefs.getScaleDevice());
    }

    /**
     * The call resolves to the DeviceEntity overload, so a model whose entity is null gives
     * UNKNOW.
     */
    public static DeviceType getDeviceType(DeviceModel deviceModel) {
        return getDeviceType(deviceModel.getDeviceEntity());
    }

    /**
     * Compares device_type ignoring case in the order shown; any other value, or a null model,
     * gives UNKNOW.
     */
    public static DeviceType getDeviceType(IDeviceModel deviceModel) {
        if (deviceModel != null) {
            if (deviceModel.getDevice_type().equalsIgnoreCase("watch")) {
                return DeviceType.WATCH;
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("scale")) {
                return DeviceType.SCALE;
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("bpm")) {
                return DeviceType.BPM;
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("bottle")) {
                return DeviceType.BOTTLE;
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("intimate_device")) {
                return DeviceType.INTIMATE;
            }
        }
        return DeviceType.UNKNOW;
    }

    /**
     * Case-insensitive match of device_type; this overload has no bpm branch, so a bpm entity
     * gives UNKNOW here.
     */
    public static DeviceType getDeviceType(DeviceEntity deviceEntity) {
        if (deviceEntity != null) {
            if (deviceEntity.getDevice_type().equalsIgnoreCase("watch")) {
                return DeviceType.WATCH;
            } else if (deviceEntity.getDevice_type().equalsIgnoreCase("scale")) {
                return DeviceType.SCALE;
            } else if (deviceEntity.getDevice_type().equalsIgnoreCase("bottle")) {
                return DeviceType.BOTTLE;
            } else if (deviceEntity.getDevice_type().equalsIgnoreCase("intimate_device")) {
                return DeviceType.INTIMATE;
            }
        }
        return DeviceType.UNKNOW;
    }

    /**
     * Unwraps the entity so the DeviceEntity mapper decides; a missing entity gives UNKNOW.
     */
    public static DeviceTypeName getDeviceTypeName(DeviceModel deviceModel) {
        DeviceEntity deviceEntity = deviceModel.getDeviceEntity();
        if (deviceEntity == null) {
            return DeviceTypeName.UNKNOW;
        }
        return getDeviceTypeName(deviceEntity);
    }

    /**
     * Two-level lookup, both levels ignoring case: device_type picks the family and the model
     * string picks the constant, and the first match wins. e.g. device_type "SCALE" with type_name
     * "Yolanda" gives SCALE_SENSORI. minimi_plus is tested after lefu, so a lefu scale stays
     * SCALE_MINIMI whatever its market_type. Unmatched pairs give UNKNOW, and for watches CITY2 is
     * read from tag_name.
     */
    public static DeviceTypeName getDeviceTypeName(IDeviceModel deviceModel) {
        if (deviceModel != null) {
            if (deviceModel.getDevice_type().equalsIgnoreCase("watch")) {
                if (deviceModel.getType_name().equalsIgnoreCase("P3006")) {
                    return DeviceTypeName.WATCH_C03;
                } else if (deviceModel.getType_name().equalsIgnoreCase("LIFE2")) {
                    return DeviceTypeName.WATCH_LIFE2;
                } else if (deviceModel.getType_name().equalsIgnoreCase("P600C")) {
                    return DeviceTypeName.WATCH_C06;
                } else if (deviceModel.getType_name().equalsIgnoreCase("P3014")) {
                    return DeviceTypeName.WATCH_M01;
                } else if (deviceModel.getType_name().equalsIgnoreCase("MATE2")) {
                    return DeviceTypeName.WATCH_MATE2;
                } else if (deviceModel.getTag_name().equalsIgnoreCase("CITY2")) {
                    return DeviceTypeName.WATCH_CITY2;
                }
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("scale")) {
                if (deviceModel.getType_name().equalsIgnoreCase("lefu")) {
                    return DeviceTypeName.SCALE_MINIMI;
                } else if ("minimi_plus".equalsIgnoreCase(deviceModel.getType_name()) || "minimi_plus".equalsIgnoreCase(deviceModel.getMarket_type())) {
                    return DeviceTypeName.SCALE_MINIMI_P1;
                } else if ("vita".equalsIgnoreCase(deviceModel.getType_name())) {
                    return DeviceTypeName.SCALE_VITA;
                } else if (deviceModel.getType_name().equalsIgnoreCase("yolanda")) {
                    return DeviceTypeName.SCALE_SENSORI;
                } else if (deviceModel.getType_name().equalsIgnoreCase("sensori_plus")) {
                    return DeviceTypeName.SCALE_SENSORI_P1;
                } else if (deviceModel.getType_name().equalsIgnoreCase("kili")) {
                    return DeviceTypeName.SCALE_KILI;
                }
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("bpm")) {
                if (deviceModel.getType_name().equalsIgnoreCase("jmr_wifi")) {
                    return DeviceTypeName.BPM_ZERO;
                }
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("bottle")) {
                if (deviceModel.getType_name().equalsIgnoreCase("liz")) {
                    return DeviceTypeName.BOTTLE_LIZ;
                } else if (deviceModel.getType_name().equalsIgnoreCase("liz_plus")) {
                    return DeviceTypeName.BOTTLE_LIZ_PLUS;
                }
            } else if (deviceModel.getDevice_type().equalsIgnoreCase("intimate_device")) {
                if (deviceModel.getType_name().equalsIgnoreCase("glow")) {
                    return DeviceTypeName.INTIMATE_GLOW;
                }
            }
        }

        return DeviceTypeName.UNKNOW;
    }

    /**
     * Uses the same scale, bottle and intimate rules as the IDeviceModel mapper, applied to a
     * stored entity, and is the mapper the has and is predicates use. Here CITY2 is read from
     * type_name, and device_type bpm has no branch, so it yields UNKNOW.
     */
    public static DeviceTypeName getDeviceTypeName(DeviceEntity deviceEntity) {
        if (deviceEntity != null) {
            if (deviceEntity.getDevice_type().equalsIgnoreCase("watch")) {
                if (deviceEntity.getType_name().equalsIgnoreCase("P3006")) {
                    return DeviceTypeName.WATCH_C03;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("LIFE2")) {
                    return DeviceTypeName.WATCH_LIFE2;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("P600C")) {
                    return DeviceTypeName.WATCH_C06;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("P3014")) {
                    return DeviceTypeName.WATCH_M01;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("MATE2")) {
                    return DeviceTypeName.WATCH_MATE2;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("CITY2")) {
                    return DeviceTypeName.WATCH_CITY2;
                }
            } else if (deviceEntity.getDevice_type().equalsIgnoreCase("scale")) {
                if (deviceEntity.getType_name().equalsIgnoreCase("lefu")) {
                    return DeviceTypeName.SCALE_MINIMI;
                } else if ("minimi_plus".equalsIgnoreCase(deviceEntity.getType_name()) || "minimi_plus".equalsIgnoreCase(deviceEntity.getMarket_type())) {
                    return DeviceTypeName.SCALE_MINIMI_P1;
                } else if ("vita".equalsIgnoreCase(deviceEntity.getType_name())) {
                    return DeviceTypeName.SCALE_VITA;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("yolanda")) {
                    return DeviceTypeName.SCALE_SENSORI;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("sensori_plus")) {
                    return DeviceTypeName.SCALE_SENSORI_P1;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("kili")) {
                    return DeviceTypeName.SCALE_KILI;
                }
            } else if (deviceEntity.getDevice_type().equalsIgnoreCase("bottle")) {
                if (deviceEntity.getType_name().equalsIgnoreCase("liz")) {
                    return DeviceTypeName.BOTTLE_LIZ;
                } else if (deviceEntity.getType_name().equalsIgnoreCase("liz_plus")) {
                    return DeviceTypeName.BOTTLE_LIZ_PLUS;
                }
            } else if (deviceEntity.getDevice_type().equalsIgnoreCase("intimate_device")) {
                if (deviceEntity.getType_name().equalsIgnoreCase("glow")) {
                    return DeviceTypeName.INTIMATE_GLOW;
                }
            }
        }
        return DeviceTypeName.UNKNOW;
    }

    /**
     * 选择连接默认设备
     * <p>
     * 逻辑
     * a. 遍历所有的 bottle 设备
     * b. 存在有 MAC 的设备，则取第一个作为连接设备
     * b1. 如果没有蓝牙 bottle 设备（即 getBleBottleDevice 返回 null），则将该设备作为连接设备；
     * b2. 如果存在蓝牙 bottle 设备，则不处理。
     * c. 如果 不存在有 MAC 的设备，则将最后一个设备作为当前设备。
     * <p>
     * 规则：
     * RULE 1. 如果没有有效 MAC 设备，那么选择最后一个设备作为当前设备；
     * RULE 2. 如果有有效 MAC 设备，且 getBleBottleDevice 为空，则选择有效 MAC 设备作为当前连接设备；
     * RULE 3. 如果没有有效 MAC，则不进行任何连接方面的操作。
     */
    public static void selectDefaultDevice() {
        // No stored bottle devices means no preference change and no connection.
        List<DeviceEntity> deviceEntities = getBottleDevices();
        if (deviceEntities == null || deviceEntities.isEmpty()) {
            return;
        }
        DeviceEntity mDeviceEntity_nullMac = null, mDeviceEntity_noNullMac = null;
        // The loop stops at the first entity with a MAC, and each MAC-less entity it passes
        // overwrites mDeviceEntity_nullMac. With no MAC at all the last list element is chosen,
        // e.g. [A without MAC, B without MAC] selects B.
        for (DeviceEntity entity : deviceEntities) {
            if (!TextUtils.isEmpty(entity.getMac())) {
                mDeviceEntity_noNullMac = entity;
                break;
            }
            mDeviceEntity_nullMac = entity;
        }
        // No entity has a MAC: only the bottle preference is set, and no connection is started.
        if (mDeviceEntity_noNullMac == null) {
            if (mDeviceEntity_nullMac != null) {
                DevicePrefs.setBottleDevice(mDeviceEntity_nullMac);
            }
            return;
        }
        // The MAC device becomes the bottle device and is connected only while no BLE bottle
        // device is stored; otherwise nothing changes.
        DeviceEntity logDevice = DevicePrefs.getBleBottleDevice();
        if (logDevice == null) {
            DevicePrefs.setBottleDevice(mDeviceEntity_noNullMac);
            connectDevice(mDeviceEntity_noNullMac);
        }

    }

    public static void disconnectCurrentDevice() {
        // Disconnects the device registered in DeviceManager, passing a callback of its own; if
        // none is registered this does nothing.
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.disconnect(new SimpleCallback<>());
        }
    }

    public static void resetCurrentDevice() {
        // With a registered device, calls stopLog on BleManagerFacade before connect; with none,
        // neither call runs.
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            BleManagerFacade.getInstance().stopLog();
            device.connect();
        }
    }

    /**
     * Disconnects the registered device, then connectDevice builds and registers a new one from
     * the last connected entity. A null last device leaves only the disconnect.
     */
    public static void reconnectCurrentDevice() {
        disconnectCurrentDevice();
        connectDevice(DevicePrefs.getLastConnectDevice());
    }

    public static void syncCurrentDeviceState() {
        // 有设备的情况下进行初始化操作
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        // connect is called only when BleManagerFacade.isSupported returns false; otherwise the
        // device is left alone after stopLog.
        if (device != null) {
            BleManagerFacade.getInstance().stopLog();
            if (!BleManagerFacade.getInstance().isSupported()) {
                device.connect();
            }
        }
    }

    public static void connectDevice(DeviceEntity entity) {
        // Null entity returns before any preference or DeviceManager change.
        if (entity == null) {
            return;
        }
        // 记录新设备的 mac 与类型
        String mac = entity.getMac();
        String project = entity.getType_name();
        // The MAC is written to PrefsStore before the device is built; isConnectedDevice and
        // isCurrentDeviceBleConnected later compare against this stored MAC.
        PrefsStore.getInstance().setDeviceMac(mac);
        PrefsStore.getInstance().setProject(project);

        // DeviceFactory builds a device from the MAC and project, DeviceManager takes it as the
        // current device, and setRunning(true) is called last.
        AbstractWatchDevice device = DeviceFactory.createDevice(mac, project);
        DeviceManager.getInstance().setDevice(device);
        device.setRunning(true);
    }

    /**
     * 当前设备蓝牙是否连接

     * @return 是否连接
     */
    public static boolean isCurrentDeviceBleConnected() {
        // All four conditions must hold, evaluated left to right. The MAC comes from the last
        // connected device, so if it differs from the MAC last written by connectDevice the result
        // is false even when DeviceManager reports a connection.
        String currentMac = getCurrentScaleMac();
        boolean result = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext()) // 蓝牙是否打开
                && !TextUtils.isEmpty(currentMac) // 是否有当前ID
                && currentMac.equalsIgnoreCase(PrefsStore.getInstance().getDeviceMac()) // 是否当前连接设备
                // 蓝牙是否连接
                && DeviceManager.getInstance().isDeviceConnected();
        return result;
    }

    public static boolean isConnectedDevice(String mac) {
        // Same test as isCurrentDeviceBleConnected for a MAC from the caller; the comparison
        // ignores case, and an empty MAC gives false.
        boolean result = BluetoothState.isBluetoothEnabled(NoerdenApp.getContext()) // 蓝牙是否打开
                && !TextUtils.isEmpty(mac) // 是否有当前ID
                && mac.equalsIgnoreCase(PrefsStore.getInstance().getDeviceMac()) // 是否当前连接设备
                // 蓝牙是否连接
                && DeviceManager.getInstance().isDeviceConnected();
        return result;
    }

    public static boolean isSameBleDevice(BleDevice bleDevice) {
        // Compares the scanned device's address with getCurrentScaleMac, ignoring case. With no
        // stored device that MAC is empty, so any non-empty address gives false.
        if (bleDevice == null || bleDevice.getDevice() == null) {
            return false;
        }
        String currentMac = getCurrentScaleMac();
        return currentMac.equalsIgnoreCase(bleDevice.getDevice().getAddress());
    }

    /**
     * Sort keys for getSortedWatchDevices, built on first use; lower values sort first.
     */
    private HashMap<String, Integer> typeOrderMap;

    /**
     * Keys are stored upper-cased so TypeOrderComparator can look up type names regardless of
     * case. Watch models get 9 to 50, scales 60 to 71 and jmr_wifi 80, e.g. CITY2 (9) sorts before
     * MATE2 (10), LIFE2 (20), P3014 (30), P3006 (40) and P600C (50).
     */
    private HashMap<String, Integer> getTypeOrderMap() {
        if (typeOrderMap == null || typeOrderMap.isEmpty()) {
            typeOrderMap = new HashMap<>();

            typeOrderMap.put("LIFE2".toUpperCase(), 20);
            typeOrderMap.put("MATE2".toUpperCase(), 10);
            typeOrderMap.put("P3006".toUpperCase(), 40);
            typeOrderMap.put("P3014".toUpperCase(), 30);
            typeOrderMap.put("P600C".toUpperCase(), 50);
            typeOrderMap.put("CITY2".toUpperCase(), 9);

            typeOrderMap.put("minimi_plus".toUpperCase(), 66);
            typeOrderMap.put("vita".toUpperCase(), 70);
            typeOrderMap.put("lefu".toUpperCase(), 65);
            typeOrderMap.put("yolanda".toUpperCase(), 60);
            typeOrderMap.put("sensori_plus".toUpperCase(), 61);
            typeOrderMap.put("kili".toUpperCase(), 71);

            typeOrderMap.put("jmr_wifi".toUpperCase(), 80);
        }
        return typeOrderMap;
    }

    /**
     * Sorts the list from getWatchDevices in place by type order and returns that list; null or
     * empty gives null, not an empty list.
     */
    public List<DeviceEntity> getSortedWatchDevices() {
        List<DeviceEntity> entities = getWatchDevices();
        if (entities == null || entities.size() == 0) {
            return null;
        }
        Collections.sort(entities, new TypeOrderComparator());
        return entities;
    }

    /**
     * Inner, non-static class so that compare can reach the instance method getTypeOrderMap.
     */
    class TypeOrderComparator implements Comparator<DeviceEntity> {
        @Override
        public int compare(DeviceEntity lhs, DeviceEntity rhs) {
            // Type names that are empty or not in the map get 99 and sort after every listed type.
            // Orders lie between 9 and 99, so the subtraction cannot overflow. Equal orders
            // compare as 0, and Collections.sort is stable, so such entries keep the order the
            // query returned.
            int _order1 = 99;
            int _order2 = 99;

            String _type1 = lhs.getType_name();
            String _type2 = rhs.getType_name();

            if (!TextUtils.isEmpty(_type1) && getTypeOrderMap().containsKey(_type1.toUpperCase())) {
                _order1 = getTypeOrderMap().get(_type1.toUpperCase());
            }
            if (!TextUtils.isEmpty(_type2) && getTypeOrderMap().containsKey(_type2.toUpperCase())) {
                _order2 = getTypeOrderMap().get(_type2.toUpperCase());
            }
            return _order1 - _order2;
        }
    }

    /**
     * Holds color codes, the same keys as in getColorResMap, not device ids; getColorSlot looks
     * here for the 500 slot.
     */
    private List<String> lizPlusIds;

    public List<String> getLizPlusIds(){
        // Filled on first use and reused. Callers get the list itself, so additions by a caller
        // would be seen by getColorSlot.
        if(lizPlusIds==null || lizPlusIds.isEmpty()){
            lizPlusIds = new ArrayList<>();
            lizPlusIds.add("PNC-0000");
            lizPlusIds.add("PNC-0001");
            lizPlusIds.add("PNC-0002");
            lizPlusIds.add("PNC-0003");
            lizPlusIds.add("PNC-0004");
        }
        return lizPlusIds;
    }
    /**
     * Color codes that getColorSlot checks first, giving 480; filled on first use like lizPlusIds.
     */
    private List<String> lizIds;
    public List<String> getLizIds() {
        if(lizIds==null || lizIds.isEmpty()){
            lizIds = new ArrayList<>();
            lizIds.add("PND-0000");
            lizIds.add("PND-0001");
            lizIds.add("PND-0002");
        }
        return lizIds;
    }

    /**
     * A single shared instance; getWatchSettings returns this same object on every call.
     */
    private static final WatchSettings watchSettings = new WatchSettings();

    public static WatchSettings getWatchSettings() {
        return watchSettings;
    }

    /**
     * Settings for drinks logged on the watch: each one counts as a glass, the amount the home
     * bottle box lists glasses by.
     */
    public static class WatchSettings {
        /**
         * Set to 150 with no setter in this class, so every caller reads 150.
         */
        private int drinkQuantity = 150;

        public int getDrinkQuantity() {
            return drinkQuantity;
        }
    }
}
