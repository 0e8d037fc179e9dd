/*
 * Maps FitnessStepEntity objects to the FITNESS_STEP_ENTITY SQLite table for greenDAO's
 * AbstractDao, which runs inserts, updates, loads and queries and calls the overrides here for the
 * table-specific steps. Column positions must agree across the Properties ordinals, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets: ordinal n is cursor column offset+n
 * and statement parameter n+1. createTable must run on the database before any other call, and the
 * _id that SQLite assigns on insert is copied back into the entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FITNESS_STEP_ENTITY".
*/
public class FitnessStepEntityDao extends AbstractDao<FitnessStepEntity, Long> {

    public static final String TABLENAME = "FITNESS_STEP_ENTITY";

    /**
     * Properties of entity FitnessStepEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_id = new Property(1, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Start_time = new Property(2, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(3, String.class, "end_time", false, "END_TIME");
        public final static Property Step_number = new Property(4, String.class, "step_number", false, "STEP_NUMBER");
    }


    public FitnessStepEntityDao(DaoConfig config) {
        super(config);
    }

    public FitnessStepEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does not fail on a database that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is TEXT, so step counts and times compare as strings in queries;
        // for example '10' sorts before '9'. _id INTEGER PRIMARY KEY is SQLite's row id, so a row
        // inserted with no bound id gets one chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'FITNESS_STEP_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'DEVICE_ID' TEXT ," + // // 1: device_id
                "'START_TIME' TEXT ," + // // 2: start_time
                "'END_TIME' TEXT ," + // // 3: end_time
                "'STEP_NUMBER' TEXT );"); // 4: step_number
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FITNESS_STEP_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FitnessStepEntity entity) {
        // Clearing first stops a value bound for an earlier entity from being written for a field
        // that is null now; each null field is skipped and so is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; with a null id nothing is bound, which on insert lets SQLite assign
            // the row id.
            stmt.bindLong(1, id);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(2, device_id);
        }

        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(3, start_time);
        }

        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(4, end_time);
        }

        String step_number = entity.getStep_number();
        if (step_number != null) {
            stmt.bindString(5, step_number);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FitnessStepEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, nonzero when other columns
        // come first; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FitnessStepEntity readEntity(Cursor cursor, int offset) {
        FitnessStepEntity entity = new FitnessStepEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // end_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // step_number
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FitnessStepEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStep_number(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FitnessStepEntity entity, long rowId) {
        // Called after an insert: copying rowId into the entity lets a later update or delete of
        // the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
}
