/*
 * Maps rows of the DATA5_ENTITY table to Data5Entity objects for greenDAO's AbstractDao, keyed by
 * a Long id stored in the _id column. The ordinals in Properties drive every path through the
 * class: createTable lists the columns in that order, bindValues writes field n to statement slot
 * n + 1, and both readEntity methods read column offset + n. An insert passes through bindValues
 * and then updateKeyAfterInsert, which copies the row id SQLite assigned back into the entity.
 * createTable has to run before any query, and dropTable removes the table together with all its
 * rows.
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
 * DAO for table "DATA5_ENTITY".
 */
public class Data5EntityDao extends AbstractDao<Data5Entity, Long> {

    /**
     * Same name as the literal used in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "DATA5_ENTITY";

    /**
     * Properties of entity Data5Entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; its ordinal 0 is why readKey and readEntity
         * both read it at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 7 must agree with the column order in createTable, the bind slots (ordinal
         * + 1) in bindValues and the cursor positions in both readEntity methods; for example
         * Calorie has ordinal 4, binds at slot 5 and is read from offset + 4.
         */
        public final static Property Start_time = new Property(1, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, String.class, "end_time", false, "END_TIME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Calorie = new Property(4, String.class, "calorie", false, "CALORIE");
        public final static Property Distance = new Property(5, String.class, "distance", false, "DISTANCE");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Device_id = new Property(7, String.class, "device_id", false, "DEVICE_ID");
    }

    public Data5EntityDao(DaoConfig config) {
        super(config);
    }

    public Data5EntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DATA5_ENTITY'
        // (...), so calling it when the table exists does nothing; with false SQLite reports an
        // error instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with a NULL
        // id gets a new value; apart from _id, CALORIE and DISTANCE are the only columns that
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DATA5_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_TIME' TEXT NOT NULL ," + // 1: start_time
                "'END_TIME' TEXT NOT NULL ," + // 2: end_time
                "'VALUE' TEXT NOT NULL ," + // 3: value
                "'CALORIE' TEXT," + // 4: calorie
                "'DISTANCE' TEXT," + // 5: distance
                "'STATUS' TEXT NOT NULL ," + // 6: status
                "'DEVICE_ID' TEXT NOT NULL );"); // 7: device_id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DATA5_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Data5Entity entity) {
        // Resets every slot to NULL; the compiled statement can be reused across entities, and
        // without this a null calorie would keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, which lets SQLite pick the rowid during an insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These NOT NULL columns are bound without a check, and Android's bindString throws
        // IllegalArgumentException on null, so start_time, end_time, value, status and device_id
        // must be set before writing.
        stmt.bindString(2, entity.getStart_time());
        stmt.bindString(3, entity.getEnd_time());
        stmt.bindString(4, entity.getValue());

        // Optional column: a null calorie is skipped, so slot 5 stays NULL from clearBindings.
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(5, calorie);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(6, distance);
        }
        // Status and device_id go to slots 7 and 8, one above their ordinals 6 and 7.
        stmt.bindString(7, entity.getStatus());
        stmt.bindString(8, entity.getDevice_id());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Data5Entity entity) {
        // A null entity yields a null key instead of throwing.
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
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; checking isNull first turns a NULL id into null rather than
        // relying on what getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Data5Entity readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order; only id, calorie and distance are checked for NULL
        // because the other columns are NOT NULL in the schema. With offset 0, distance comes from
        // column 5 and device_id from column 7.
        Data5Entity entity = new Data5Entity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // start_time
                cursor.getString(offset + 2), // end_time
                cursor.getString(offset + 3), // value
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // calorie
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // distance
                cursor.getString(offset + 6), // status
                cursor.getString(offset + 7) // device_id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Data5Entity entity, int offset) {
        // Refills an existing object in place with the same column mapping as the other
        // readEntity, so the two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.getString(offset + 1));
        entity.setEnd_time(cursor.getString(offset + 2));
        entity.setValue(cursor.getString(offset + 3));
        entity.setCalorie(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getString(offset + 6));
        entity.setDevice_id(cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(Data5Entity entity, long rowId) {
        // Because _id aliases the rowid, rowId is the new row's key; inserting an entity with a
        // null id into an empty table gives rowId 1, and the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
