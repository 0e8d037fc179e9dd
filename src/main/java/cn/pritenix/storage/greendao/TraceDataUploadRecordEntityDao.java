/*
 * Maps TraceDataUploadRecordEntity objects to a SQLite table for greenDAO's AbstractDao, which
 * calls these overrides on load, insert, update and refresh. Properties gives each column an
 * ordinal that is the cursor offset in readEntity and, plus one, the bind index in bindValues, so
 * both must follow the CREATE TABLE order. No column is NOT NULL, so every field, the id included,
 * may be absent and is checked before it is read or bound. The Boolean upload flag is the only
 * converted field: it is stored as an integer and read back by comparing it with zero.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TRACE_DATA_UPLOAD_RECORD_ENTITY".
*/
public class TraceDataUploadRecordEntityDao extends AbstractDao<TraceDataUploadRecordEntity, Long> {

    public static final String TABLENAME = "TRACE_DATA_UPLOAD_RECORD_ENTITY";

    /**
     * Properties of entity TraceDataUploadRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named ID, not _id, unlike the step history table, which matters when
         * writing raw SQL against it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property TraceSportId = new Property(2, String.class, "traceSportId", false, "TRACE_SPORT_ID");
        public final static Property CreateTimeMs = new Property(3, String.class, "createTimeMs", false, "CREATE_TIME_MS");
        public final static Property UploadTimeMs = new Property(4, String.class, "uploadTimeMs", false, "UPLOAD_TIME_MS");
        public final static Property IsUpload = new Property(5, Boolean.class, "isUpload", false, "IS_UPLOAD");
    }


    public TraceDataUploadRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TraceDataUploadRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT: it aliases the rowid, and SQLite never reuses
        // the id of a deleted row, always choosing one larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "'TRACE_DATA_UPLOAD_RECORD_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' TEXT," + // 1: accountId
                "'TRACE_SPORT_ID' TEXT," + // 2: traceSportId
                "'CREATE_TIME_MS' TEXT," + // 3: createTimeMs
                "'UPLOAD_TIME_MS' TEXT," + // 4: uploadTimeMs
                "'IS_UPLOAD' INTEGER);"); // 5: isUpload
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TRACE_DATA_UPLOAD_RECORD_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TraceDataUploadRecordEntity entity) {
        // Null-safe: a null entity and an entity with no id both give a null key.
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
    public TraceDataUploadRecordEntity readEntity(Cursor cursor, int offset) {
        // Every column is read behind an isNull check, since none is declared NOT NULL.
        TraceDataUploadRecordEntity entity = new TraceDataUploadRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // traceSportId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTimeMs
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uploadTimeMs
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // isUpload
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TraceDataUploadRecordEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTraceSportId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTimeMs(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadTimeMs(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false and NULL gives null;
        // the ternary stops a NULL from turning into false.
        entity.setIsUpload(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TraceDataUploadRecordEntity entity, long rowId) {
        // The insert's rowid equals the ID column, so it is copied into the entity as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TraceDataUploadRecordEntity entity) {
        // Clears the previous entity's values so that fields skipped below because they are null
        // end up as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and AUTOINCREMENT picks the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
 
        String traceSportId = entity.getTraceSportId();
        if (traceSportId != null) {
            stmt.bindString(3, traceSportId);
        }
 
        String createTimeMs = entity.getCreateTimeMs();
        if (createTimeMs != null) {
            stmt.bindString(4, createTimeMs);
        }
 
        String uploadTimeMs = entity.getUploadTimeMs();
        if (uploadTimeMs != null) {
            stmt.bindString(5, uploadTimeMs);
        }
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            // Booleans are bound as 1 or 0; a null flag leaves parameter 6 NULL.
            stmt.bindLong(6, isUpload ? 1L: 0L);
        }
    }

}
