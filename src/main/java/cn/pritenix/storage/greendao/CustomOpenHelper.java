/*
 * Migrates an existing SQLite database to the current schema. onUpgrade, the upgrade callback of
 * the parent open helper, runs a ladder of updateDbXToY steps in ascending order, each one only
 * when oldVersion is below that step's target. A database from any older version therefore passes
 * through every later step. Each step either creates a table through a DAO's createTable with IF
 * NOT EXISTS, or adds columns with ALTER TABLE inside a try block whose catch discards any
 * exception. The order matters because later steps change tables made by earlier ones, such as
 * BOTTLE_ENTITY, created by updateDb12To13 and altered by updateDb14To15.
 */
package cn.pritenix.storage.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.DebugLog;

public class CustomOpenHelper extends DaoMaster.DevOpenHelper {

    public CustomOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Chains steps by target version and handles only targets 2 through 5. For newVersion 4 and
     * oldVersion 2 it runs updateDb2To3 then updateDb3To4; a newVersion above 5 matches no branch
     * and changes nothing.
     */
    private void oldDump(SQLiteDatabase db, int oldVersion, int newVersion) {

        DebugLog.logVerbose("CustomOpenHelper",
                "Upgrading schema from version " + oldVersion + " to " + newVersion);

        if (newVersion == 2 && newVersion > oldVersion) {
            updateDb1To2(db);
            return;
        }
        if (newVersion == 3 && newVersion > oldVersion) {
            if (oldVersion == 1) {
                updateDb1To2(db);
            }
            updateDb2To3(db);
            return;
        }
        if (newVersion == 4 && newVersion > oldVersion) {
            if (oldVersion == 1) {
                updateDb1To2(db);
                updateDb2To3(db);
            } else if (oldVersion == 2) {
                updateDb2To3(db);
            }
            updateDb3To4(db);
            return;
        }
        if (newVersion == 5 && newVersion > oldVersion) {
            if (oldVersion == 1) {
                updateDb1To2(db);
                updateDb2To3(db);
                updateDb3To4(db);
            } else if (oldVersion == 2) {
                updateDb2To3(db);
                updateDb3To4(db);
            } else if (oldVersion == 3) {
                updateDb3To4(db);
            }
            updateDb4To5(db);
            return;
        }
    }

    private void updateDb0To1(SQLiteDatabase db) {
        // no use
    }

    /**
     * IF NOT EXISTS lets this step run on a database that already has the table without error.
     */
    private void updateDb1To2(SQLiteDatabase db) {
        // weight table
        ScaleEntityDao.createTable(db, true);
    }

    private void updateDb2To3(SQLiteDatabase db) {
        // sleep upload table
        SleepEntityUploadDao.createTable(db, true);
    }

    /**
     * If MARKET_TYPE already exists the ALTER throws and the empty catch ignores it, so the step
     * leaves such a database unchanged.
     */
    private void updateDb3To4(SQLiteDatabase db) {
        // device_table
        try {
            String sql = "ALTER TABLE DEVICE_ENTITY ADD MARKET_TYPE TEXT;";
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    private void updateDb4To5(SQLiteDatabase db) {
        DeviceBpmEntityDao.createTable(db, true);
    }

    private void updateDb5To6(SQLiteDatabase db) {
        SportTraceEntityDao.createTable(db, true); SportTraceViewEntityDao.createTable(db, true);
        TraceDataUploadRecordEntityDao.createTable(db, true); HiitRecordEntityLocalDao.createTable(db, true);
        HiitRecordEntityUploadDao.createTable(db, true);
    }

    private void updateDb6To7(SQLiteDatabase db) {
        FitnessStepEntityDao.createTable(db, true); FitnessScaleEntityDao.createTable(db, true);
    }

    /**
     * All eight ALTERs run in order inside one try, so the first statement that throws ends the
     * block. For example, if SUBCUTANEOUS_FAT already exists, none of the seven later columns are
     * attempted.
     */
    private void updateDb8To9(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        try { stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD SUBCUTANEOUS_FAT TEXT;");
            db.execSQL(stringBuilder.toString()); stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD BODY_TYPE TEXT;"); db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0); stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD PROTEIN TEXT;");
            db.execSQL(stringBuilder.toString()); stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD LBM TEXT;"); db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0); stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD MUSCLE_MASS TEXT;");
            db.execSQL(stringBuilder.toString()); stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD HEALTH_SCORE TEXT;"); db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0); stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD HEART_RATE TEXT;");
            db.execSQL(stringBuilder.toString()); stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD HEART_INDEX TEXT;"); db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
        } catch (Exception e) { } }

    /**
     * Adds five DEVICE_ENTITY columns and one DEVICE_BPM_ENTITY column. setLength(0) empties the
     * builder after each statement so the next append starts a fresh SQL string.
     */
    private void updateDb9To10(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD PRODUCTION_DATE TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD VERSION TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD MCU TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD BLE TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD COLOR TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE DEVICE_BPM_ENTITY ADD COLOR TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
        } catch (Exception e) {
        }
    }

    /**
     * The SCALE_ENTITY_LOCAL table is created before and outside the try, so it exists even if one
     * of the ALTERs below fails.
     */
    private void updateDb10To11(SQLiteDatabase db) {
        ScaleEntityLocalDao.createTable(db, true);

        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD SYNC_STATUS INTEGER;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE DEVICE_ENTITY ADD IS_DELETE INTEGER;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE DEVICE_BPM_ENTITY ADD SYNC_STATUS INTEGER;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE DEVICE_BPM_ENTITY ADD IS_DELETE INTEGER;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
        } catch (Exception e) {
        }
    }

    private void updateDb11To12(SQLiteDatabase db) {
        StepHistoryEntityDao.createTable(db,true);
    }

    /**
     * Creates BOTTLE_ENTITY with the columns defined in BottleEntityDao, IS_DELETE included.
     */
    private void updateDb12To13(SQLiteDatabase db) {
        BottleEntityDao.createTable(db,true);
    }

    private void updateDb13To14(SQLiteDatabase db) {
        FitnessDrinkEntityDao.createTable(db,true);
    }

    /**
     * If updateDb12To13 created BOTTLE_ENTITY earlier in the same upgrade, the table already has
     * IS_DELETE, so the ALTER below raises a duplicate-column error that the catch absorbs. For a
     * table lacking the column, it adds it.
     */
    private void updateDb14To15(SQLiteDatabase db) {
        ReminderEntityDao.createTable(db,true);

        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ALTER TABLE BOTTLE_ENTITY ADD IS_DELETE INTEGER;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

        } catch (Exception e) {
        }
    }

    private void updateDb15To16(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ALTER TABLE FITNESS_SCALE_ENTITY ADD FAT TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
        } catch (Exception e) {
        }
    }

    private void updateDb16To17(SQLiteDatabase db) {
        SleepHistoryEntityDao.createTable(db,true);
    }

    /**
     * Creates the tables of AppUserEntityDao and AppUserGoalEntityDao, then adds USER_ID to
     * SCALE_ENTITY and SCALE_ENTITY_LOCAL. The second ALTER relies on SCALE_ENTITY_LOCAL from
     * updateDb10To11 and is skipped if the first one throws.
     */
    private void updateDb17To18(SQLiteDatabase db) {
        AppUserEntityDao.createTable(db,true);
        AppUserGoalEntityDao.createTable(db,true);

        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD USER_ID TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
            stringBuilder.append("ALTER TABLE SCALE_ENTITY_LOCAL ADD USER_ID TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the same three columns to both scale tables, SCALE_ENTITY first; a failure on any
     * statement skips the ones after it.
     */
    private void updateDb18To19(SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD SKELETAL_MUSCLE TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD OBESITY_LEVEL TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE SCALE_ENTITY ADD BODY_SCORE TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE SCALE_ENTITY_LOCAL ADD SKELETAL_MUSCLE TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE SCALE_ENTITY_LOCAL ADD OBESITY_LEVEL TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);

            stringBuilder.append("ALTER TABLE SCALE_ENTITY_LOCAL ADD BODY_SCORE TEXT;");
            db.execSQL(stringBuilder.toString());
            stringBuilder.setLength(0);
        } catch (Exception e) {
        }
    }

    /**
     * Steps are chosen by oldVersion alone, and newVersion only appears in the log message.
     * Example: oldVersion 16 runs updateDb16To17, updateDb17To18 and updateDb18To19, while
     * oldVersion 19 or higher runs none.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.logVerbose("CustomOpenHelper", "Upgrading schema from version " + oldVersion + " to " + newVersion);

        // For oldVersion below 1 this step does nothing, since updateDb0To1 has an empty body.
        if(oldVersion < 1){
            updateDb0To1(db);
        }
        if(oldVersion < 2){
            updateDb1To2(db);
        }
        if(oldVersion < 3){
            updateDb2To3(db);
        }

        if(oldVersion < 4){
            updateDb3To4(db);
        }

        if(oldVersion < 5){
            updateDb4To5(db);
        }

        if(oldVersion < 6){
            updateDb5To6(db);
        }

        if(oldVersion < 7){
            updateDb6To7(db);
        }

        // This also runs updateDb6To7 when oldVersion is 7. Its createTable calls use IF NOT
        // EXISTS, so when the check above already ran it, repeating it changes nothing.
        if(oldVersion < 8){
            updateDb6To7(db);
        }

        // From here the steps mostly add columns with ALTER TABLE, so the tables they alter must
        // already exist from earlier steps in this ladder.
        if(oldVersion < 9){
            updateDb8To9(db);
        }
        if(oldVersion < 10){
            updateDb9To10(db);
        }
        if (oldVersion < 11){
            updateDb10To11(db);
        }
        if (oldVersion < 12){
            updateDb11To12(db);
        }
        if (oldVersion < 13){
            updateDb12To13(db);
        }
        if (oldVersion < 14){
            updateDb13To14(db);
        }
        if (oldVersion < 15){
            updateDb14To15(db);
        }
        if (oldVersion < 16){
            updateDb15To16(db);
        }
        if (oldVersion < 17){
            updateDb16To17(db);
        }
        if (oldVersion < 18){
            updateDb17To18(db);
        }

        // This is the last step of the ladder. A new schema version needs a new updateDbXToY
        // method and a matching oldVersion check appended after this one.
        if (oldVersion < 19){
            updateDb18To19(db);
        }
    }
}
