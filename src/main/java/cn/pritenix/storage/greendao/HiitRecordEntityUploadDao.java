/*
 * Maps HiitRecordEntityUpload objects to the HIIT_RECORD_ENTITY_UPLOAD table for greenDAO's
 * AbstractDao, which runs the SQL and calls these overrides to bind parameters, read rows and
 * record new keys. Nine columns share one order across Properties, createTable, bindValues and
 * both readEntity methods: ordinal n is cursor column offset+n and statement parameter n+1. The
 * order differs from HIIT_RECORD_ENTITY_LOCAL, where DEVICE_ID precedes ACCOUNT_ID, so index-based
 * code can't be copied between the two DAOs. createTable has to run before any other call.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HIIT_RECORD_ENTITY_UPLOAD".
*/
public class HiitRecordEntityUploadDao extends AbstractDao<HiitRecordEntityUpload, Long> {

    public static final String TABLENAME = "HIIT_RECORD_ENTITY_UPLOAD";

    /**
     * Properties of entity HiitRecordEntityUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ACCOUNT_ID is ordinal 1 here but 3 in the local table's DAO.
         */
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Device_id = new Property(2, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Mode = new Property(3, String.class, "mode", false, "MODE");
        public final static Property Start_time = new Property(4, String.class, "start_time", false, "START_TIME");
        public final static Property Group = new Property(5, String.class, "group", false, "GROUP");
        public final static Property Train_duration = new Property(6, String.class, "train_duration", false, "TRAIN_DURATION");
        public final static Property Rest_duration = new Property(7, String.class, "rest_duration", false, "REST_DURATION");
        public final static Property Total_duration = new Property(8, String.class, "total_duration", false, "TOTAL_DURATION");
    }


    public HiitRecordEntityUploadDao(DaoConfig config) {
        super(config);
    }

    public HiitRecordEntityUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this when the table already exists is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Data columns are TEXT, so sorting or comparing durations in SQL uses string order, for
        // example '120' before '90'; GROUP is quoted because it is an SQL keyword. _id INTEGER
        // PRIMARY KEY is SQLite's row id and is assigned on insert when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "'HIIT_RECORD_ENTITY_UPLOAD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'ACCOUNT_ID' TEXT ," + // // 1: account_id
                "'DEVICE_ID' TEXT ," + // // 2: device_id
                "'MODE' TEXT ," + // // 3: mode
                "'START_TIME' TEXT ," + // // 4: start_time
                "'GROUP' TEXT ," + // // 5: group
                "'TRAIN_DURATION' TEXT ," + // // 6: train_duration
                "'REST_DURATION' TEXT ," + // // 7: rest_duration
                "'TOTAL_DURATION' TEXT );"); // 8: total_duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is missing makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HIIT_RECORD_ENTITY_UPLOAD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HiitRecordEntityUpload entity) {
        // Clearing first keeps a value bound for an earlier entity from reaching this row when the
        // matching field is now null; each null field stays unbound and is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }

        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(4, mode);
        }

        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(5, start_time);
        }

        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(6, group);
        }

        String train_duration = entity.getTrain_duration();
        if (train_duration != null) {
            stmt.bindString(7, train_duration);
        }

        String rest_duration = entity.getRest_duration();
        if (rest_duration != null) {
            stmt.bindString(8, rest_duration);
        }

        String total_duration = entity.getTotal_duration();
        if (total_duration != null) {
            stmt.bindString(9, total_duration);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HiitRecordEntityUpload entity) {
        // Gives null for a null entity as well as for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset+0, the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HiitRecordEntityUpload readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns start, nonzero when other columns come first;
        // isNull checks turn SQL NULL into Java null instead of 0 or a default.
        HiitRecordEntityUpload entity = new HiitRecordEntityUpload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // start_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // group
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // train_duration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rest_duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // total_duration
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HiitRecordEntityUpload entity, int offset) {
        // Replaces every field of the given object, id included, with the row's values; NULL
        // columns set fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStart_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrain_duration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRest_duration(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotal_duration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HiitRecordEntityUpload entity, long rowId) {
        // Copying rowId into the entity after insert lets later update or delete calls on the same
        // object find its row by key.
        entity.setId(rowId);
        return rowId;
    }
}
