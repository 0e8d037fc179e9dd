/*
 * Checks that converting kilograms for the Minimi scale gives pounds on even tenths, while any
 * other device type returns the rate-converted value passed as the third argument, unchanged.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import cn.pritenix.common.enums.DeviceTypeName;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void minimiScaleShowsPoundsOnEvenTenths() {
        // 1.5 kg = 3.3069 lb: floored to 3.3, an odd tenth, so bumped to 3.4.
        assertEquals(3.4f, UnitConverter.convertForDevice(DeviceTypeName.SCALE_MINIMI, 1.5, 0f), 0.0001f);
        // 2 kg = 4.4092 lb: 4.4 is already even.
        assertEquals(4.4f, UnitConverter.convertForDevice(DeviceTypeName.SCALE_MINIMI, 2.0, 0f), 0.0001f);
        // A zero weight gives 0 even though 9 is passed as the converted value, so the Minimi
        // result does not come from that argument.
        assertEquals(0f, UnitConverter.convertForDevice(DeviceTypeName.SCALE_MINIMI, 0, 9f), 0f);
    }

    @Test
    public void otherDevicesKeepTheRateConvertedValue() {
        assertEquals(3.31f, UnitConverter.convertForDevice(DeviceTypeName.SCALE_SENSORI, 1.5, 3.31f), 0f);
    }
}
