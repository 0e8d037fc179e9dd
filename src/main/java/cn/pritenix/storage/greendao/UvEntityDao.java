/*
 * Maps UvEntity to and from a four-column SQLite table for the greenDAO base class: _id, UV,
 * MEASURE_TIME and DEVICE_ID, in that order. createTable and dropTable manage the schema, and
 * bindValues fills a statement from an entity. readKey and the two readEntity methods read a
 * cursor row back, and updateKeyAfterInsert stores the assigned row id on the entity. Every
 * non-key value, including UV, is stored and read as text.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "UV_ENTITY".
*/
public class UvEntityDao extends AbstractDao<UvEntity, Long> {

    public static final String TABLENAME = "UV_ENTITY";

    /**
     * Properties of entity UvEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uv = new Property(1, String.class, "uv", false, "UV");
        /**
         * The field name keeps its underscore, matching the getMeasure_time and setMeasure_time
         * accessors called below.
         */
        public final static Property Measure_time = new Property(2, String.class, "measure_time", false, "MEASURE_TIME");
        public final static Property Device_id = new Property(3, String.class, "device_id", false, "DEVICE_ID");
    }


    /**
     * Builds the DAO without a session.
     */
    public UvEntityDao(DaoConfig config) {
        super(config);
    }

    public UvEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the rowid and fills it in when an
        // insert leaves it NULL. The other columns are plain TEXT and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'UV_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'UV' TEXT ," + // // 1: uv
                "'MEASURE_TIME' TEXT ," + // // 2: measure_time
                "'DEVICE_ID' TEXT );"); // 3: device_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'UV_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UvEntity entity) {
        // The statement is reused, and a null field is left unbound below. Clearing makes that
        // field NULL rather than the previous entity's value.
        stmt.clearBindings();

        // Statement indexes start at 1, so the property with ordinal n binds at n + 1: id at 1,
        // device_id at 4.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uv = entity.getUv();
        if (uv != null) {
            stmt.bindString(2, uv);
        }

        String measure_time = entity.getMeasure_time();
        if (measure_time != null) {
            stmt.bindString(3, measure_time);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(4, device_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UvEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row; it is 0 unless columns of
        // another table come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UvEntity readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field; getLong alone would turn a NULL id into 0.
        UvEntity entity = new UvEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uv
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measure_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // device_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UvEntity entity, int offset) {
        // Overwrites all four fields of the existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUv(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasure_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UvEntity entity, long rowId) {
        // Writes the rowid SQLite assigned back onto the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
}
