/*
 * Maps WatchBean to and from a two-column SQLite table, _id and UUID, for the greenDAO base class.
 * bindValues fills a statement from a bean, and readKey and both readEntity methods read the two
 * columns at a cursor offset. updateKeyAfterInsert stores the assigned row id on the bean, and
 * createTable and dropTable manage the schema.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WATCH_BEAN".
*/
public class WatchBeanDao extends AbstractDao<WatchBean, Long> {

    public static final String TABLENAME = "WATCH_BEAN";

    /**
     * Properties of entity WatchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. Ordinal 1 is UUID, read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
    }


    public WatchBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO is created within a session.
     */
    public WatchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID has no UNIQUE constraint, so the same uuid may be stored in several rows. _id, as
        // INTEGER PRIMARY KEY, is filled by SQLite when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "'WATCH_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'UUID' TEXT );"); // 1: uuid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WATCH_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WatchBean entity) {
        // Clears earlier values so that a null id or uuid, which is skipped below, goes in as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // uuid binds at index 2, one above its ordinal.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WatchBean entity) {
        // Null for a null bean and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0. With offset 2 the key is column 2 and uuid is column
        // 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WatchBean readEntity(Cursor cursor, int offset) {
        // NULL columns give null fields, so a row with a NULL UUID yields a bean with a null uuid.
        WatchBean entity = new WatchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // uuid
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WatchBean entity, long rowId) {
        // Stores the assigned rowid on the bean and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
}
