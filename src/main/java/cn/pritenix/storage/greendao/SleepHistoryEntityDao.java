/*
 * Maps SleepHistoryEntity objects onto the eight-column SLEEP_HISTORY_ENTITY table for greenDAO's
 * AbstractDao. Unlike the two sleep-record tables, only _id and ACCOUNT_ID are constrained here,
 * so bindValues and readEntity handle null for the six optional columns. The static helpers create
 * and remove the table. The base class calls the overridden hooks for statement binding, writing
 * the key back after insert, and reading cursors. Properties ordinals, the CREATE TABLE column
 * order, the one-based bind slots and the zero-based cursor offsets must stay aligned.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_HISTORY_ENTITY".
 */
public class SleepHistoryEntityDao extends AbstractDao<SleepHistoryEntity, Long> {

    public static final String TABLENAME = "SLEEP_HISTORY_ENTITY";

    /**
     * Properties of entity SleepHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the field's cursor column offset. Id is the only primary-key
         * property and maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only property whose column is declared NOT NULL.
         */
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Device_id = new Property(2, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Day_time = new Property(3, String.class, "day_time", false, "DAY_TIME");
        public final static Property Sleep_duration = new Property(4, String.class, "sleep_duration", false, "SLEEP_DURATION");
        public final static Property Wake_duration = new Property(5, String.class, "wake_duration", false, "WAKE_DURATION");
        public final static Property Light_sleep_duration = new Property(6, String.class, "light_sleep_duration", false, "LIGHT_SLEEP_DURATION");
        public final static Property Deep_sleep_duration = new Property(7, String.class, "deep_sleep_duration", false, "DEEP_SLEEP_DURATION");
    }


    public SleepHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public SleepHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty string when ifNotExists is false, so creating a table that already exists then
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACCOUNT_ID is NOT NULL and the other text columns accept NULL. _id, as INTEGER PRIMARY
        // KEY, takes SQLite's next row id when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SLEEP_HISTORY_ENTITY' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 1: account_id
                "'DEVICE_ID' TEXT," + // 2: device_id
                "'DAY_TIME' TEXT," + // 3: day_time
                "'SLEEP_DURATION' TEXT," + // 4: sleep_duration
                "'WAKE_DURATION' TEXT," + // 5: wake_duration
                "'LIGHT_SLEEP_DURATION' TEXT," + // 6: light_sleep_duration
                "'DEEP_SLEEP_DURATION' TEXT);"); // 7: deep_sleep_duration
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SLEEP_HISTORY_ENTITY'";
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
    protected void bindValues(SQLiteStatement stmt, SleepHistoryEntity entity) {
        // Must run first. Each optional slot is bound only when its value is non-null, so without
        // clearing, a value bound for the previous entity would stay in that slot and be saved for
        // this one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null check, matching the NOT NULL column. A null account id makes bindString throw
        // and the write does not happen.
        stmt.bindString(2, entity.getAccount_id());

        // Skipping the bind leaves the slot NULL after clearBindings, so a null field is stored as
        // NULL. The slot is the Properties ordinal plus one: device_id is ordinal 2 and goes to
        // slot 3, and deep_sleep_duration is ordinal 7 and goes to slot 8.
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }

        String day_time = entity.getDay_time();
        if (day_time != null) {
            stmt.bindString(4, day_time);
        }

        String sleep_duration = entity.getSleep_duration();
        if (sleep_duration != null) {
            stmt.bindString(5, sleep_duration);
        }

        String wake_duration = entity.getWake_duration();
        if (wake_duration != null) {
            stmt.bindString(6, wake_duration);
        }

        String light_sleep_duration = entity.getLight_sleep_duration();
        if (light_sleep_duration != null) {
            stmt.bindString(7, light_sleep_duration);
        }

        String deep_sleep_duration = entity.getDeep_sleep_duration();
        if (deep_sleep_duration != null) {
            stmt.bindString(8, deep_sleep_duration);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SleepHistoryEntity entity) {
        // Returns null for a null entity and for an entity not yet inserted.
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
    protected Long updateKeyAfterInsert(SleepHistoryEntity entity, long rowId) {
        // Stores the row id SQLite assigned on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public SleepHistoryEntity readEntity(Cursor cursor, int offset) {
        // Reads from offset onward; with offset 0, account_id is column 1 and deep_sleep_duration
        // is column 7. Optional columns go through isNull so NULL comes back as null. account_id
        // is read directly because its column cannot be NULL.
        SleepHistoryEntity entity = new SleepHistoryEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // account_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // day_time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sleep_duration
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // wake_duration
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // light_sleep_duration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // deep_sleep_duration
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SleepHistoryEntity entity, int offset) {
        // Uses the same column mapping as the constructor form, but overwrites the fields of an
        // existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.getString(offset + 1));
        entity.setDevice_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDay_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSleep_duration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWake_duration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLight_sleep_duration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeep_sleep_duration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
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
