/*
 * Builds the lists of AddDeviceModel entries that device-picker screens show, reading names, logos
 * and SKU strings from resource arrays. The bottle, scale and watch lists all go through
 * buildModels, which walks a string array, a typed array of drawables and a hard-coded list of
 * DeviceTypeName in lockstep by index, so the three must stay in the same order. skuModels maps
 * one device type (and, for the two bottle types, its size) to a SKU string array.
 * buildSetupModels builds the category list from fixed in-code arrays, and getResourceIds turns a
 * typed array resource into plain drawable ids and releases it.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

import com.sydalio.android.SydalioHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListFactory {

    /**
     * The name array, the logo array and bottleTypes() are matched by index, so the first resource
     * entry must describe BOTTLE_LIZ_PLUS and the second BOTTLE_LIZ.
     */
    public static List<AddDeviceModel> bottleModels(Context mContext) {
        return buildModels(mContext,
                R.array.device_bottle_name,
                R.array.device_bottle_logo,
                bottleTypes());
    }

    /**
     * Index order follows scaleTypes(), starting with SCALE_SENSORI, so a new scale has to be
     * added to both resource arrays and to that list at the same position.
     */
    public static List<AddDeviceModel> scaleModels(Context mContext) {
        return buildModels(mContext,
                R.array.device_scale_name,
                R.array.device_scale_logo,
                scaleTypes());
    }

    /**
     * The watch name array's length drives the loop, so watchTypes() and the logo array need at
     * least as many entries; WATCH_CITY2 is passed through but skipped inside buildModels.
     */
    public static List<AddDeviceModel> watchModels(Context mContext) {
        return buildModels(mContext,
                R.array.device_watch_name,
                R.array.device_watch_logo,
                watchTypes());
    }

    /**
     * Returns one model per SKU string, with only the SKU set. deviceModel is read only for
     * BOTTLE_LIZ_PLUS and BOTTLE_LIZ, so it may be null for other types but not for those two.
     */
    public static List<AddDeviceModel> skuModels(Context mContext, DeviceTypeName deviceTypeName, DeviceModel deviceModel) {
        List<AddDeviceModel> lists = new ArrayList<>();

        String[] strSKUsArray = null;
        // Stays 0 for WATCH_M01 and for any type not listed, and the lookup below is then given id
        // 0.
        int stringArrayDataRefId = 0;
        switch (deviceTypeName) {
            case WATCH_M01:
                break;
            case WATCH_LIFE2:
                stringArrayDataRefId = R.array.sku_device_watch_life2;
                break;
            case WATCH_CITY2:
                stringArrayDataRefId = R.array.sku_device_watch_city2;
                break;
            case WATCH_MATE2:
                stringArrayDataRefId = R.array.sku_device_watch_mate2;
                break;
            case WATCH_MATE2_PLUS:
                stringArrayDataRefId = R.array.sku_device_watch_mate2_plus;
                break;
            case WATCH_LIFE2_PLUS:
                stringArrayDataRefId = R.array.sku_device_watch_life2_plus;
                break;
            case BOTTLE_LIZ_PLUS:
                // Small bottles have their own SKU array; any other size, including a null size,
                // uses the standard array.
                if (DeviceModel.DeviceSize.Small == deviceModel.getDeviceSize()) {
                    stringArrayDataRefId = R.array.sku_device_liz_plus_small;
                } else {
                    stringArrayDataRefId = R.array.sku_device_liz_plus;
                }
                break;
            case BOTTLE_LIZ:
                if (DeviceModel.DeviceSize.Small == deviceModel.getDeviceSize()) {
                    stringArrayDataRefId = R.array.sku_device_liz_small;
                } else {
                    stringArrayDataRefId = R.array.sku_device_liz;
                }
                break;

            case SCALE_MINIMI:
                stringArrayDataRefId = R.array.sku_device_minimi;
                break;
            case SCALE_MINIMI_P1:
                stringArrayDataRefId = R.array.sku_device_minimi_p1;
                break;
            case SCALE_KILI:
                stringArrayDataRefId = R.array.sku_device_kili;
                break;
            case SCALE_VITA:
                stringArrayDataRefId = R.array.sku_device_vita;
                break;
            case SCALE_SENSORI:
                stringArrayDataRefId = R.array.sku_device_sensori;
                break;
            case SCALE_SENSORI_P1:
                stringArrayDataRefId = R.array.sku_device_sensori_p1;
                break;
            case INTIMATE_GLOW:
                stringArrayDataRefId = R.array.sku_device_glow;
                break;

            default:
                break;
        }

        // Any exception from the resource lookup is swallowed and leaves strSKUsArray null, so an
        // unmapped or missing array yields an empty list instead of a crash.
        try {
            Resources resources = mContext.getResources();
            strSKUsArray = SydalioHelper.getStringArray(resources, stringArrayDataRefId);
        } catch (Exception e) {
        }

        if (strSKUsArray == null || strSKUsArray.length == 0) {
            return lists;
        }

        for (int i = 0; i < strSKUsArray.length; i++) {
            AddDeviceModel addDeviceModel = new AddDeviceModel();
            addDeviceModel.setSku(strSKUsArray[i]);
            lists.add(addDeviceModel);
        }

        return lists;
    }

    /**
     * The text array's length drives the loop: deviceTypeNames and the image array must each have
     * at least that many entries, or get/index throws. A non-positive image id makes
     * getResourceIds return null and an empty list comes back; the text id gets no such check.
     */
    public static List<AddDeviceModel> buildModels(Context mContext, int textDataRefId, int imageDataRefId, List<DeviceTypeName> deviceTypeNames) {
        List<AddDeviceModel> lists = new ArrayList<>();
        int[] imgData;

        String[] strTextArray = null;

        Resources resources = mContext.getResources();
        strTextArray = SydalioHelper.getStringArray(resources, textDataRefId);

        imgData = getResourceIds(mContext, imageDataRefId);

        if (imgData == null) return lists;

        for (int i = 0; i < strTextArray.length; i++) {
            DeviceTypeName deviceTypeName = deviceTypeNames.get(i);

            // WATCH_CITY2 is skipped after its index is already consumed, so later names and
            // images stay aligned; with the eight watch types, index 7 (its place in watchTypes())
            // produces no model.
            if (DeviceTypeName.WATCH_CITY2 == deviceTypeName) {
                continue;
            }
            AddDeviceModel addDeviceModel = new AddDeviceModel();
            addDeviceModel.setText(strTextArray[i]);
            addDeviceModel.setImg(imgData[i]);
            addDeviceModel.setDeviceTypeName(deviceTypeName);
            lists.add(addDeviceModel);
        }
        return lists;
    }

    /**
     * Builds the category list from parallel in-code arrays (label, DeviceType, order, enabled
     * flag) plus the image typed array; entry i of each belongs together.
     */
    public static List<AddDeviceModel> buildSetupModels(Context mContext, int imageDataRefId) {
        List<AddDeviceModel> lists = new ArrayList<>();
        String[] strTextArray = null;
        boolean[] hasSetups = null;

        strTextArray = new String[]{
                SydalioHelper.getString(mContext, R.string.setup_bottles),
                SydalioHelper.getString(mContext, R.string.setup_body_scales_name),
                SydalioHelper.getString(mContext, R.string.setup_intimate_wellness),
                SydalioHelper.getString(mContext, R.string.setup_watches_name),
                SydalioHelper.getString(mContext, R.string.setup_zero_name)
        };
        DeviceType[] deviceTypes = {
                DeviceType.BOTTLE,
                DeviceType.SCALE,
                DeviceType.INTIMATE,
                DeviceType.WATCH,
                DeviceType.BPM
        };

        int[] orders = {0, 1, 2, 3, 4};
        // Only entries flagged true become models, so the fifth, BPM category is left out while
        // its label and type stay in place to keep indices aligned.
        hasSetups = new boolean[]{
                true,
                true,
                true,
                true,
                false
        };

        // The image array needs an entry for each enabled index (0 to 3 here); with a non-positive
        // id the list stays empty but is still sorted and returned.
        int[] imgData = getResourceIds(mContext, imageDataRefId);

        if (imgData != null) {
            for (int i = 0; i < hasSetups.length; i++) {
                if (hasSetups[i]) {
                    AddDeviceModel deviceModel = new AddDeviceModel();
                    deviceModel.setOrder(orders[i]);
                    deviceModel.setText(strTextArray[i]);
                    deviceModel.setImg(imgData[i]);
                    deviceModel.setDeviceType(deviceTypes[i]);
                    lists.add(deviceModel);
                }
            }
        }

        // Relies on AddDeviceModel being Comparable; the final order is whatever its compareTo
        // defines, not insertion order.
        Collections.sort(lists);
        return lists;
    }

    private static List<DeviceTypeName> scaleTypes() {
        List<DeviceTypeName> names = new ArrayList<>();

        names.add(DeviceTypeName.SCALE_SENSORI);
        names.add(DeviceTypeName.SCALE_SENSORI_P1);
        names.add(DeviceTypeName.SCALE_MINIMI);
        names.add(DeviceTypeName.SCALE_MINIMI_P1);
        names.add(DeviceTypeName.SCALE_VITA);
        names.add(DeviceTypeName.SCALE_KILI);
        return names;
    }

    private static List<DeviceTypeName> bottleTypes() {
        List<DeviceTypeName> names = new ArrayList<>();
        names.add(DeviceTypeName.BOTTLE_LIZ_PLUS);
        names.add(DeviceTypeName.BOTTLE_LIZ);
        return names;
    }

    private static List<DeviceTypeName> watchTypes() {
        List<DeviceTypeName> names = new ArrayList<>();
        names.add(DeviceTypeName.WATCH_MATE2_PLUS);
        names.add(DeviceTypeName.WATCH_MATE2);
        names.add(DeviceTypeName.WATCH_LIFE2_PLUS);
        names.add(DeviceTypeName.WATCH_LIFE2);
        names.add(DeviceTypeName.WATCH_C03);
        names.add(DeviceTypeName.WATCH_M01);
        names.add(DeviceTypeName.WATCH_C06);
        names.add(DeviceTypeName.WATCH_CITY2);
        return names;
    }

    /**
     * Reads each entry of a typed array resource as a resource id, giving 0 for an entry that is
     * not a resource reference. An id of 0 or below returns null, which callers treat as having no
     * images.
     */
    private static int[] getResourceIds(Context mContext, int imageDataRefId) {
        if (imageDataRefId <= 0) return null;
        TypedArray typedArray = mContext.getResources().obtainTypedArray(
                imageDataRefId);
        int length = typedArray.length();
        int[] resourceIds = new int[length];
        for (int i = 0; i < length; i++) {
            resourceIds[i] = typedArray.getResourceId(i, 0);
        }
        // Returns the TypedArray to the framework for reuse; the ids were copied out first because
        // it must not be read after recycle.
        typedArray.recycle();
        return resourceIds;
    }
}
