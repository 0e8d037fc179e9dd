/*
 * Lets greenDAO's AbstractDao store FitnessDrinkEntity objects in FITNESS_DRINK_ENTITY. Its four
 * columns keep one order, which the Properties ordinals, createTable, bindValues and both
 * readEntity methods must share. The key is a Long in the "_id" column, which SQLite assigns when
 * an entity is inserted with a null id. updateKeyAfterInsert then copies that row id into the
 * entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FITNESS_DRINK_ENTITY".
*/
public class FitnessDrinkEntityDao extends AbstractDao<FitnessDrinkEntity, Long> {

    public static final String TABLENAME = "FITNESS_DRINK_ENTITY";

    /**
     * Properties of entity FitnessDrinkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The property name "id" maps to the column "_id", so queries built from Properties use
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Measure_time = new Property(2, String.class, "measure_time", false, "MEASURE_TIME");
        public final static Property Quantity = new Property(3, String.class, "quantity", false, "QUANTITY");
    }


    public FitnessDrinkEntityDao(DaoConfig config) {
        super(config);
    }

    public FitnessDrinkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "_id" declared INTEGER PRIMARY KEY is SQLite's alias for the row id, which is what
        // lets a NULL id be filled in on insert.
        db.execSQL("CREATE TABLE " + constraint + "'FITNESS_DRINK_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'ACCOUNT_ID' TEXT ," + // // 1: account_id
                "'MEASURE_TIME' TEXT ," + // // 2: measure_time
                "'QUANTITY' TEXT );"); // 3: quantity
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FITNESS_DRINK_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FitnessDrinkEntity entity) {
        // Resets every parameter to NULL first, so a null field left unbound below is stored as
        // NULL.
        stmt.clearBindings();

        // For a new entity, id is null and parameter 1 stays NULL. SQLite then picks the row id,
        // usually one above the largest, e.g. 42 when the highest existing _id is 41.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account_id = entity.getAccount_id();
        if (account_id != null) {
            stmt.bindString(2, account_id);
        }

        String measure_time = entity.getMeasure_time();
        if (measure_time != null) {
            stmt.bindString(3, measure_time);
        }

        String quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindString(4, quantity);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FitnessDrinkEntity entity) {
        // Returns null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a long from offset, the first of this entity's columns in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FitnessDrinkEntity readEntity(Cursor cursor, int offset) {
        // The arguments are in Properties order, and the isNull checks keep NULL columns null.
        FitnessDrinkEntity entity = new FitnessDrinkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measure_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // quantity
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FitnessDrinkEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasure_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuantity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FitnessDrinkEntity entity, long rowId) {
        // Stores the new row id on the entity, so getKey returns it for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
}
