package cn.pritenix.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DeviceEntity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilsTest {

    private static DeviceModel stored(String version, String mcu, String ble) {
        DeviceEntity entity = new DeviceEntity();
        entity.setVersion(version);
        entity.setMcu(mcu);
        entity.setBle(ble);
        return new DeviceModel(entity);
    }

    /**
     * A stored firmware version is shown in dotted form: the "v" goes, digits without dots get
     * one between each, and a version with the wrong number of parts shows as empty.
     */
    @Test
    public void storedFirmwareVersionsAreShownDotted() {
        DeviceModel watch = stored("V123", "v1.10", "2.6.1");
        assertEquals("1.2.3", watch.getVersion());
        assertEquals("1.10", watch.getMcuVersion());
        assertEquals("", watch.getBleVersion());

        DeviceModel other = stored("1.2", "12", null);
        assertEquals("", other.getVersion());
        assertEquals("1.2", other.getMcuVersion());
    }
}
