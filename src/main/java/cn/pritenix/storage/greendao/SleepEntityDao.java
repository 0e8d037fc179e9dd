/*
 * Maps SleepEntity objects to the SQLite table SLEEP_ENTITY through greenDAO. createTable and
 * dropTable manage the schema. bindValues fills statement parameters 1 to 6, and readKey and the
 * readEntity overloads read cursor columns offset + 0 to offset + 5. Every column except _id is
 * NOT NULL, so bindValues binds them without null checks and the readers test for null only on the
 * key. After an insert, updateKeyAfterInsert writes the assigned row id back to the entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_ENTITY".
*/
public class SleepEntityDao extends AbstractDao<SleepEntity, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "SLEEP_ENTITY";

    // * Properties
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, String.class, "end_time", false, "END_TIME");
        public final static Property Sleep_status = new Property(3, String.class, "sleep_status", false, "SLEEP_STATUS");
        public final static Property Device_id = new Property(4, String.class, "device_id", false, "DEVICE_ID");
        /**
         * sleep_value is the only int property, and it is stored in an INTEGER column.
         */
        public final static Property Sleep_value = new Property(5, int.class, "sleep_value", false, "SLEEP_VALUE");
    }


    public SleepEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SleepEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone instead of making execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All five data columns are NOT NULL. _id INTEGER PRIMARY KEY aliases rowid, so an unbound
        // id is generated on insert.
        db.execSQL("CREATE TABLE " + constraint + "'SLEEP_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_TIME' TEXT NOT NULL ," + // 1: start_time
                "'END_TIME' TEXT NOT NULL ," + // 2: end_time
                "'SLEEP_STATUS' TEXT NOT NULL ," + // 3: sleep_status
                "'DEVICE_ID' TEXT NOT NULL ," + // 4: device_id
                "'SLEEP_VALUE' INTEGER NOT NULL );"); // 5: sleep_value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SLEEP_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SleepEntity entity) {
        // Clearing is needed so that a null id leaves parameter 1 unbound, rather than still
        // holding the previous entity's key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Start time, end time, status and device id go to bindString unchecked. A null in any of
        // them makes bindString throw IllegalArgumentException, so all four must be set before an
        // insert or update.
        stmt.bindString(2, entity.getStart_time());
        stmt.bindString(3, entity.getEnd_time());
        stmt.bindString(4, entity.getSleep_status());
        stmt.bindString(5, entity.getDevice_id());
        // The int value widens to long for bindLong at parameter 6.
        stmt.bindLong(6, entity.getSleep_value());
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Marks entities as mutable, so greenDAO may refill an existing instance through the
        // three-argument readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepEntity entity) {
        // Returns null for a null entity and for one that has never been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is taken from column offset + 0, so the row may start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepEntity readEntity(Cursor cursor, int offset) {
        // Only the key is checked for NULL. The other columns are NOT NULL, so getString and
        // getInt read them directly; for example, with offset 2, sleep_value comes from column 7.
        SleepEntity entity = new SleepEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // start_time
            cursor.getString(offset + 2), // end_time
            cursor.getString(offset + 3), // sleep_status
            cursor.getString(offset + 4), // device_id
            cursor.getInt(offset + 5) // sleep_value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepEntity entity, int offset) {
        // Overwrites every field of the given instance, including id, with the row at this offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getString(offset + 2));
        entity.setSleep_status(cursor.getString(offset + 3));
        entity.setDevice_id(cursor.getString(offset + 4));
        entity.setSleep_value(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SleepEntity entity, long rowId) {
        // Copies the row id SQLite assigned to _id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
}
