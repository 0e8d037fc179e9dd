/*
 * Maps DEVICE_BPM_ENTITY rows to DeviceBpmEntity objects for greenDAO's AbstractDao. The table
 * declares no primary key and the key type is Void, so getKey, readKey and updateKeyAfterInsert
 * all yield null, and nothing the DAO returns identifies a row. The 16 ordinals in Properties are
 * shared by createTable, bindValues (slot = ordinal + 1) and both readEntity methods. The first
 * five columns are NOT NULL and are bound without a check; the other eleven are optional and stay
 * NULL when the field is null.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * <p/>
 * DAO for table "DEVICE_BPM_ENTITY".
 */
public class DeviceBpmEntityDao extends AbstractDao<DeviceBpmEntity, Void> {

    /**
     * Must match the literal in createTable and dropTable.
     */
    public static final String TABLENAME = "DEVICE_BPM_ENTITY";

    /**
     * Properties of entity DeviceBpmEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every Property here has its primary-key flag set to false, which agrees with the table
         * having no PRIMARY KEY clause.
         */
        public final static Property Device_id = new Property(0, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Device_type = new Property(1, String.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Market_type = new Property(2, String.class, "market_type", false, "MARKET_TYPE");
        public final static Property Tag_name = new Property(3, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Mac = new Property(4, String.class, "mac", false, "MAC");
        public final static Property Type_name = new Property(5, String.class, "type_name", false, "TYPE_NAME");
        /**
         * Ordinals 6 to 11 hold the user a and user b triplets; in bindValues they use slots 7 to
         * 12.
         */
        public final static Property User_a_name = new Property(6, String.class, "user_a_name", false, "USER_A_NAME");
        public final static Property User_a_phone_number = new Property(7, String.class, "user_a_phone_number", false, "USER_A_PHONE_NUMBER");
        public final static Property User_a_header_img_url = new Property(8, String.class, "user_a_header_img_url", false, "USER_A_HEADER_IMG_URL");
        public final static Property User_b_name = new Property(9, String.class, "user_b_name", false, "USER_B_NAME");
        public final static Property User_b_phone_number = new Property(10, String.class, "user_b_phone_number", false, "USER_B_PHONE_NUMBER");
        public final static Property User_b_header_img_url = new Property(11, String.class, "user_b_header_img_url", false, "USER_B_HEADER_IMG_URL");
        public final static Property Tag_data = new Property(12, String.class, "tag_data", false, "TAG_DATA");
        public final static Property Color = new Property(13, String.class, "color", false, "COLOR");
        /**
         * Declared as Integer.class because SYNC_STATUS and IS_DELETE are INTEGER columns, bound
         * with bindLong and read with getInt.
         */
        public final static Property Sync_status = new Property(14, Integer.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Is_delete = new Property(15, Integer.class, "is_delete", false, "IS_DELETE");
    }

    public DeviceBpmEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class together with the config.
     */
    public DeviceBpmEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls leave an existing table untouched; with false
        // SQLite reports an error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so inserting two entities with the same
        // device_id stores two separate rows.
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE_BPM_ENTITY' (" + //
                "'DEVICE_ID' TEXT NOT NULL ," + // 0: device_id
                "'DEVICE_TYPE' TEXT NOT NULL ," + // 1: device_type
                "'MARKET_TYPE' TEXT NOT NULL ," + // 2: market_type
                "'TAG_NAME' TEXT NOT NULL ," + // 3: tag_name
                "'MAC' TEXT NOT NULL ," + // 4: mac
                "'TYPE_NAME' TEXT," + // 5: type_name
                "'USER_A_NAME' TEXT," + // 6: user_a_name
                "'USER_A_PHONE_NUMBER' TEXT," + // 7: user_a_phone_number
                "'USER_A_HEADER_IMG_URL' TEXT," + // 8: user_a_header_img_url
                "'USER_B_NAME' TEXT," + // 9: user_b_name
                "'USER_B_PHONE_NUMBER' TEXT," + // 10: user_b_phone_number
                "'USER_B_HEADER_IMG_URL' TEXT," + // 11: user_b_header_img_url
                "'TAG_DATA' TEXT," + // 12: tag_data
                "'COLOR' TEXT," + // 13: color
                "'SYNC_STATUS' INTEGER," + // 14: sync_status
                "'IS_DELETE' INTEGER);"); // 15: is_delete
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE_BPM_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceBpmEntity entity) {
        // Resets all 16 slots to NULL so that an optional field skipped below does not keep a
        // value bound for an earlier entity.
        stmt.clearBindings();
        // Slots 1 to 5 are NOT NULL columns; Android's bindString throws IllegalArgumentException
        // on null, so a missing device_id, device_type, market_type, tag_name or mac fails here
        // before the statement runs.
        stmt.bindString(1, entity.getDevice_id());
        stmt.bindString(2, entity.getDevice_type());
        stmt.bindString(3, entity.getMarket_type());
        stmt.bindString(4, entity.getTag_name());
        stmt.bindString(5, entity.getMac());

        // From here on each optional field is bound only when it is non-null; for example, an
        // entity whose color is null leaves slot 14 NULL.
        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(6, type_name);
        }

        String user_a_name = entity.getUser_a_name();
        if (user_a_name != null) {
            stmt.bindString(7, user_a_name);
        }

        String user_a_phone_number = entity.getUser_a_phone_number();
        if (user_a_phone_number != null) {
            stmt.bindString(8, user_a_phone_number);
        }

        String user_a_header_img_url = entity.getUser_a_header_img_url();
        if (user_a_header_img_url != null) {
            stmt.bindString(9, user_a_header_img_url);
        }

        String user_b_name = entity.getUser_b_name();
        if (user_b_name != null) {
            stmt.bindString(10, user_b_name);
        }

        String user_b_phone_number = entity.getUser_b_phone_number();
        if (user_b_phone_number != null) {
            stmt.bindString(11, user_b_phone_number);
        }

        String user_b_header_img_url = entity.getUser_b_header_img_url();
        if (user_b_header_img_url != null) {
            stmt.bindString(12, user_b_header_img_url);
        }

        String tag_data = entity.getTag_data();
        if (tag_data != null) {
            stmt.bindString(13, tag_data);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(14, color);
        }

        // bindLong widens the Integer to long, so a sync_status of 1 is stored as INTEGER 1.
        Integer sync_status = entity.getSync_status();
        if (sync_status != null) {
            stmt.bindLong(15, sync_status);
        }

        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(16, is_delete);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(DeviceBpmEntity entity) {
        // Always null, even for a non-null entity, because the entity has no key field.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the cursor is not read at all.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public DeviceBpmEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order. Columns 5 to 15 are checked with isNull first; for the
        // two INTEGER columns this check is what lets NULL come back as null, since getInt returns
        // a primitive int. With offset 0, color comes from column 13.
        DeviceBpmEntity entity = new DeviceBpmEntity( //
                cursor.getString(offset + 0), // device_id
                cursor.getString(offset + 1), // device_type
                cursor.getString(offset + 2), // market_type
                cursor.getString(offset + 3), // tag_name
                cursor.getString(offset + 4), // mac
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_a_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_a_phone_number
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_a_header_img_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // user_b_name
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // user_b_phone_number
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // user_b_header_img_url
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tag_data
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // color
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // sync_status
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // is_delete
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DeviceBpmEntity entity, int offset) {
        // Refills an existing object in place with the same column mapping as the
        // constructor-based readEntity above, so the two must be changed together.
        entity.setDevice_id(cursor.getString(offset + 0));
        entity.setDevice_type(cursor.getString(offset + 1));
        entity.setMarket_type(cursor.getString(offset + 2));
        entity.setTag_name(cursor.getString(offset + 3));
        entity.setMac(cursor.getString(offset + 4));
        entity.setType_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_a_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_a_phone_number(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_a_header_img_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_b_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_b_phone_number(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_b_header_img_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTag_data(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Same isNull guard as in the other readEntity, so a NULL sync_status or is_delete sets
        // the field to null rather than to a number.
        entity.setSync_status(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIs_delete(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(DeviceBpmEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
