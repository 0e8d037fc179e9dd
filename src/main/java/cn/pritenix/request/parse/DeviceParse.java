/*
 * Turns JSON response bodies from device-related server calls into model objects, using fastjson
 * for field lookups and some typed objects and Gson for the add-device entities. Most methods
 * catch parse failures and return null, an empty string or an empty list instead of throwing.
 * Existed-device data flows in two stages: parseExistedDeviceResponse deserializes and normalizes
 * each device group's mac and sn in place, then parseExistedDeviceList(ExistedDeviceResponse)
 * flattens the groups into one list and writes the matching current watch and bottle into
 * DevicePrefs. Blood-pressure devices are read separately from the same response by
 * parseExistedBpmDeviceList.
 */
package cn.pritenix.request.parse;

import android.text.TextUtils;

import cn.pritenix.request.model.DeviceTypeModel;
import cn.pritenix.request.response.ExistedDeviceResponse;
import cn.pritenix.request.response.OtaUpdateResponse;
import cn.pritenix.request.response.bottle.NetRetAddLizEntity;
import cn.pritenix.request.response.bpm.DeviceBpmResponse;
import cn.pritenix.request.response.scale.NetRetAddDeviceEntity;
import cn.pritenix.request.response.scale.NetRetAddScaleEntity;
import cn.pritenix.storage.greendao.DeviceBpmEntity;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.prefs2.DevicePrefs;

import java.util.ArrayList;
import java.util.List;

public class DeviceParse {

    /**
     * Returns the top-level "error" string, or "" when the body is not a JSON object or has no
     * such field, so callers can test the result with isEmpty instead of checking for null.
     */
    public static String parseError(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String error = "";
        if (jsonObject != null) {
            error = jsonObject.getString("error");
            if (error == null) {
                error = "";
            }
        }
        return error;
    }

    /**
     * Parse failures are not caught here, so any exception reaches the caller. The "data_list"
     * field is read back as a string and parsed a second time into DeviceTypeModel items.
     */
    public static List<DeviceTypeModel> parseDeviceTypeListResponse(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        return JSON.parseArray(jsonObject.getString("data_list"), DeviceTypeModel.class);
    }

    /**
     * Gson maps the whole body onto NetRetAddDeviceEntity. Only JsonParseException is caught, and
     * Gson's syntax errors are subclasses of it, so malformed JSON gives null.
     */
    public static NetRetAddDeviceEntity parseAddDeviceEntity(String response) {
        NetRetAddDeviceEntity entity = null;

        try {
            Gson gson = new Gson();
            entity = gson.fromJson(response, NetRetAddDeviceEntity.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Same pattern as parseAddDeviceEntity, for NetRetAddLizEntity: malformed JSON gives null.
     */
    public static NetRetAddLizEntity parseAddLizEntity(String response) {
        NetRetAddLizEntity entity = null;

        try {
            Gson gson = new Gson();
            entity = gson.fromJson(response, NetRetAddLizEntity.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Same pattern as parseAddDeviceEntity, for NetRetAddScaleEntity: malformed JSON gives null.
     */
    public static NetRetAddScaleEntity parseAddScaleEntity(String response) {
        NetRetAddScaleEntity entity = null;

        try {
            Gson gson = new Gson();
            entity = gson.fromJson(response, NetRetAddScaleEntity.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * Ignores its argument and returns a new empty list. The populated list comes from the
     * overload that takes an ExistedDeviceResponse.
     */
    public static List<DeviceEntity> parseExistedDeviceList(String response) {
        return new ArrayList<>();
    }


    /**
     * Deserializes the existed-device response with fastjson, then normalizes every device group
     * in place. Watch groups uppercase a non-empty mac. Scale groups and bottle_liz_plus also turn
     * a missing mac into "". The minimi, minimi_plus, vita and kili groups always clear sn, while
     * sensori, sensori_plus and bottle_liz_plus keep a non-empty sn. The bottle_liz and
     * intimate_device_glow groups have both mac and sn blanked. For example, a mac of "aa:bb:cc"
     * becomes "AA:BB:CC".
     */
    public static ExistedDeviceResponse parseExistedDeviceResponse(String response) {
        ExistedDeviceResponse existResponse = null;
        try {

            existResponse = JSON.parseObject(response, ExistedDeviceResponse.class);
        } catch (Exception e) {
            // existResponse is still null at this point, so a body that fastjson cannot parse
            // gives null to the caller.
            return existResponse;
        }
        // If parsing produced null, the first getter below throws a NullPointerException. The
        // empty catch at the end swallows it, and null is returned.
        try {


            List<DeviceEntity> watch_life = existResponse.getWatch_life();
            List<DeviceEntity> watch_life2 = existResponse.getWatch_life2();
            List<DeviceEntity> watch_mate = existResponse.getWatch_mate();
            List<DeviceEntity> watch_mate2 = existResponse.getWatch_mate2();
            List<DeviceEntity> watch_city = existResponse.getWatch_city();
            List<DeviceEntity> scale_minimi = existResponse.getScale_minimi();
            List<DeviceEntity> scale_minimi_plus = existResponse.getScale_minimi_plus();
            List<DeviceEntity> scale_vita = existResponse.getScale_vita();
            List<DeviceEntity> scale_sensori = existResponse.getScale_sensori();
            List<DeviceEntity> scale_sensori_plus = existResponse.getScale_sensori_plus();
            List<DeviceEntity> scale_kili = existResponse.getScale_kili();
            List<DeviceEntity> watch_city2 = existResponse.getWatch_city2();
            List<DeviceEntity> bottle_liz = existResponse.getBottle_liz();
            List<DeviceEntity> bottle_liz_plus = existResponse.getBottle_liz_plus();

            List<DeviceEntity> intimate_device_glow = existResponse.getIntimate_device_glow();


            // Watch entries keep a null or empty mac as it is; only a non-empty mac is uppercased.
            // A null or empty sn becomes "".
            if (watch_life != null && !watch_life.isEmpty()) {


                for (DeviceEntity deviceEntity : watch_life) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    }

                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            if (watch_life2 != null && !watch_life2.isEmpty()) {


                for (DeviceEntity deviceEntity : watch_life2) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            if (watch_mate != null && !watch_mate.isEmpty()) {


                for (DeviceEntity deviceEntity : watch_mate) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            if (watch_mate2 != null && !watch_mate2.isEmpty()) {


                for (DeviceEntity deviceEntity : watch_mate2) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            if (watch_city != null && !watch_city.isEmpty()) {


                for (DeviceEntity deviceEntity : watch_city) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            if (watch_city2 != null && !watch_city2.isEmpty()) {


                for (DeviceEntity deviceEntity : watch_city2) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            // Scale entries get "" for a missing mac, and sn is cleared whatever the server sent.
            if (scale_minimi != null && !scale_minimi.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_minimi) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }

            }

            if (scale_minimi_plus != null && !scale_minimi_plus.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_minimi_plus) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }

            }

            if (scale_vita != null && !scale_vita.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_vita) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }

            }

            // Unlike minimi, vita and kili, sensori entries keep the sn they arrived with, and
            // only a null or empty sn is replaced by "".
            if (scale_sensori != null && !scale_sensori.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_sensori) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }

                }

            }

            if (scale_sensori_plus != null && !scale_sensori_plus.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_sensori_plus) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }

                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }
                }

            }

            if (scale_kili != null && !scale_kili.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_kili) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }

            }

            // bottle_liz entries lose both mac and sn regardless of the response, while
            // bottle_liz_plus below keeps both.
            if (bottle_liz != null && !bottle_liz.isEmpty()) {


                for (DeviceEntity deviceEntity : bottle_liz) {
                    deviceEntity.setMac("");
                    deviceEntity.setSn("");
                }

            }

            if (bottle_liz_plus != null && !bottle_liz_plus.isEmpty()) {


                for (DeviceEntity deviceEntity : bottle_liz_plus) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }
                }

            }


            // Glow devices are stored with blank mac and sn in every case.
            if (intimate_device_glow != null && !intimate_device_glow.isEmpty()) {


                for (DeviceEntity deviceEntity : intimate_device_glow) {
                    deviceEntity.setMac("");
                    deviceEntity.setSn("");
                }

            }


        } catch (Exception e) {

        }
        // Returns the same object whose lists were changed in place. An exception partway through
        // leaves the earlier groups normalized and the later ones as parsed.
        return existResponse;
    }

    /**
     * Flattens the groups into one list in a fixed order: the six watch groups, the two bottle
     * groups, then minimi, minimi_plus, vita, sensori, sensori_plus, kili and glow. existResponse
     * must be non-null, because getCurrent_device is called outside the try. Lists are added by
     * reference, so the result holds the same entity objects as the response.
     */
    public static List<DeviceEntity> parseExistedDeviceList(ExistedDeviceResponse existResponse) {
        List<DeviceEntity> allEntities = new ArrayList<>();
        String currentId = "";
        String bottleId = "";
        ExistedDeviceResponse.CurrentDeviceBean currentDevice = existResponse.getCurrent_device();

        // current_device names the watch id and bottle id the server treats as current. Without it
        // both ids stay "", and no DevicePrefs write happens below.
        if (currentDevice != null) {
            currentId = currentDevice.getWatch();
            bottleId = currentDevice.getBottle();

            // Only the kind of device that was connected last keeps its current id
            DeviceEntity lastConnectDevice = DevicePrefs.getLastConnectDevice();
            String oldId = lastConnectDevice == null ? "" : lastConnectDevice.getDevice_id();
            // Example: the last connected id is "W1", the watch id is "W1" and the bottle id is
            // "B1", so bottleId is cleared and only the watch is written to prefs. If the last id
            // were "b1", the case-insensitive match clears currentId instead. If neither matches,
            // both ids stay and both prefs can be written.
            if (oldId.equalsIgnoreCase(currentId)) {
                bottleId = "";
            } else if (oldId.equalsIgnoreCase(bottleId)) {
                currentId = "";
            }
        }

        try {


            List<DeviceEntity> watch_life = existResponse.getWatch_life();
            List<DeviceEntity> watch_life2 = existResponse.getWatch_life2();
            List<DeviceEntity> watch_mate = existResponse.getWatch_mate();
            List<DeviceEntity> watch_mate2 = existResponse.getWatch_mate2();
            List<DeviceEntity> watch_city = existResponse.getWatch_city();
            List<DeviceEntity> scale_minimi = existResponse.getScale_minimi();
            List<DeviceEntity> scale_minimi_plus = existResponse.getScale_minimi_plus();
            List<DeviceEntity> scale_vita = existResponse.getScale_vita();
            List<DeviceEntity> scale_sensori = existResponse.getScale_sensori();
            List<DeviceEntity> scale_sensori_plus = existResponse.getScale_sensori_plus();
            List<DeviceEntity> scale_kili = existResponse.getScale_kili();
            List<DeviceEntity> watch_city2 = existResponse.getWatch_city2();
            List<DeviceEntity> bottle_liz = existResponse.getBottle_liz();
            List<DeviceEntity> bottle_liz_plus = existResponse.getBottle_liz_plus();
            List<DeviceEntity> intimate_device_glows = existResponse.getIntimate_device_glow();

            // Each dealWatchInfo call saves to DevicePrefs.setCurrentDevice any entry whose
            // device_id equals currentId. If the id appears in more than one group, the entry
            // processed later overwrites the earlier one.
            dealWatchInfo(currentId, allEntities, watch_life);

            dealWatchInfo(currentId, allEntities, watch_life2);

            dealWatchInfo(currentId, allEntities, watch_mate);

            dealWatchInfo(currentId, allEntities, watch_mate2);

            dealWatchInfo(currentId, allEntities, watch_city);

            dealWatchInfo(currentId, allEntities, watch_city2);

            // Bottle groups follow the watches, and their entries are matched against bottleId for
            // DevicePrefs.setBottleDevice.
            dealBottleInfo(bottleId, allEntities, bottle_liz);

            dealBottleInfo(bottleId, allEntities, bottle_liz_plus);

            //Scale
            //MINIMI
            if (scale_minimi != null && !scale_minimi.isEmpty()) {


                // This normalization repeats the one in parseExistedDeviceResponse. Running it
                // again on an already normalized response changes nothing, because uppercasing an
                // uppercase mac and setting "" over "" are no-ops.
                for (DeviceEntity deviceEntity : scale_minimi) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }

                allEntities.addAll(scale_minimi);

            }

            //MINIMI PLUS
            if (scale_minimi_plus != null && !scale_minimi_plus.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_minimi_plus) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }
                allEntities.addAll(scale_minimi_plus);

            }

            //VITA
            if (scale_vita != null && !scale_vita.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_vita) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }
                allEntities.addAll(scale_vita);
            }

            //Sensori
            if (scale_sensori != null && !scale_sensori.isEmpty()) {

                // As in parseExistedDeviceResponse, sensori keeps a non-empty sn instead of
                // clearing it.
                for (DeviceEntity deviceEntity : scale_sensori) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }
                }
                allEntities.addAll(scale_sensori);
            }

            //Sensori Plus
            if (scale_sensori_plus != null && !scale_sensori_plus.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_sensori_plus) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }

                    if (TextUtils.isEmpty(deviceEntity.getSn())) {
                        deviceEntity.setSn("");
                    }
                }
                allEntities.addAll(scale_sensori_plus);
            }

            //Kili
            if (scale_kili != null && !scale_kili.isEmpty()) {


                for (DeviceEntity deviceEntity : scale_kili) {
                    String mac = deviceEntity.getMac();
                    if (!TextUtils.isEmpty(mac)) {
                        deviceEntity.setMac(mac.toUpperCase());
                    } else {
                        deviceEntity.setMac("");
                    }
                    deviceEntity.setSn("");
                }
                allEntities.addAll(scale_kili);
            }

            //intimate glow
            if (intimate_device_glows != null && !intimate_device_glows.isEmpty()) {


                // Glow devices are blanked and then added, so they appear last in the combined
                // list.
                for (DeviceEntity deviceEntity : intimate_device_glows) {
                    deviceEntity.setMac("");
                    deviceEntity.setSn("");
                }
                allEntities.addAll(intimate_device_glows);
            }

        } catch (Exception e) {

        }
        // If an exception interrupts the try block, the list holds only the groups appended before
        // the failure.
        return allEntities;

    }

    /**
     * Normalizes each bottle entry: a non-empty mac is uppercased, a missing mac becomes "", and
     * an empty sn becomes "". It then stores the entry whose device_id equals bottleId as the
     * bottle device and appends the whole list to allEntities. An empty bottleId skips the prefs
     * write, and the id comparison is case-sensitive, unlike the equalsIgnoreCase check against
     * the last connected device.
     */
    private static void dealBottleInfo(String bottleId, List<DeviceEntity> allEntities, List<DeviceEntity> bottleList) {
        //bottle
        if (bottleList != null && !bottleList.isEmpty()) {

            for (DeviceEntity deviceEntity : bottleList) {
                String mac = deviceEntity.getMac();
                if (!TextUtils.isEmpty(mac)) {
                    deviceEntity.setMac(mac.toUpperCase());
                } else {
                    deviceEntity.setMac("");
                }
                if (TextUtils.isEmpty(deviceEntity.getSn())) {
                    deviceEntity.setSn("");
                }
                if (!TextUtils.isEmpty(bottleId)) {
                    if (bottleId.equals(deviceEntity.getDevice_id())) {
                        DevicePrefs.setBottleDevice(deviceEntity);
                    }
                }
            }

            allEntities.addAll(bottleList);
        }
    }

    /**
     * Same flow as dealBottleInfo for a watch group, except that an empty mac is left as it is
     * instead of being set to "". A matching device_id is stored through
     * DevicePrefs.setCurrentDevice.
     */
    private static void dealWatchInfo(String currentId, List<DeviceEntity> allEntities, List<DeviceEntity> watchLifeList) {
        if (watchLifeList != null && !watchLifeList.isEmpty()) {


            for (DeviceEntity deviceEntity : watchLifeList) {
                String mac = deviceEntity.getMac();
                if (!TextUtils.isEmpty(mac)) {
                    deviceEntity.setMac(mac.toUpperCase());
                }
                if (TextUtils.isEmpty(deviceEntity.getSn())) {
                    deviceEntity.setSn("");
                }
                // The match uses equals, so it is case-sensitive. A currentId cleared by the
                // last-connected check never matches.
                if (!TextUtils.isEmpty(currentId)) {
                    if (currentId.equals(deviceEntity.getDevice_id())) {
                        DevicePrefs.setCurrentDevice(deviceEntity);
                    }
                }
            }

            allEntities.addAll(watchLifeList);

        }
    }

    /**
     * Converts each bpm_zero entry through toDeviceBpmEntity. Any exception, including one from a
     * null existResponse, returns whatever was converted so far, so the result is at worst an
     * empty list and never null.
     */
    public static List<DeviceBpmEntity> parseExistedBpmDeviceList(ExistedDeviceResponse existResponse) {
        List<DeviceBpmEntity> allEntities = new ArrayList<>();
        try {
            List<DeviceBpmResponse> bpm_zero = existResponse.getBpm_zero();

            if (bpm_zero != null && bpm_zero.size() > 0) {
                for (DeviceBpmResponse bpmResponse : bpm_zero) {
                    allEntities.add(bpmResponse.toDeviceBpmEntity());
                }

            }
        } catch (Exception e) {

        }
        return allEntities;
    }

    /**
     * Returns the "device_id" field, or null when the body is not a JSON object or the field is
     * absent. This differs from parseError, which returns "".
     */
    public static String parseDeviceIdResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(response);
        } catch (Exception e) {

        }
        return jsonObject != null ? jsonObject.getString("device_id") : null;
    }

    /**
     * Returns the parsed OtaUpdateResponse, or null when fastjson throws.
     */
    public static OtaUpdateResponse parseOtaUpdateResponse(String json) {
        OtaUpdateResponse entity = null;
        try {
            entity = JSON.parseObject(json, OtaUpdateResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }


}
