/*
 * Maps DeviceEntity objects to rows of the DEVICE_ENTITY table for greenDAO's AbstractDao, which
 * calls these overrides to write statements and read cursors. Four places share one column order:
 * the ordinals in Properties, the column list in createTable, the 1-based parameter indexes in
 * bindValues, and the cursor offsets in both readEntity methods. A column that is added or moved
 * must change all four together. The key is the caller-supplied text device_id rather than a
 * generated row id, so updateKeyAfterInsert leaves the entity as it is. Every non-key column may
 * be null.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_ENTITY".
*/
public class DeviceEntityDao extends AbstractDao<DeviceEntity, String> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DEVICE_ENTITY";

    /**
     * Properties of entity DeviceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * Device_id is the only property flagged as key, and ordinals 0 to 14 are the cursor
         * offsets readEntity uses.
         */
        public final static Property Device_id = new Property(0, String.class, "device_id", true, "DEVICE_ID");
        public final static Property Device_type = new Property(1, String.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Market_type = new Property(2, String.class, "market_type", false, "MARKET_TYPE");
        public final static Property Type_name = new Property(3, String.class, "type_name", false, "TYPE_NAME");
        public final static Property Tag_name = new Property(4, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Sn = new Property(5, String.class, "sn", false, "SN");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property Identity = new Property(7, String.class, "identity", false, "IDENTITY");
        public final static Property Production_date = new Property(8, String.class, "production_date", false, "PRODUCTION_DATE");
        public final static Property Version = new Property(9, String.class, "version", false, "VERSION");
        public final static Property Mcu = new Property(10, String.class, "mcu", false, "MCU");
        public final static Property Ble = new Property(11, String.class, "ble", false, "BLE");
        public final static Property Color = new Property(12, String.class, "color", false, "COLOR");
        /**
         * A boxed Integer rather than int, so a NULL column can come back as null.
         */
        public final static Property Sync_status = new Property(13, Integer.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Is_delete = new Property(14, Integer.class, "is_delete", false, "IS_DELETE");
    }


    public DeviceEntityDao(DaoConfig config) {
        super(config);
    }

    public DeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects an entity whose device_id is
        // null. The trailing numbers in the comments are the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'DEVICE_ENTITY' (" + //
                "'DEVICE_ID' TEXT PRIMARY KEY NOT NULL ," + // // 0: device_id
                "'DEVICE_TYPE' TEXT ," + // // 1: device_type
                "'MARKET_TYPE' TEXT ," + // // 2: market_type
                "'TYPE_NAME' TEXT ," + // // 3: type_name
                "'TAG_NAME' TEXT ," + // // 4: tag_name
                "'SN' TEXT ," + // // 5: sn
                "'MAC' TEXT ," + // // 6: mac
                "'IDENTITY' TEXT ," + // // 7: identity
                "'PRODUCTION_DATE' TEXT ," + // // 8: production_date
                "'VERSION' TEXT ," + // // 9: version
                "'MCU' TEXT ," + // // 10: mcu
                "'BLE' TEXT ," + // // 11: ble
                "'COLOR' TEXT ," + // // 12: color
                "'SYNC_STATUS' INTEGER ," + // // 13: sync_status
                "'IS_DELETE' INTEGER );"); // 14: is_delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEVICE_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceEntity entity) {
        // The statement is reused across entities, and clearBindings resets every parameter to
        // NULL. A field skipped below because it is null is therefore written as NULL, not as a
        // value left over from the previous entity.
        stmt.clearBindings();

        // Each parameter index is the ordinal plus one: device_id, ordinal 0, binds to 1, and
        // is_delete, ordinal 14, binds to 15.
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(1, device_id);
        }

        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(2, device_type);
        }

        String market_type = entity.getMarket_type();
        if (market_type != null) {
            stmt.bindString(3, market_type);
        }

        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(4, type_name);
        }

        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(5, tag_name);
        }

        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(6, sn);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(8, identity);
        }

        String production_date = entity.getProduction_date();
        if (production_date != null) {
            stmt.bindString(9, production_date);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(10, version);
        }

        String mcu = entity.getMcu();
        if (mcu != null) {
            stmt.bindString(11, mcu);
        }

        String ble = entity.getBle();
        if (ble != null) {
            stmt.bindString(12, ble);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(13, color);
        }

        Integer sync_status = entity.getSync_status();
        if (sync_status != null) {
            // The Integer is unboxed and widened to long for bindLong, and SQLite stores it as
            // INTEGER.
            stmt.bindLong(14, sync_status);
        }

        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(15, is_delete);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(DeviceEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDevice_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same code can read a row
        // that holds other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeviceEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the Properties order exactly. Each isNull check keeps a NULL column
        // as null instead of whatever getString or getInt returns for NULL.
        DeviceEntity entity = new DeviceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // device_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // market_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // identity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // production_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mcu
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ble
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // color
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // sync_status
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // is_delete
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor path above, so a NULL column clears the field.
        entity.setDevice_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDevice_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMarket_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdentity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProduction_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMcu(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setColor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The int from getInt is boxed for the Integer setter.
        entity.setSync_status(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIs_delete(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DeviceEntity entity, long rowId) {
        // rowId is ignored because the text device_id already is the key. The entity is not
        // changed, and its own id is returned.
        return entity.getDevice_id();
    }
}
