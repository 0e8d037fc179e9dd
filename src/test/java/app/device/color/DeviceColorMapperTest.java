package app.device.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.smart.notifycomponent.ColorType;

import org.junit.Test;

import app.notify2.ColorSet;
import cn.pritenix.request.model.DeviceModel;

public class DeviceColorMapperTest {

    @Test
    public void bottleColoursMapToTheFourSlots() {
        DeviceModel model = new DeviceModel();
        model.setCold(ColorType.BLUE.getColor());
        // The alpha byte is ignored.
        model.setWarm(0xFFFFFF00L);
        model.setHot(ColorType.RED.getColor());
        model.setDrink(ColorType.WHITE.getColor());

        ColorSet set = DeviceColorMapper.mapDeviceColors(model);
        assertEquals(ColorType.BLUE, set.getColorG().getColorType());
        assertEquals(ColorType.YELLOW, set.getColorC().getColorType());
        assertEquals(ColorType.RED, set.getColorJ().getColorType());
        assertEquals(ColorType.WHITE, set.getColorI().getColorType());

        // 0x123456 matches no ColorType, so the mapper returns null rather than a partial set.
        model.setDrink(0x123456L);
        assertNull(DeviceColorMapper.mapDeviceColors(model));
    }
}
