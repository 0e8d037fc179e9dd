/*
 * Opens a fresh database through CustomOpenHelper with no file name, which SQLiteOpenHelper keeps
 * in memory, so each test starts empty. One test checks that each registered table appears in
 * sqlite_master. The other writes entities through their DAOs, clears the session cache and reads
 * them back to check keys, nullable columns, booleans and property queries.
 */
package cn.pritenix.storage.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSchemaTest {

    private SQLiteDatabase db;
    private DaoSession session;

    @Before
    public void open() {
        // With a null name the database lives only in memory, so the @Before method gives every
        // test a new, empty schema.
        db = new CustomOpenHelper(RuntimeEnvironment.getApplication(), null, null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    @Test
    public void everyRegisteredTableIsCreated() {
        for (String table : new String[]{DeviceEntityDao.TABLENAME, HeartEntityDao.TABLENAME, UvEntityDao.TABLENAME,
                WatchBeanDao.TABLENAME, WatchMixDataEntityDao.TABLENAME, HiitRecordEntityLocalDao.TABLENAME,
                HiitRecordEntityUploadDao.TABLENAME, SportTraceEntityDao.TABLENAME, SportTraceViewEntityDao.TABLENAME,
                SportMapHiitRecordEntityDao.TABLENAME, FitnessStepEntityDao.TABLENAME, FitnessScaleEntityDao.TABLENAME,
                FitnessDrinkEntityDao.TABLENAME, ReminderEntityDao.TABLENAME}) {
            // moveToFirst returns false when no table has this name, and the table name becomes
            // the failure message.
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            assertTrue(table, c.moveToFirst());
            c.close();
        }
    }

    @Test
    public void rowsComeBackWithTheirKeysAndFlags() {
        DeviceEntityDao devices = session.getDeviceEntityDao();
        devices.insert(new DeviceEntity("d1", "watch", "1", "LIFE2", "Mine", "SN1", "AA:01", null, "20240101", "1.0.2", "2.1", "3.3", "red", 1, null));
        // Clearing the session empties greenDAO's identity cache, so load reads the row back from
        // the database instead of returning the cached object.
        session.clear();
        DeviceEntity device = devices.load("d1");
        assertEquals("AA:01", device.getMac());
        assertEquals("red", device.getColor());
        assertEquals(Integer.valueOf(1), device.getSync_status());
        // The last constructor argument was null and is expected to stay null, not turn into a
        // default value.
        assertNull(device.getIs_delete());

        ReminderEntityDao reminders = session.getReminderEntityDao();
        // A null key lets SQLite assign the ID, and insert returns that row ID for the load below.
        long id = reminders.insert(new ReminderEntity(null, 7, 30, true, "bottle", "42", "d1", null, "daily"));
        session.clear();
        ReminderEntity reminder = reminders.load(id);
        assertEquals(7, reminder.getHour24());
        assertEquals(30, reminder.getMinute());
        assertTrue(reminder.getEnable());
        assertEquals("daily", reminder.getRepeat_type());

        SportTraceEntityDao traces = session.getSportTraceEntityDao();
        traces.insert(new SportTraceEntity(null, "42", "t1", "0", "1200", "600000", "5.2", "path", "a", "b", "1000", "601000", "run"));
        // unique returns the single row that matches the trace ID.
        assertEquals("run", traces.queryBuilder().where(SportTraceEntityDao.Properties.TraceSportId.eq("t1")).unique().getSportType());
        // No row has the sport type "walk", so the query must return an empty list.
        assertFalse(traces.queryBuilder().where(SportTraceEntityDao.Properties.SportType.eq("walk")).list().size() > 0);
    }
}
