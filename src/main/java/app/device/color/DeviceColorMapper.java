/*
 * Matches a device model's cold, warm, hot and drink color values against every ColorType
 * constant, comparing only the low 24 bits of each value. It packs the four matches into a
 * ColorSet, or returns null when any of the four has no match.
 */
package app.device.color;

import cn.pritenix.request.model.DeviceModel;

import com.smart.notifycomponent.ColorType;

import app.notify2.ColorTypeBoxC;
import app.notify2.ColorTypeBoxG;
import app.notify2.ColorTypeBoxI;
import app.notify2.ColorTypeBoxJ;
import app.notify2.ColorSet;

/**
 * 映射设备颜色
 */
public class DeviceColorMapper {

    /**
     * Keeps only bits 0 to 23, so a leading byte is ignored; for example, 0xFF123456 and
     * 0x00123456 both become 0x123456 and compare equal.
     */
    private static long toUnsigned24(long value) {
        return value & 0xFF_FF_FFL;

    }

    /**
     * 获取设备颜色
     */
    public static ColorSet mapDeviceColors(DeviceModel deviceModel) {
        ColorType[] colors = ColorType.values();

        ColorTypeBoxG coldColor = null;
        ColorTypeBoxC warmColor = null;
        ColorTypeBoxJ hotColor = null;
        ColorTypeBoxI drinkColor = null;

        for (ColorType type : colors) {
            // Each slot is tested on its own, so one ColorType can fill several slots. If two
            // constants share a 24-bit value, the later one in values() order wins.
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getCold()))
                coldColor = new ColorTypeBoxG(type);
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getWarm()))
                warmColor = new ColorTypeBoxC(type);
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getHot()))
                hotColor = new ColorTypeBoxJ(type);
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getDrink()))
                drinkColor = new ColorTypeBoxI(type);
        }
        // An unmatched slot makes the whole mapping fail with null rather than return a partial
        // set.
        if (coldColor == null || warmColor == null || hotColor == null || drinkColor == null)
            return null;
        else
            return new ColorSet(coldColor, warmColor, hotColor, drinkColor);
    }
}
