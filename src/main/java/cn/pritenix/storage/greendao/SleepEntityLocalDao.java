/*
 * Maps SleepEntityLocal objects to the SLEEP_ENTITY_LOCAL SQLite table through greenDAO's
 * AbstractDao, whose insert, update and query paths call the hooks overridden here. The static
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, and the two readEntity forms plus readKey read a cursor row back from a given column
 * offset. Four orders must stay aligned: Properties ordinals, the CREATE TABLE column list, the
 * one-based bind slots and the zero-based cursor offsets.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_ENTITY_LOCAL".
*/
public class SleepEntityLocalDao extends AbstractDao<SleepEntityLocal, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "SLEEP_ENTITY_LOCAL";

    /**
     * Properties of entity SleepEntityLocal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position in a query result and equals the offset readEntity
         * adds. Only Id is the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, String.class, "end_time", false, "END_TIME");
        public final static Property Sleep_status = new Property(3, String.class, "sleep_status", false, "SLEEP_STATUS");
        public final static Property Device_id = new Property(4, String.class, "device_id", false, "DEVICE_ID");
        /**
         * Declared as int.class to match the entity's primitive field.
         */
        public final static Property Sleep_value = new Property(5, int.class, "sleep_value", false, "SLEEP_VALUE");
    }


    public SleepEntityLocalDao(DaoConfig config) {
        super(config);
    }
    
    public SleepEntityLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, creating an existing table fails in execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so an insert that leaves the
        // id unbound gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "'SLEEP_ENTITY_LOCAL' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_TIME' TEXT NOT NULL ," + // 1: start_time
                "'END_TIME' TEXT NOT NULL ," + // 2: end_time
                "'SLEEP_STATUS' TEXT NOT NULL ," + // 3: sleep_status
                "'DEVICE_ID' TEXT NOT NULL ," + // 4: device_id
                "'SLEEP_VALUE' INTEGER NOT NULL );"); // 5: sleep_value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SLEEP_ENTITY_LOCAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SleepEntityLocal entity) {
        // Statements are reused across entities, and a null id leaves slot 1 unbound. Without this
        // clear, a key bound for the previous entity would stay in slot 1 and be written again.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 unbound stores NULL, which SQLite turns into a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without null checks, matching the NOT NULL columns. A null string makes bindString
        // throw before anything is written.
        stmt.bindString(2, entity.getStart_time());
        stmt.bindString(3, entity.getEnd_time());
        stmt.bindString(4, entity.getSleep_status());
        stmt.bindString(5, entity.getDevice_id());
        // The int is widened to long. An unset value stores 0.
        stmt.bindLong(6, entity.getSleep_value());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SleepEntityLocal entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }    

    /** @inheritdoc */
    @Override    
    protected Long updateKeyAfterInsert(SleepEntityLocal entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public SleepEntityLocal readEntity(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor. With offset 0, id is
        // column 0 and sleep_value column 5; with offset 3, they are 3 and 8. Only id is
        // null-checked, since the other columns are NOT NULL.
        SleepEntityLocal entity = new SleepEntityLocal(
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
    public void readEntity(Cursor cursor, SleepEntityLocal entity, int offset) {
        // Overwrites every field of an existing object, including id, using the same column
        // mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getString(offset + 2));
        entity.setSleep_status(cursor.getString(offset + 3));
        entity.setDevice_id(cursor.getString(offset + 4));
        entity.setSleep_value(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
}
