/*
 * Defines the database schema for 29 entity tables and gives access to them through greenDAO
 * sessions. The static helpers create or drop every table, the constructor registers each DAO
 * class so that new sessions can build their DAOs, and the nested helpers connect this schema to
 * Android's SQLiteOpenHelper lifecycle. SCHEMA_VERSION is shared by the master and the helpers, so
 * changing it makes an existing database go through onUpgrade.
 */
package cn.pritenix.storage.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Wraps an already opened database, and every session it creates works on that same database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to AbstractDaoMaster and to SQLiteOpenHelper. When it rises above the version
     * stored in a database file, Android calls onUpgrade on the next open.
     */
    public static final int SCHEMA_VERSION = 19;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same 29 DAOs appear here, in dropAllTables and in the constructor. A new entity has
        // to be added to all three lists, or its table will be missing or its DAO will not be
        // registered.
        DeviceEntityDao.createTable(db, ifNotExists);
        DeviceBpmEntityDao.createTable(db, ifNotExists);
        Data5EntityDao.createTable(db, ifNotExists);
        StepEntityDao.createTable(db, ifNotExists);
        StepEntityLocalDao.createTable(db, ifNotExists);
        StepHistoryEntityDao.createTable(db, ifNotExists);
        SleepEntityDao.createTable(db, ifNotExists);
        SleepEntityLocalDao.createTable(db, ifNotExists);
        SleepEntityUploadDao.createTable(db, ifNotExists);
        SleepHistoryEntityDao.createTable(db, ifNotExists);
        HeartEntityDao.createTable(db, ifNotExists);
        UvEntityDao.createTable(db, ifNotExists);
        ScaleEntityDao.createTable(db, ifNotExists);
        ScaleEntityLocalDao.createTable(db, ifNotExists);
        WatchBeanDao.createTable(db, ifNotExists);
        WatchMixDataEntityDao.createTable(db, ifNotExists);
        HiitRecordEntityLocalDao.createTable(db, ifNotExists);
        HiitRecordEntityUploadDao.createTable(db, ifNotExists);
        SportTraceEntityDao.createTable(db, ifNotExists);
        SportTraceViewEntityDao.createTable(db, ifNotExists);
        SportMapHiitRecordEntityDao.createTable(db, ifNotExists);
        TraceDataUploadRecordEntityDao.createTable(db, ifNotExists);
        FitnessStepEntityDao.createTable(db, ifNotExists);
        FitnessScaleEntityDao.createTable(db, ifNotExists);
        FitnessDrinkEntityDao.createTable(db, ifNotExists);
        BottleEntityDao.createTable(db, ifNotExists);
        ReminderEntityDao.createTable(db, ifNotExists);
        AppUserEntityDao.createTable(db, ifNotExists);
        AppUserGoalEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Uses the same order and the same 29 DAOs as createAllTables, so a drop followed by a
        // create leaves the full schema in place with every table empty.
        DeviceEntityDao.dropTable(db, ifExists);
        DeviceBpmEntityDao.dropTable(db, ifExists);
        Data5EntityDao.dropTable(db, ifExists);
        StepEntityDao.dropTable(db, ifExists);
        StepEntityLocalDao.dropTable(db, ifExists);
        StepHistoryEntityDao.dropTable(db, ifExists);
        SleepEntityDao.dropTable(db, ifExists);
        SleepEntityLocalDao.dropTable(db, ifExists);
        SleepEntityUploadDao.dropTable(db, ifExists);
        SleepHistoryEntityDao.dropTable(db, ifExists);
        HeartEntityDao.dropTable(db, ifExists);
        UvEntityDao.dropTable(db, ifExists);
        ScaleEntityDao.dropTable(db, ifExists);
        ScaleEntityLocalDao.dropTable(db, ifExists);
        WatchBeanDao.dropTable(db, ifExists);
        WatchMixDataEntityDao.dropTable(db, ifExists);
        HiitRecordEntityLocalDao.dropTable(db, ifExists);
        HiitRecordEntityUploadDao.dropTable(db, ifExists);
        SportTraceEntityDao.dropTable(db, ifExists);
        SportTraceViewEntityDao.dropTable(db, ifExists);
        SportMapHiitRecordEntityDao.dropTable(db, ifExists);
        TraceDataUploadRecordEntityDao.dropTable(db, ifExists);
        FitnessStepEntityDao.dropTable(db, ifExists);
        FitnessScaleEntityDao.dropTable(db, ifExists);
        FitnessDrinkEntityDao.dropTable(db, ifExists);
        BottleEntityDao.dropTable(db, ifExists);
        ReminderEntityDao.dropTable(db, ifExists);
        AppUserEntityDao.dropTable(db, ifExists);
        AppUserGoalEntityDao.dropTable(db, ifExists);
    }

    /**
     * Opening the database is the caller's job; this constructor only records it with
     * SCHEMA_VERSION.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DAO config to daoConfigMap, and newSession hands that map to
        // each DaoSession.
        registerDaoClass(DeviceEntityDao.class);
        registerDaoClass(DeviceBpmEntityDao.class);
        registerDaoClass(Data5EntityDao.class);
        registerDaoClass(StepEntityDao.class);
        registerDaoClass(StepEntityLocalDao.class);
        registerDaoClass(StepHistoryEntityDao.class);
        registerDaoClass(SleepEntityDao.class);
        registerDaoClass(SleepEntityLocalDao.class);
        registerDaoClass(SleepEntityUploadDao.class);
        registerDaoClass(SleepHistoryEntityDao.class);
        registerDaoClass(HeartEntityDao.class);
        registerDaoClass(UvEntityDao.class);
        registerDaoClass(ScaleEntityDao.class);
        registerDaoClass(ScaleEntityLocalDao.class);
        registerDaoClass(WatchBeanDao.class);
        registerDaoClass(WatchMixDataEntityDao.class);
        registerDaoClass(HiitRecordEntityLocalDao.class);
        registerDaoClass(HiitRecordEntityUploadDao.class);
        registerDaoClass(SportTraceEntityDao.class);
        registerDaoClass(SportTraceViewEntityDao.class);
        registerDaoClass(SportMapHiitRecordEntityDao.class);
        registerDaoClass(TraceDataUploadRecordEntityDao.class);
        registerDaoClass(FitnessStepEntityDao.class);
        registerDaoClass(FitnessScaleEntityDao.class);
        registerDaoClass(FitnessDrinkEntityDao.class);
        registerDaoClass(BottleEntityDao.class);
        registerDaoClass(ReminderEntityDao.class);
        registerDaoClass(AppUserEntityDao.class);
        registerDaoClass(AppUserGoalEntityDao.class);
    }

    /**
     * Defaults to session scope, so within one session, loading the same row twice returns the
     * same cached entity object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example a scope that does not cache entities.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)} -
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * Fixes the version at SCHEMA_VERSION, so callers only supply the file name and an
         * optional cursor factory.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Android calls this only when the database file has no tables yet, which happens on first
         * use or after DevOpenHelper drops them.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the database is new here, so no table is expected to exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Uses the same constructor arguments as OpenHelper. Only the upgrade behavior is
         * different.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Handles every version change the same way, with no migration. For example, a file at
         * version 18 opened under version 19 loses all stored rows in all 29 tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that a table missing from the old schema does not stop the rest from
            // being dropped.
            dropAllTables(db, true);
            // Builds the current schema again right away, so the helper returns a database with
            // empty tables instead of one with no tables.
            onCreate(db);
        }
    }

}
