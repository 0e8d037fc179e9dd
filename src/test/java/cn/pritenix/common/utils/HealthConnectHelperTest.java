/*
 * Checks which Health Connect write permissions the helper asks for, by device type number. It
 * compares them with the strings the library derives from the record classes.
 */
package cn.pritenix.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.health.connect.client.permission.HealthPermission;
import androidx.health.connect.client.records.HydrationRecord;
import androidx.health.connect.client.records.StepsRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;

@RunWith(RobolectricTestRunner.class)
public class HealthConnectHelperTest {

    @Test
    public void eachDeviceTypeAsksForItsOwnRecordsAndAnyOtherForAll() {
        // init is given the application before getInstance is read.
        HealthConnectHelper.init(RuntimeEnvironment.getApplication());
        HealthConnectHelper helper = HealthConnectHelper.getInstance();
        // The expected strings come from the library's getWritePermission on each record's Kotlin
        // class, so the test does not spell them out.
        String steps = HealthPermission.getWritePermission(JvmClassMappingKt.getKotlinClass(StepsRecord.class));
        String hydration = HealthPermission.getWritePermission(JvmClassMappingKt.getKotlinClass(HydrationRecord.class));

        assertEquals(Collections.singleton(steps), helper.getPermissions(96));
        assertEquals(Collections.singleton(hydration), helper.getPermissions(99));
        // Type 0 gives the full set of six, which holds steps, hydration and everything type 97
        // asks for.
        Set<String> all = helper.getPermissions(0);
        assertTrue(all.contains(steps) && all.contains(hydration));
        assertTrue(all.containsAll(helper.getPermissions(97)));
        assertEquals(6, all.size());
    }
}
