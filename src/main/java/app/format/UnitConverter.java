/*
 * Converts stored values into the units chosen in UnitsSettings and formats them for display. It
 * also supplies unit labels and title resources for five unit categories. A category index gives a
 * stored key through getUnitKey, the key finds a UnitsType in a lazily built map, and the type's
 * rate scales the value. Pound weights then get device-specific rounding. reset drops the map and
 * the singleton, so the next getInstance re-reads settings.
 */
package app.format;

import android.content.Context;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.storage.greendao.DeviceEntity;

import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPScaleDefine;

import app.localize.LocalizedStrings;
import app.prefs2.DevicePrefs;
import app.prefs2.UnitsSettings;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class UnitConverter {
    private static UnitConverter instance;

    private LinkedHashMap<String, UnitsType> unitsByKey;
    private String languageCode = "en";
    private List<Object> cache = new ArrayList<>();
    private Context context;
    private String defaultValue;
    /**
     * Read for the saved scale device here and again on each non-null formatObject call.
     */
    private boolean jbScale;

    public UnitConverter() {
        context = NoerdenApp.getContext();
        defaultValue = com.sydalio.android.SydalioHelper.getString(context, R.string.txt_default_value);

        // Outside the Chinese app version, a saved half-kilogram weight unit is rewritten to
        // kilograms before any formatting.
        if (!AppUtils.isChineseAppVersion(context)) {
            if (UnitsType.UNIT_WEIGHT_HALF_KG.getResKey().equals(UnitsSettings.getWeightUnit())) {
                UnitsSettings.setWeightUnit(UnitsType.UNIT_WEIGHT_KG.getResKey());
            }
        }

        DeviceEntity scaleDevice = DevicePrefs.getScaleDevice();
        jbScale = DevicePrefs.isScaleUnitEnabled(scaleDevice == null ? "" : scaleDevice.getDevice_id());
    }

    public static UnitConverter getInstance() {
        if (instance == null) {
            // No locking; reset nulls instance, so the next call re-runs the constructor checks.
            instance = new UnitConverter();
        }
        return instance;
    }

    /**
     * 获取单位key, value值存到UnitType
     *
     * @param unitIndex 单位index
     * @return 单位key，如unit_distance_km
     */
    private String getUnitKey(int unitIndex) {
        // An unknown category leaves the key empty, and getUnitLabel returns "" for it.
        String key = "";

        switch (unitIndex) {
            case UnitsType.UNIT_CATEGORY_WEIGHT:
                key = UnitsSettings.getWeightUnit();
                break;
            case UnitsType.UNIT_CATEGORY_HEIGHT:
                key = UnitsSettings.getHeightUnit();
                break;
            case UnitsType.UNIT_CATEGORY_DISTANCE:
                key = UnitsSettings.getDistanceUnit();
                break;
            case UnitsType.UNIT_CATEGORY_PRESSURE:
                key = UnitsSettings.getPulseUnit();
                break;
            case UnitsType.UNIT_CATEGORY_HYDRATION:
                key = UnitsSettings.getVolumeUnit();
                break;
            default:
                break;
        }

        return key;
    }

    // ---- ROUND ---- //

    /**
     * 四舍五入计算
     *
     * @param value 指定的数
     * @return 结果
     */
    private static float roundToOneDecimal(double value) {
        // Adds 0.005, then rounds half-up to one decimal. So 12.34 becomes 12.345 and then 12.3,
        // while 12.35 becomes 12.355 and then 12.4.
        BigDecimal bd = new BigDecimal((value * 100.0 + 0.5) / 100.0);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    private static float kgToRoundedLbs(double weight) {
        if (0 == weight) return 0;

        // Weight times 2.2046 in whole tenths of a pound, rounded down. A positive odd count is
        // raised by one to land on an even tenth. Example: 70 kg gives 1543.22, floor 1543, which
        // is odd, so 1544 and 154.4 lb.
        int quot = (int) Math.floor(weight * 10.0 * 22046.0 / 10000.0);

        if (quot % 2 > 0) {
            weight = ++quot / 10.0f;
        } else {
            weight = quot / 10.0f;
        }

        weight = roundToOneDecimal(weight);
        return (float) weight;
    }

    public static float convertWeight(double weight, float val) {
        DeviceTypeName deviceType = DeviceUtils.getCurrentBottleTypeName();
        return convertForDevice(deviceType, weight, val);
    }

    /**
     * weight is the kilogram value and val the rate-converted pounds. SCALE_MINIMI uses even-tenth
     * rounding; KILI, MINIMI_P1 and VITA parse the scale library's pound text. Any other type,
     * null included, returns val.
     */
    public static float convertForDevice(DeviceTypeName type, double weight, float val) {
        if (DeviceTypeName.SCALE_MINIMI == type) {
            // 体脂称mini
            return kgToRoundedLbs(weight);
        } else if ((DeviceTypeName.SCALE_KILI == type) || (DeviceTypeName.SCALE_MINIMI_P1 == type) || (DeviceTypeName.SCALE_VITA == type)) {
            String str = com.norveto.ppscale.util.f_2.a(PPUnitType.Unit_LB, weight, PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint005.getType());
            return ParseUtils.parseFloatSafe(str);
        }
        return val;
    }

    /**
     * 格式化单个数据
     *
     * @param obj     数据
     * @param postfix 单位
     * @return 字符串
     */

    @Deprecated
    public String formatObject(Object obj, String postfix) {
        // null returns "0" without refreshing jbScale or languageCode.
        if (obj == null) {
            return "0";
        }

        DeviceEntity scaleDevice = DevicePrefs.getScaleDevice();
        jbScale = DevicePrefs.isScaleUnitEnabled(scaleDevice == null ? "" : scaleDevice.getDevice_id());
        languageCode = com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.app_language);

        final float val;
        if (obj instanceof Number) {
            val = ((Number) obj).floatValue();
        } else if (obj instanceof String) {
            val = ParseUtils.parseFloatSafe((String) obj);
        } else {
            val = 0;
        }

        float calcVal;
        // Only "zh-Hans" changes the value. Without jbScale it goes through doubleOf. With jbScale
        // it is halved only when postfix equals the scale-unit label, ignoring case.
        if (languageCode.equals("zh-Hans")) {
            //chinese
            if (!jbScale) {
                calcVal = NumberFormatter.doubleOf(val);
            } else {
                if (postfix.toLowerCase().equals(com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.home_circle_unit_scale_jb).toLowerCase())) {
                    calcVal = NumberFormatter.halve(val);
                } else {
                    calcVal = val;
                }
            }
        } else {
            calcVal = val;
        }
        return NumberFormatter.formatWithMaxDigits(calcVal, 1);
    }

    // ---- FORMAT STRINGS ---- //

    public String formatTwoDecimals(int unitIndex, String stringValue) {
        return formatStringValue(unitIndex, stringValue, 2);
    }

    public String formatFloatTwoDecimals(int unitIndex, float value) {
        return convertAndFormat(unitIndex, value, 2);
    }

    public String formatOneDecimal(int unitIndex, String stringValue) {
        return formatStringValue(unitIndex, stringValue, 1);
    }

    public String formatStringValue(int unitIndex, String stringValue, int maxFractionDigits) {
        // The placeholder itself passes straight through instead of being parsed.
        if (TextUtils.isEmpty(stringValue) || defaultValue.equals(stringValue)) {
            return defaultValue;
        }

        return convertAndFormat(unitIndex, ParseUtils.parseFloatSafe(stringValue), maxFractionDigits);
    }

    public String formatFloatOneDecimal(int unitIndex, float value) {
        return convertAndFormat(unitIndex, value, 1);
    }

    public String convertAndFormat(int unitIndex, float value, int maxFractionDigits) {
        String key = getUnitKey(unitIndex);
        UnitsType unit = getUnitMap().get(key);

        if (unit == null) {
            return "";
        }

        final float rate = unit.getRate();
        // Centimetres, mmHg and millilitres always print whole, whatever maxFractionDigits was
        // asked for.
        if ((unitIndex == UnitsType.UNIT_CATEGORY_HEIGHT) && (unit == UnitsType.UNIT_HEIGHT_CM)) {
            maxFractionDigits = 0;
        } else if ((unitIndex == UnitsType.UNIT_CATEGORY_PRESSURE) && (unit == UnitsType.UNIT_PRESSURE_MMGH)) {
            maxFractionDigits = 0;
        } else if ((unitIndex == UnitsType.UNIT_CATEGORY_HYDRATION) && (unit == UnitsType.UNIT_HYDRATION_ML)) {
            maxFractionDigits = 0;
        }

        final float res = value * rate;
        // For pounds, both the original value and the rate product go to convertWeight, which
        // picks per device type.
        if ((unitIndex == UnitsType.UNIT_CATEGORY_WEIGHT) && (unit == UnitsType.UNIT_WEIGHT_LBS)) {
            return NumberFormatter.formatWithMaxDigits(convertWeight(value, res), maxFractionDigits);
        } else {
            return NumberFormatter.formatWithMaxDigits(res, maxFractionDigits);
        }
    }

    public void reset() {
        // The map is rebuilt on demand by getUnitMap, so this object still works after reset.
        cache.clear();
        if (unitsByKey != null) {
            unitsByKey.clear();
            unitsByKey = null;
        }
        instance = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public String formatHydrationMeasure(String unitKey) {
        Locale locale = Locale.getDefault();
        MeasureUnit measureUnit = null;
        // US and imperial ounce keys both map to ICU's fluid ounce and share one label; other keys
        // give "".
        if (UnitsType.UNIT_HYDRATION_ML.getResKey().equalsIgnoreCase(unitKey)) {
            measureUnit = MeasureUnit.MILLILITER;
        } else if (UnitsType.UNIT_HYDRATION_OZ_US.getResKey().equalsIgnoreCase(unitKey)
                || UnitsType.UNIT_HYDRATION_OZ_IMP.getResKey().equalsIgnoreCase(unitKey)) {
            measureUnit = MeasureUnit.FLUID_OUNCE;
        }

        if (measureUnit == null) {
            return "";
        }

        Measure measure = new Measure(0, measureUnit);

        MeasureFormat measureFormat = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.NUMERIC);

        String result = measureFormat.formatMeasures(measure);
        // Formats an amount of 0, then strips every '0' character, leaving the locale's unit text
        // and any separator.
        return !TextUtils.isEmpty(result) ? result.replace("0", "") : result;
    }

    // ---- LABEL ---- //

    @Deprecated
    public String getScaleUnitLabel() {
        if (jbScale) {
            return com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.home_circle_unit_scale);
        } else {
            return com.sydalio.android.SydalioHelper.getString(context.getResources(), R.string.home_circle_unit_scale_jb);
        }
    }

    public String getUnitLabel(int unitIndex) {
        String key = getUnitKey(unitIndex);
        if (TextUtils.isEmpty(key)) return "";

        // Hydration uses the ICU label on Android N and later; every other case uses the localized
        // key string.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && (UnitsType.UNIT_CATEGORY_HYDRATION == unitIndex)) {
            return formatHydrationMeasure(key);
        }
        return LocalizedStrings.localize(key);
    }

    public int getUnitTitleRes(int unitIndex) {

        switch (unitIndex) {
            case UnitsType.UNIT_CATEGORY_WEIGHT:
                return R.string.txt_weight;
            case UnitsType.UNIT_CATEGORY_HEIGHT:
                return R.string.txt_height;
            case UnitsType.UNIT_CATEGORY_DISTANCE:
                return R.string.tracesport_distance_label;
            case UnitsType.UNIT_CATEGORY_PRESSURE:
                return R.string.more_label_bpm;
            case UnitsType.UNIT_CATEGORY_HYDRATION:
                return R.string.units_title_hydration;
            default:
                // -1 is not a valid string resource, so callers must check for it.
                return -1;
        }
    }

    public UnitsType getUnitType(int unitIndex) {
        String key = getUnitKey(unitIndex);
        return getUnitMap().get(key);
    }

    public LinkedHashMap<String, UnitsType> getUnitMap() {
        // Rebuilt when null or empty, in enum order; a repeated resource key would keep the later
        // type.
        if (unitsByKey == null || unitsByKey.size() == 0) {
            unitsByKey = new LinkedHashMap<>();
            UnitsType[] unitTypes = UnitsType.values();

            // Cache unit types data
            for (UnitsType type : unitTypes) {
                unitsByKey.put(type.getResKey(), type);
            }
        }
        return unitsByKey;
    }

    public void setUnitValue(int unitIndex, String value) {
        // Stores the key as given; unknown categories are ignored.
        switch (unitIndex) {
            case UnitsType.UNIT_CATEGORY_WEIGHT:
                UnitsSettings.setWeightUnit(value);
                break;
            case UnitsType.UNIT_CATEGORY_HEIGHT:
                UnitsSettings.setHeightUnit(value);
                break;
            case UnitsType.UNIT_CATEGORY_DISTANCE:
                UnitsSettings.setDistanceUnit(value);
                break;
            case UnitsType.UNIT_CATEGORY_PRESSURE:
                UnitsSettings.setPulseUnit(value);
                break;
            case UnitsType.UNIT_CATEGORY_HYDRATION:
                UnitsSettings.setVolumeUnit(value);
                break;
            default:
                break;
        }
    }
}
