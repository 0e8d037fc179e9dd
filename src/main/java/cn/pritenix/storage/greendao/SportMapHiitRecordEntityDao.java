/*
 * Maps SportMapHiitRecordEntity to and from a five-column SQLite table on top of the greenDAO base
 * class. createTable and dropTable manage the schema. bindValues fills an insert or update
 * statement from an entity, and readKey and the two readEntity methods read a cursor row back. All
 * of them share one column order: _id, ACCOUNT_ID, TRAIN_START_TIME_MS, TRAIN_TYPE, CONTENT_ID.
 * The Properties ordinals, the bind indexes (ordinal + 1) and the cursor offsets must stay aligned
 * with it. After an insert, updateKeyAfterInsert copies the new row id onto the entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SPORT_MAP_HIIT_RECORD_ENTITY".
*/
public class SportMapHiitRecordEntityDao extends AbstractDao<SportMapHiitRecordEntity, Long> {

    public static final String TABLENAME = "SPORT_MAP_HIIT_RECORD_ENTITY";

    /**
     * Properties of entity SportMapHiitRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and in each cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property TrainStartTimeMs = new Property(2, Long.class, "trainStartTimeMs", false, "TRAIN_START_TIME_MS");
        public final static Property TrainType = new Property(3, String.class, "trainType", false, "TRAIN_TYPE");
        public final static Property ContentId = new Property(4, Long.class, "contentId", false, "CONTENT_ID");
    }


    public SportMapHiitRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a session; the single-argument form has no session.
     */
    public SportMapHiitRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid. A row inserted with a null _id therefore
        // gets the next rowid, which updateKeyAfterInsert then stores on the entity.
        db.execSQL("CREATE TABLE " + constraint + "'SPORT_MAP_HIIT_RECORD_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'ACCOUNT_ID' TEXT ," + // // 1: accountId
                "'TRAIN_START_TIME_MS' INTEGER ," + // // 2: trainStartTimeMs
                "'TRAIN_TYPE' TEXT ," + // // 3: trainType
                "'CONTENT_ID' INTEGER );"); // 4: contentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPORT_MAP_HIIT_RECORD_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportMapHiitRecordEntity entity) {
        // The statement is reused, and a null field below is skipped rather than bound. Without
        // this clear, that field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: id (ordinal 0) binds at
            // 1, contentId (ordinal 4) at 5.
            stmt.bindLong(1, id);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }

        Long trainStartTimeMs = entity.getTrainStartTimeMs();
        if (trainStartTimeMs != null) {
            stmt.bindLong(3, trainStartTimeMs);
        }

        String trainType = entity.getTrainType();
        if (trainType != null) {
            stmt.bindString(4, trainType);
        }

        Long contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindLong(5, contentId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SportMapHiitRecordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. It is 0 for a plain query; if
        // three other columns come first in a join, it is 3 and the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SportMapHiitRecordEntity readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before reading, so a NULL number stays null instead of
        // becoming 0 through getLong.
        SportMapHiitRecordEntity entity = new SportMapHiitRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // trainStartTimeMs
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trainType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // contentId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportMapHiitRecordEntity entity, int offset) {
        // Fills an existing instance in place and overwrites every field, setting a field to null
        // where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainStartTimeMs(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTrainType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportMapHiitRecordEntity entity, long rowId) {
        // rowId is the value SQLite assigned. It is stored on the entity and also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
}
