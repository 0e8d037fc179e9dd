/*
 * Checks the ordered device types that DeviceListFactory offers in the add-device flow for
 * bottles, scales and watches. The types helper collects each model's DeviceTypeName in list
 * order. It also asserts along the way that each model has a non-zero image resource, so a missing
 * picture fails the test too.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.uices.main.device.add.model.AddDeviceModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListFactoryTest {

    private static List<DeviceTypeName> types(List<AddDeviceModel> models) {
        List<DeviceTypeName> names = new ArrayList<>();
        for (AddDeviceModel m : models) {
            names.add(m.getDeviceTypeName());
            assertNotEquals(0, m.getImg());
        }
        return names;
    }

    @Test
    public void addFlowListsEachFamilysTypesAndDropsCity2() {
        // The Robolectric application supplies the resources the models are built from.
        Context context = RuntimeEnvironment.getApplication();
        // The expected lists fix both membership and order, for example LIZ_PLUS before LIZ.
        assertEquals(Arrays.asList(DeviceTypeName.BOTTLE_LIZ_PLUS, DeviceTypeName.BOTTLE_LIZ),
                types(DeviceListFactory.bottleModels(context)));
        assertEquals(Arrays.asList(DeviceTypeName.SCALE_SENSORI, DeviceTypeName.SCALE_SENSORI_P1,
                        DeviceTypeName.SCALE_MINIMI, DeviceTypeName.SCALE_MINIMI_P1,
                        DeviceTypeName.SCALE_VITA, DeviceTypeName.SCALE_KILI),
                types(DeviceListFactory.scaleModels(context)));
        // WATCH_CITY2 keeps its slot in the arrays but is never offered.
        assertEquals(Arrays.asList(DeviceTypeName.WATCH_MATE2_PLUS, DeviceTypeName.WATCH_MATE2,
                        DeviceTypeName.WATCH_LIFE2_PLUS, DeviceTypeName.WATCH_LIFE2,
                        DeviceTypeName.WATCH_C03, DeviceTypeName.WATCH_M01, DeviceTypeName.WATCH_C06),
                types(DeviceListFactory.watchModels(context)));
    }
}
