/*
 * Each test writes an older database by raw SQL, stamps it with an old version number and closes
 * it. It then reopens the file through CustomOpenHelper, whose upgrade must bring it to
 * DaoMaster.SCHEMA_VERSION. A DaoSession on the result checks that the old rows keep their values,
 * that columns added later read as null, and that tables added later exist and can be used.
 */
package cn.pritenix.storage.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.storage.BottleRepository;

/** A database left by an older app version is upgraded to schema 19 by the app's own helper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomOpenHelperUpgradeTest {

    /** Writes an old database file at the given version, then opens it the way NoerdenApp does. */
    private static DaoSession upgrade(String name, int oldVersion, String... sql) {
        // Each test passes its own file name, so the databases created by different tests do not
        // collide.
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        for (String statement : sql) {
            old.execSQL(statement);
        }
        // SQLiteOpenHelper compares this stored user version with its own; a database left at
        // version 0 would be created from scratch instead of upgraded.
        old.setVersion(oldVersion);
        // The file is closed so that the helper opens it fresh and runs its upgrade path.
        old.close();
        // getWritableDatabase runs the upgrade, starting from the old version set above.
        SQLiteDatabase db = new CustomOpenHelper(context, name, null).getWritableDatabase();
        // Confirms that the upgrade reached the current schema rather than stopping at an
        // intermediate version.
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        return new DaoMaster(db).newSession();
    }

    @Test
    public void version8RowsKeepTheirValuesAndGainTheNewColumnsAndTables() {
        // A version 8 layout: four tables, each with one row, and none of the columns or tables
        // added later.
        DaoSession session = upgrade("v8db", 8,
                "CREATE TABLE DEVICE_ENTITY (DEVICE_ID TEXT PRIMARY KEY NOT NULL, DEVICE_TYPE TEXT, MARKET_TYPE TEXT,"
                        + " TYPE_NAME TEXT, TAG_NAME TEXT, SN TEXT, MAC TEXT, IDENTITY TEXT)",
                "CREATE TABLE DEVICE_BPM_ENTITY (DEVICE_ID TEXT NOT NULL, DEVICE_TYPE TEXT NOT NULL, MARKET_TYPE TEXT NOT NULL,"
                        + " TAG_NAME TEXT NOT NULL, MAC TEXT NOT NULL, TYPE_NAME TEXT, USER_A_NAME TEXT,"
                        + " USER_A_PHONE_NUMBER TEXT, USER_A_HEADER_IMG_URL TEXT, USER_B_NAME TEXT,"
                        + " USER_B_PHONE_NUMBER TEXT, USER_B_HEADER_IMG_URL TEXT, TAG_DATA TEXT)",
                "CREATE TABLE SCALE_ENTITY (_id INTEGER PRIMARY KEY, WEIGHT TEXT NOT NULL, BODY_AGE TEXT NOT NULL,"
                        + " BMI TEXT NOT NULL, BMR TEXT NOT NULL, FAT TEXT NOT NULL, VISCERAL_FAT TEXT NOT NULL,"
                        + " MUSCLE TEXT NOT NULL, WATER TEXT NOT NULL, BONE TEXT NOT NULL, MEASURE_TIME TEXT NOT NULL,"
                        + " DEVICE_ID TEXT NOT NULL)",
                "CREATE TABLE FITNESS_SCALE_ENTITY (_id INTEGER PRIMARY KEY, DEVICE_ID TEXT, MEASURE_TIME TEXT,"
                        + " WEIGHT TEXT, HEART_RATE TEXT)",
                "INSERT INTO DEVICE_ENTITY VALUES ('d1', 'watch', '1', 'LIFE2', 'Mine', 'SN1', 'AA:01', null)",
                "INSERT INTO DEVICE_BPM_ENTITY (DEVICE_ID, DEVICE_TYPE, MARKET_TYPE, TAG_NAME, MAC)"
                        + " VALUES ('b1', 'bpm', '2', 'Arm', 'BB:01')",
                "INSERT INTO SCALE_ENTITY VALUES (1, '70.5', '30', '22.1', '1600', '18', '5', '40', '55', '3', '2024-01-01 08:00:00', 's1')",
                "INSERT INTO FITNESS_SCALE_ENTITY VALUES (1, 's1', '1704096000', '70.5', '62')");

        // The device row keeps its MAC, while the color and is_delete columns, which did not exist
        // at version 8, read as null.
        DeviceEntity device = session.getDeviceEntityDao().load("d1");
        assertEquals("AA:01", device.getMac());
        assertNull(device.getColor());
        assertNull(device.getIs_delete());
        assertEquals("BB:01", session.getDeviceBpmEntityDao().loadAll().get(0).getMac());

        // The scale row keeps its old values; user_id and skeletal_muscle did not exist then and
        // read as null.
        ScaleEntity scale = session.getScaleEntityDao().loadAll().get(0);
        assertEquals("70.5", scale.getWeight());
        assertEquals("s1", scale.getDevice_id());
        assertNull(scale.getUser_id());
        assertNull(scale.getSkeletal_muscle());
        assertEquals("62", session.getFitnessScaleEntityDao().loadAll().get(0).getHeart_rate());

        // Tables added after version 8 exist and can be written and read.
        session.getBottleEntityDao().insert(new BottleEntity("1704096000", "250", "0", "red", "42", "bt1", null, false, null));
        // A table missing from the version 8 file now accepts an insert and counts it.
        assertEquals(1, session.getBottleEntityDao().count());
        // loadAll would throw on a missing table, so an empty result for each DAO shows that its
        // table was created; the table name labels any failure.
        for (de.greenrobot.dao.AbstractDao<?, ?> dao : new de.greenrobot.dao.AbstractDao<?, ?>[]{
                session.getScaleEntityLocalDao(), session.getStepHistoryEntityDao(), session.getFitnessDrinkEntityDao(),
                session.getReminderEntityDao(), session.getSleepHistoryEntityDao(), session.getAppUserEntityDao(),
                session.getAppUserGoalEntityDao()}) {
            assertEquals(dao.getTablename(), 0, dao.loadAll().size());
        }
    }

    @Test
    public void version14DrinksGainIsDeleteAndStayActive() {
        // At version 14 the bottle table has no IS_DELETE column, and its row is marked as
        // uploaded.
        DaoSession session = upgrade("v14db", 14,
                "CREATE TABLE BOTTLE_ENTITY (MEASURE_TIME TEXT PRIMARY KEY NOT NULL, QUANTITY TEXT NOT NULL,"
                        + " DRINK_TYPE TEXT NOT NULL, COLOR_SKU TEXT NOT NULL, ACCOUNT_ID TEXT NOT NULL,"
                        + " DEVICE_ID TEXT NOT NULL, DRINK_DATA_ID TEXT, UPLOADED INTEGER NOT NULL)",
                "INSERT INTO BOTTLE_ENTITY VALUES ('1704096000', '250', '0', 'red', '42', 'bt1', 'k9', 1)");

        // BottleRepository is a shared singleton, so it is pointed at this session's DAO before it
        // is queried.
        BottleRepository.INSTANCE.initialize(session.getBottleEntityDao());
        // A row upgraded without an is_delete value is expected to count as active and not as
        // deleted.
        assertEquals("k9", BottleRepository.INSTANCE.queryActiveByAccountId("42").get(0).getDrink_data_id());
        assertEquals(0, BottleRepository.INSTANCE.queryDeletedByAccountId("42").size());
    }
}
