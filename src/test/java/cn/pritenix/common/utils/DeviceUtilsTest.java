package cn.pritenix.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.CustomOpenHelper;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DaoMaster;
import cn.pritenix.storage.greendao.DaoSession;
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

    /**
     * The account's watches are listed in the models' order, a Life 2 first; a model the order
     * does not name, such as a C03, comes last.
     */
    @Test
    public void watchesOfEveryModelAreSorted() {
        DaoSession session = new DaoMaster(new CustomOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase()).newSession();
        DBService.getInstance().init(RuntimeEnvironment.getApplication(), session);
        session.getDeviceEntityDao().insert(new DeviceEntity("d1", "watch", "1", "LIFE2", "Mine", "SN1", "AA:01", null,
                "20240101", "1.0.2", "2.1", "3.3", "red", 1, null));
        session.getDeviceEntityDao().insert(new DeviceEntity("d2", "watch", "1", "C03", "Mine", "SN2", "AA:02", null,
                "20240101", "1.0.2", "2.1", "3.3", "red", 1, null));

        List<DeviceEntity> watches = DeviceUtils.getInstance().getSortedWatchDevices();
        assertEquals("LIFE2", watches.get(0).getType_name());
        assertEquals("C03", watches.get(1).getType_name());
    }
}
