/*
 * Feeds a login body through AccountParse.parseLoginResponse and passes its device_info to
 * DeviceParse.parseExistedDeviceList. The test then checks the order of the merged list, how MAC
 * and serial values are normalized, and which watch and bottle end up stored in DevicePrefs. Prefs
 * are cleared around each test because the parse writes to them.
 */
package cn.pritenix.request.parse;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.prefs2.DevicePrefs;
import cn.pritenix.storage.greendao.DeviceEntity;

/** The device lists that arrive with a login become one list of local rows, and the current watch and bottle. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListParseTest {

    /**
     * Running this both before and after each test means every test starts and ends with no stored
     * devices.
     */
    @Before
    @After
    public void clearDevices() {
        DevicePrefs.clearAll();
    }

    @Test
    public void loginDevicesAreNormalizedAndTheCurrentOnesKept() {
        // Each device type arrives as its own array, with the scale list first, and current_device
        // names one watch and one bottle by ID.
        List<DeviceEntity> devices = DeviceParse.parseExistedDeviceList(AccountParse.parseLoginResponse(
                "{\"token\":\"t1\",\"account_id\":\"42\",\"device_info\":{"
                        + "\"current_device\":{\"watch\":\"w1\",\"bottle\":\"b1\"},"
                        + "\"scale_minimi\":[{\"device_id\":\"s1\",\"sn\":\"X1\"}],"
                        + "\"bottle_liz\":[{\"device_id\":\"b1\",\"mac\":\"cc:dd\"}],"
                        + "\"watch_life2\":[{\"device_id\":\"w2\",\"mac\":\"aa:bb\",\"sn\":\"N2\"},{\"device_id\":\"w1\",\"mac\":\"ee:ff\"}]}}")
                .getDevice_info());

        List<String> ids = new ArrayList<>();
        for (DeviceEntity device : devices) {
            ids.add(device.getDevice_id());
        }
        // The scale comes first in the JSON but last in the result, so the lists are expected to
        // merge as watches in their given order, then the bottle, then the scale.
        assertEquals("[w2, w1, b1, s1]", ids.toString());
        // The MAC is upper-cased, and a missing sn or mac becomes an empty string rather than
        // null.
        assertEquals("AA:BB", devices.get(0).getMac());
        assertEquals("N2", devices.get(0).getSn());
        assertEquals("", devices.get(1).getSn());
        assertEquals("CC:DD", devices.get(2).getMac());
        assertEquals("", devices.get(3).getMac());
        assertEquals("", devices.get(3).getSn());
        // The IDs in current_device select the entries that are stored as the current watch and
        // bottle.
        assertEquals("w1", DevicePrefs.getCurrentDevice().getDevice_id());
        assertEquals("b1", DevicePrefs.getBottleDevice().getDevice_id());
    }
}
