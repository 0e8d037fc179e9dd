package app.device.color;

import cn.pritenix.request.model.DeviceModel;

import com.smart.notifycomponent.ColorType;

import schedule.ColdColor;
import app.notify2.ColorSet;
import schedule.DrinkColor;
import schedule.HotColor;
import schedule.WarmColor;

/**
 * 映射设备颜色
 */
public class DeviceColorMapper {

    /**
     * Keeps only the low 24 bits, so alpha bytes and sign extension are ignored; e.g. -1
     * (0xFFFFFFFF) and 0xFFFFFF both give 0xFFFFFF.
     */
    private static long toUnsigned24(long value) {
        return value & 0xFF_FF_FFL;

    }

    /**
     * 获取设备颜色
     */
    public static ColorSet mapDeviceColors(DeviceModel deviceModel) {
        ColorType[] colors = ColorType.values();

        ColdColor coldColor = null;
        WarmColor warmColor = null;
        HotColor hotColor = null;
        DrinkColor drinkColor = null;

        // Each type is tested against all four slots; when two types share a colour, the later one
        // in enum order wins.
        for (ColorType type : colors) {
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getCold()))
                coldColor = new ColdColor(type);
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getWarm()))
                warmColor = new WarmColor(type);
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getHot()))
                hotColor = new HotColor(type);
            if (toUnsigned24(type.getColor()) == toUnsigned24(deviceModel.getDrink()))
                drinkColor = new DrinkColor(type);
        }
        // Returns null unless every one of the four device colours matched some type.
        if (coldColor == null || warmColor == null || hotColor == null || drinkColor == null)
            return null;
        else
            return new ColorSet(coldColor, warmColor, hotColor, drinkColor);
    }
}
