/*
 * Maps ReminderEntity objects to rows of the REMINDER_ENTITY table through greenDAO's AbstractDao.
 * Three orderings must stay in step: the ordinals in Properties, the column order in createTable,
 * and the positions used when binding and reading. bindValues writes fields into 1-based statement
 * slots, and the readEntity methods read 0-based cursor columns shifted by offset. The key is a
 * nullable Long; after an insert, updateKeyAfterInsert copies the new row id back onto the entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REMINDER_ENTITY".
*/
public class ReminderEntityDao extends AbstractDao<ReminderEntity, Long> {

    public static final String TABLENAME = "REMINDER_ENTITY";

    /**
     * Properties of entity ReminderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal equals the cursor column index relative to offset and is one less
         * than the bind slot, so Id is column 0 and slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Hour24 = new Property(1, int.class, "hour24", false, "HOUR24");
        public final static Property Minute = new Property(2, int.class, "minute", false, "MINUTE");
        /**
         * Stored as an INTEGER column holding 1 or 0, because SQLite has no boolean type.
         */
        public final static Property Enable = new Property(3, boolean.class, "enable", false, "ENABLE");
        public final static Property Device_type = new Property(4, String.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Account_id = new Property(5, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Device_id = new Property(6, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Repeat_date = new Property(7, String.class, "repeat_date", false, "REPEAT_DATE");
        public final static Property Repeat_type = new Property(8, String.class, "repeat_type", false, "REPEAT_TYPE");
    }


    public ReminderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ReminderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, the call can run on every database open without failing when the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns 0 to 6 are NOT NULL and columns 7 and 8 allow NULL; bindValues and readEntity
        // treat exactly these two and the id as optional.
        db.execSQL("CREATE TABLE " + constraint + "'REMINDER_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'HOUR24' INTEGER NOT NULL ," + // 1: hour24
                "'MINUTE' INTEGER NOT NULL ," + // 2: minute
                "'ENABLE' INTEGER NOT NULL ," + // 3: enable
                "'DEVICE_TYPE' TEXT NOT NULL ," + // 4: device_type
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 5: account_id
                "'DEVICE_ID' TEXT NOT NULL ," + // 6: device_id
                "'REPEAT_DATE' TEXT," + // 7: repeat_date
                "'REPEAT_TYPE' TEXT);"); // 8: repeat_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REMINDER_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReminderEntity entity) {
        // Clearing first stops a reused statement from keeping values from the previous entity,
        // and leaves every skipped slot bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so SQLite assigns a fresh AUTOINCREMENT id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHour24());
        stmt.bindLong(3, entity.getMinute());
        // The boolean becomes 1 for true and 0 for false; readEntity reverses this by testing the
        // stored value against 0.
        stmt.bindLong(4, entity.getEnable() ? 1L: 0L);
        stmt.bindString(5, entity.getDevice_type());
        stmt.bindString(6, entity.getAccount_id());
        stmt.bindString(7, entity.getDevice_id());
 
        String repeat_date = entity.getRepeat_date();
        // The optional text columns are bound only when present, so a null repeat_date stays NULL
        // in slot 8.
        if (repeat_date != null) {
            stmt.bindString(8, repeat_date);
        }
 
        String repeat_type = entity.getRepeat_type();
        if (repeat_type != null) {
            stmt.bindString(9, repeat_type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ReminderEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the id is at offset + 0; a
        // NULL id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReminderEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row. Because enable is read as a short and compared
        // with 0, a stored 1 becomes true.
        ReminderEntity entity = new ReminderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // hour24
            cursor.getInt(offset + 2), // minute
            cursor.getShort(offset + 3) != 0, // enable
            cursor.getString(offset + 4), // device_type
            cursor.getString(offset + 5), // account_id
            cursor.getString(offset + 6), // device_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // repeat_date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // repeat_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReminderEntity entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, using the same column
        // positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHour24(cursor.getInt(offset + 1));
        entity.setMinute(cursor.getInt(offset + 2));
        entity.setEnable(cursor.getShort(offset + 3) != 0);
        entity.setDevice_type(cursor.getString(offset + 4));
        entity.setAccount_id(cursor.getString(offset + 5));
        entity.setDevice_id(cursor.getString(offset + 6));
        entity.setRepeat_date(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRepeat_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ReminderEntity entity, long rowId) {
        // Because ID is the INTEGER PRIMARY KEY, the insert's row id is the entity's id, and
        // writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
}
