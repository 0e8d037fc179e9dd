/*
 * Maps BottleEntity objects to rows of BOTTLE_ENTITY for greenDAO, keyed by the String
 * measure_time rather than a numeric id. createTable defines nine columns, and their order must
 * match the Properties ordinals, the bind slots in bindValues (ordinal plus one) and the cursor
 * offsets in both readEntity methods. A column change therefore has to be made in all four places.
 * The boolean uploaded is stored as INTEGER 1 or 0 and turned back into a boolean when read.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BOTTLE_ENTITY".*/
public class BottleEntityDao extends AbstractDao<BottleEntity, String> {

    public static final String TABLENAME = "BOTTLE_ENTITY";

    /**
     * Properties of entity BottleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * measure_time is the primary key, so its value must be unique per row and set before
         * insert.
         */
        public final static Property Measure_time = new Property(0, String.class, "measure_time", true, "MEASURE_TIME");
        public final static Property Quantity = new Property(1, String.class, "quantity", false, "QUANTITY");
        public final static Property Drink_type = new Property(2, String.class, "drink_type", false, "DRINK_TYPE");
        public final static Property Color_sku = new Property(3, String.class, "color_sku", false, "COLOR_SKU");
        public final static Property Account_id = new Property(4, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Device_id = new Property(5, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Drink_data_id = new Property(6, String.class, "drink_data_id", false, "DRINK_DATA_ID");
        /**
         * Declared with the primitive boolean type, matching the non-null UPLOADED INTEGER column.
         */
        public final static Property Uploaded = new Property(7, boolean.class, "uploaded", false, "UPLOADED");
        public final static Property Is_delete = new Property(8, Integer.class, "is_delete", false, "IS_DELETE");
    }


    public BottleEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BottleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BOTTLE_ENTITY' (" + //
                "'MEASURE_TIME' TEXT PRIMARY KEY NOT NULL ," + // 0: measure_time
                "'QUANTITY' TEXT NOT NULL ," + // 1: quantity
                "'DRINK_TYPE' TEXT NOT NULL ," + // 2: drink_type
                "'COLOR_SKU' TEXT NOT NULL ," + // 3: color_sku
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 4: account_id
                "'DEVICE_ID' TEXT NOT NULL ," + // 5: device_id
                "'DRINK_DATA_ID' TEXT," + // 6: drink_data_id
                "'UPLOADED' INTEGER NOT NULL ," + // 7: uploaded
                "'IS_DELETE' INTEGER);"); // 8: is_delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOTTLE_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BottleEntity entity) {
        // Clearing first makes the skipped nullable slots 7 and 9 go in as NULL, instead of
        // keeping values from the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        // The six NOT NULL text columns are bound unchecked. A null in any of them makes
        // bindString throw, so all six must be set before saving.
        stmt.bindString(1, entity.getMeasure_time());
        stmt.bindString(2, entity.getQuantity());
        stmt.bindString(3, entity.getDrink_type());
        stmt.bindString(4, entity.getColor_sku());
        stmt.bindString(5, entity.getAccount_id());
        stmt.bindString(6, entity.getDevice_id());
 
        String drink_data_id = entity.getDrink_data_id();
        if (drink_data_id != null) {
            stmt.bindString(7, drink_data_id);
        }
        // Maps true to 1 and false to 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getUploaded() ? 1L: 0L);
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(9, is_delete);
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(BottleEntity entity) {
        if(entity != null) {
            return entity.getMeasure_time();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed here, since MEASURE_TIME is declared NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BottleEntity readEntity(Cursor cursor, int offset) {
        // DRINK_DATA_ID and IS_DELETE are the only nullable columns and the only ones checked with
        // isNull. Example: a row with UPLOADED 1 and IS_DELETE NULL yields uploaded true and
        // is_delete null.
        BottleEntity entity = new BottleEntity( //
            cursor.getString(offset + 0), // measure_time
            cursor.getString(offset + 1), // quantity
            cursor.getString(offset + 2), // drink_type
            cursor.getString(offset + 3), // color_sku
            cursor.getString(offset + 4), // account_id
            cursor.getString(offset + 5), // device_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drink_data_id
            cursor.getShort(offset + 7) != 0, // uploaded
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // is_delete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BottleEntity entity, int offset) {
        // Uses the same mapping as the constructor form, but writes into an existing instance
        // instead of a new one.
        entity.setMeasure_time(cursor.getString(offset + 0));
        entity.setQuantity(cursor.getString(offset + 1));
        entity.setDrink_type(cursor.getString(offset + 2));
        entity.setColor_sku(cursor.getString(offset + 3));
        entity.setAccount_id(cursor.getString(offset + 4));
        entity.setDevice_id(cursor.getString(offset + 5));
        entity.setDrink_data_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploaded(cursor.getShort(offset + 7) != 0);
        entity.setIs_delete(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BottleEntity entity, long rowId) {
        // The key is the caller-supplied measure_time, so the generated rowId is ignored and the
        // entity is left unchanged.
        return entity.getMeasure_time();
    }
    
}
