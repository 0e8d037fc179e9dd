/*
 * Maps StepEntity objects to the STEP_ENTITY table for greenDAO's AbstractDao. The Properties
 * ordinals define column order: bindValues binds at ordinal plus one, since SQLite parameters are
 * 1-based, and both readEntity forms read at offset plus ordinal. Every column except the key is
 * NOT NULL and is bound and read without null checks, so all seven string fields must be set
 * before an insert or update. createTable has to run before use, and updateKeyAfterInsert stores
 * the row id SQLite assigns when the id was null.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STEP_ENTITY".
*/
public class StepEntityDao extends AbstractDao<StepEntity, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "STEP_ENTITY";

    /**
     * Properties of entity StepEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named "_id", unlike the other column names; as an INTEGER PRIMARY KEY
         * it aliases SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, String.class, "end_time", false, "END_TIME");
        public final static Property Step_number = new Property(3, String.class, "step_number", false, "STEP_NUMBER");
        public final static Property Calorie = new Property(4, String.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(5, String.class, "distance", false, "DISTANCE");
        public final static Property Step_status = new Property(6, String.class, "step_status", false, "STEP_STATUS");
        public final static Property Device_id = new Property(7, String.class, "device_id", false, "DEVICE_ID");
    }


    public StepEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StepEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has the table throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite gives a NULL-id insert the largest existing id plus one,
        // so the id of a deleted highest row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'STEP_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_TIME' TEXT NOT NULL ," + // 1: start_time
                "'END_TIME' TEXT NOT NULL ," + // 2: end_time
                "'STEP_NUMBER' TEXT NOT NULL ," + // 3: step_number
                "'CALORIE' TEXT NOT NULL ," + // 4: calorie
                "'DISTANCE' TEXT NOT NULL ," + // 5: distance
                "'STEP_STATUS' TEXT NOT NULL ," + // 6: step_status
                "'DEVICE_ID' TEXT NOT NULL );"); // 7: device_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STEP_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write generated keys back through
        // updateKeyAfterInsert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StepEntity entity) {
        // The compiled statement is reused, so it is reset first; when id is null, parameter 1
        // then stays NULL and SQLite picks a new id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString throws IllegalArgumentException for null, so a StepEntity with any
        // unset string field fails here before reaching the database.
        stmt.bindString(2, entity.getStart_time());
        stmt.bindString(3, entity.getEnd_time());
        stmt.bindString(4, entity.getStep_number());
        stmt.bindString(5, entity.getCalorie());
        stmt.bindString(6, entity.getDistance());
        stmt.bindString(7, entity.getStep_status());
        stmt.bindString(8, entity.getDevice_id());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StepEntity entity) {
        // Returns null for a null entity or for one that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at the entity's starting offset, so the key is available
        // without building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    

    /** @inheritdoc */
    @Override
    public StepEntity readEntity(Cursor cursor, int offset) {
        // Columns 1 to 7 are read without null checks because the schema declares them NOT NULL.
        // Example: with offset 0, device_id comes from cursor column 7.
        StepEntity entity = new StepEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // start_time
            cursor.getString(offset + 2), // end_time
            cursor.getString(offset + 3), // step_number
            cursor.getString(offset + 4), // calorie
            cursor.getString(offset + 5), // distance
            cursor.getString(offset + 6), // step_status
            cursor.getString(offset + 7) // device_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepEntity entity, int offset) {
        // Overwrites every field of the given instance, including id, using the same offsets as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getString(offset + 2));
        entity.setStep_number(cursor.getString(offset + 3));
        entity.setCalorie(cursor.getString(offset + 4));
        entity.setDistance(cursor.getString(offset + 5));
        entity.setStep_status(cursor.getString(offset + 6));
        entity.setDevice_id(cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StepEntity entity, long rowId) {
        // rowId is the id SQLite assigned. Storing it makes later updates and deletes of this
        // object target the inserted row.
        entity.setId(rowId);
        return rowId;
    }
}
