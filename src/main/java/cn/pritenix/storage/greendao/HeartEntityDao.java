/*
 * Maps HeartEntity objects to the HEART_ENTITY table for greenDAO's AbstractDao, which runs the
 * SQL and calls these overrides to bind parameters and read rows. The three columns keep one fixed
 * order everywhere: Properties ordinal n is cursor column offset+n and statement parameter n+1.
 * createTable must have run before other calls, and the key SQLite assigns on insert is copied
 * back into the entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HEART_ENTITY".
*/
public class HeartEntityDao extends AbstractDao<HeartEntity, Long> {

    public static final String TABLENAME = "HEART_ENTITY";

    /**
     * Properties of entity HeartEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Heart_rate = new Property(1, String.class, "heart_rate", false, "HEART_RATE");
        public final static Property Measure_time = new Property(2, String.class, "measure_time", false, "MEASURE_TIME");
    }


    public HeartEntityDao(DaoConfig config) {
        super(config);
    }

    public HeartEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's row id, so a row inserted with no id gets one
        // assigned; HEART_RATE is TEXT, so comparisons and sorting in queries follow string rules,
        // for example '100' before '60'.
        db.execSQL("CREATE TABLE " + constraint + "'HEART_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'HEART_RATE' TEXT ," + // // 1: heart_rate
                "'MEASURE_TIME' TEXT );"); // 2: measure_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HEART_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HeartEntity entity) {
        // Clearing stops a value bound for an earlier entity from surviving into this one when a
        // field is now null; null fields stay unbound and are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindString(2, heart_rate);
        }

        String measure_time = entity.getMeasure_time();
        if (measure_time != null) {
            stmt.bindString(3, measure_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HeartEntity entity) {
        // Gives null both for a null entity and for one not yet inserted, since its id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HeartEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a NULL id comes back as a null Long rather
        // than 0.
        HeartEntity entity = new HeartEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // heart_rate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // measure_time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeart_rate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasure_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HeartEntity entity, long rowId) {
        // Writing rowId back lets later update and delete calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
}
