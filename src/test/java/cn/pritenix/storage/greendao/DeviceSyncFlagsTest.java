/*
 * Tests the sync and delete flags that DBService keeps on device rows. A rename or a delete leaves
 * a row waiting in querySyncDevice until updateDeviceSyncedById clears it. A deleted row drops out
 * of queryAllDevice but still waits for sync. Before each test, openDatabase binds the shared
 * DBService to a session on a new database from CustomOpenHelper and inserts two devices, w1 and
 * s1, that start with nothing pending.
 */
package cn.pritenix.storage.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSyncFlagsTest {

    /**
     * The DBService singleton, rebound to this test's session in openDatabase.
     */
    private DBService db;

    @Before
    public void openDatabase() {
        SQLiteDatabase sqlite = new CustomOpenHelper(RuntimeEnvironment.getApplication(), null, null).getWritableDatabase();
        DaoSession session = new DaoMaster(sqlite).newSession();
        // getInstance hands back the same object to every test, so init must run with the new
        // session before any insert, or the rows would go to the previous test's database.
        db = DBService.getInstance();
        db.init(RuntimeEnvironment.getApplication(), session);
        db.insertDevice(device("w1", "watch"));
        db.insertDevice(device("s1", "scale"));
        // The session caches the inserted objects only weakly, until they are collected: drop
        // them now so the tests read the rows back as stored, whenever the GC runs.
        session.clear();
    }

    /**
     * Rows built here count as synced and not deleted: the first test checks that querySyncDevice
     * is empty right after inserting two of them.
     */
    private static DeviceEntity device(String id, String type) {
        return new DeviceEntity(id, type, "1", "LIFE2", "Mine", "SN" + id, "AA:" + id, null, null, null, null, null, null, 0, 0);
    }

    /**
     * Keeps the list's order, so get(0) on the result names the first row the query returned.
     */
    private static List<String> ids(List<DeviceEntity> devices) {
        List<String> ids = new ArrayList<>();
        for (DeviceEntity d : devices) {
            ids.add(d.getDevice_id());
        }
        return ids;
    }

    @Test
    public void offlineRenameAndDeleteWaitForSyncAndDeletedRowsAreHidden() {
        assertTrue(db.querySyncDevice().isEmpty());

        db.updateDeviceById("w1", "Runner");
        db.updateDeviceDeleteById("s1");

        // Both changed rows now wait for sync: w1 for its new name, s1 for its deletion. Only w1
        // stays visible, carrying the name "Runner".
        assertEquals(2, db.querySyncDevice().size());
        assertEquals(1, db.queryAllDevice().size());
        assertEquals("Runner", db.queryAllDevice().get(0).getTag_name());

        // Syncing w1 leaves s1 alone in the queue, so a deleted row stays pending until it is
        // synced itself.
        db.updateDeviceSyncedById("w1");
        assertEquals(1, db.querySyncDevice().size());
        assertEquals("s1", ids(db.querySyncDevice()).get(0));
    }

    @Test
    public void rowsMissingTheFlagsCountAsVisible() {
        DeviceEntity legacy = device("b1", "bottle");
        // With both flags null, the row must be read as not deleted, or queryAllDevice would leave
        // b1 out.
        legacy.setIs_delete(null);
        legacy.setSync_status(null);
        db.insertDevice(legacy);
        assertTrue(ids(db.queryAllDevice()).contains("b1"));
    }
}
