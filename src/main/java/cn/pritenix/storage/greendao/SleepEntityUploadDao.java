/*
 * Binds SleepEntityUpload objects to the five-column SLEEP_ENTITY_UPLOAD table through greenDAO's
 * AbstractDao. The static helpers create and drop the table. bindValues fills a prepared statement
 * from an entity, and readEntity and readKey turn a cursor row back into an entity or a key,
 * starting at a given column offset. Properties ordinals, the createTable column list, the bind
 * slots and the cursor offsets share one order, so a new column must go in the same place in each.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_ENTITY_UPLOAD".
 */
public class SleepEntityUploadDao extends AbstractDao<SleepEntityUpload, Long> {

    public static final String TABLENAME = "SLEEP_ENTITY_UPLOAD";

    /**
     * Properties of entity SleepEntityUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key column. Every ordinal must equal the cursor offset used for
         * that field below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, String.class, "end_time", false, "END_TIME");
        public final static Property Sleep_status = new Property(3, String.class, "sleep_status", false, "SLEEP_STATUS");
        public final static Property Device_id = new Property(4, String.class, "device_id", false, "DEVICE_ID");
    }


    public SleepEntityUploadDao(DaoConfig config) {
        super(config);
    }

    public SleepEntityUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false this is the empty string, and creating a table that already
        // exists then fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is the rowid, so an insert without an id receives the next
        // one.
        db.execSQL("CREATE TABLE " + constraint + "'SLEEP_ENTITY_UPLOAD' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_TIME' TEXT NOT NULL ," + // 1: start_time
                "'END_TIME' TEXT NOT NULL ," + // 2: end_time
                "'SLEEP_STATUS' TEXT NOT NULL ," + // 3: sleep_status
                "'DEVICE_ID' TEXT NOT NULL );"); // 4: device_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SLEEP_ENTITY_UPLOAD'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SleepEntityUpload entity) {
        // The id slot is bound only when the id is set. Clearing first keeps a value left in the
        // reused statement from being saved with this entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without checks because the columns are NOT NULL. A null string makes bindString
        // throw, so nothing is inserted.
        stmt.bindString(2, entity.getStart_time());
        stmt.bindString(3, entity.getEnd_time());
        stmt.bindString(4, entity.getSleep_status());
        stmt.bindString(5, entity.getDevice_id());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SleepEntityUpload entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(SleepEntityUpload entity, long rowId) {
        // Writes the new row id into the entity so the object and its row stay linked for later
        // updates.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public SleepEntityUpload readEntity(Cursor cursor, int offset) {
        // Bind slots are one-based and cursor columns zero-based, so start_time, bound at slot 2,
        // is read at offset + 1. Only id is null-checked.
        SleepEntityUpload entity = new SleepEntityUpload(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // start_time
                cursor.getString(offset + 2), // end_time
                cursor.getString(offset + 3), // sleep_status
                cursor.getString(offset + 4) // device_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SleepEntityUpload entity, int offset) {
        // Overwrites every field of the given entity, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getString(offset + 2));
        entity.setSleep_status(cursor.getString(offset + 3));
        entity.setDevice_id(cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
