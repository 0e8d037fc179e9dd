/*
 * Maps WatchMixDataEntity objects to the one-column WATCH_MIX_DATA_ENTITY table for greenDAO's
 * AbstractDao, keyed by the _id column. createTable and dropTable are static and take a raw
 * database, so schema setup can run before any DAO instance exists. On insert, the entity is bound
 * through bindValues and the new row id is written back through updateKeyAfterInsert. Reads go
 * through readKey and the two readEntity methods, which all take column 0 relative to the cursor
 * offset.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WATCH_MIX_DATA_ENTITY".
*/
public class WatchMixDataEntityDao extends AbstractDao<WatchMixDataEntity, Long> {

    public static final String TABLENAME = "WATCH_MIX_DATA_ENTITY";

    /**
     * Properties of entity WatchMixDataEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches the offset + 0 reads below, and the true flag marks "_id" as the
         * primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public WatchMixDataEntityDao(DaoConfig config) {
        super(config);
    }

    public WatchMixDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so a row inserted with no id gets a new
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'WATCH_MIX_DATA_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WATCH_MIX_DATA_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WatchMixDataEntity entity) {
        // The statement is reused, so bindings are cleared first; a null id then stays unbound
        // (NULL) and lets SQLite pick the rowid instead of reusing the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(WatchMixDataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes a null key rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WatchMixDataEntity readEntity(Cursor cursor, int offset) {
        WatchMixDataEntity entity = new WatchMixDataEntity();
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchMixDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WatchMixDataEntity entity, long rowId) {
        // Copies the assigned row id into the entity, so an id that was null before insert
        // becomes, for example, 7 when the row got rowid 7.
        entity.setId(rowId);
        return rowId;
    }
}
