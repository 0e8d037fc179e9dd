/*
 * Maps SportTraceViewEntity objects to the SPORT_TRACE_VIEW_ENTITY SQLite table for greenDAO's
 * AbstractDao, which drives inserts, loads and updates through the hooks overridden here.
 * Properties fixes each column's ordinal, and every hook uses it the same way: bindValues binds a
 * column at its ordinal plus one because SQLite parameters start at 1, while both readEntity forms
 * read it at offset plus its ordinal. createTable must run before any DAO call touches the table,
 * and dropTable removes the table. After an insert with a null id, updateKeyAfterInsert copies the
 * row id SQLite generated back into the entity.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The Long key type matches the INTEGER primary key column ID; a null key means the entity has not
 * been stored yet.
 */
public class SportTraceViewEntityDao extends AbstractDao<SportTraceViewEntity, Long> {

    /**
     * The same name is written literally in createTable, dropTable and the index statements, so
     * renaming the table means changing all of them together.
     */
    public static final String TABLENAME = "SPORT_TRACE_VIEW_ENTITY";

    /**
     * Properties of entity SportTraceViewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only column flagged as primary key (the true argument), and its Long type is
         * what getKey and readKey return.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property TraceSportId = new Property(2, String.class, "traceSportId", false, "TRACE_SPORT_ID");
        public final static Property MotionId = new Property(3, String.class, "motionId", false, "MOTION_ID");
        /**
         * Distances and times are stored as TEXT, so ordering or comparing these columns in SQL is
         * by string, e.g. "10" sorts before "9"; numeric order needs a conversion in Java.
         */
        public final static Property TotalDistanceKm = new Property(4, String.class, "totalDistanceKm", false, "TOTAL_DISTANCE_KM");
        public final static Property TotalTimeMs = new Property(5, String.class, "totalTimeMs", false, "TOTAL_TIME_MS");
        public final static Property StartTimeMs = new Property(6, String.class, "startTimeMs", false, "START_TIME_MS");
        public final static Property EndTimeMs = new Property(7, String.class, "endTimeMs", false, "END_TIME_MS");
        public final static Property TraceStatus = new Property(8, String.class, "traceStatus", false, "TRACE_STATUS");
        public final static Property MapImagePath = new Property(9, String.class, "mapImagePath", false, "MAP_IMAGE_PATH");
        public final static Property MapImageUrl = new Property(10, String.class, "mapImageUrl", false, "MAP_IMAGE_URL");
        /**
         * Ordinal 11 maps to bind index 12 and cursor column offset+11; a new column would need
         * ordinal 12, a bind at 13, a read at offset+12 and a matching createTable change.
         */
        public final static Property MapLocalBase64 = new Property(11, String.class, "mapLocalBase64", false, "MAP_LOCAL_BASE64");
    }


    public SportTraceViewEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SportTraceViewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes, so with ifNotExists true a
        // repeated call does nothing instead of failing on an existing object; with false, a
        // second call throws because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT_ID and TRACE_SPORT_ID are NOT NULL, which matches bindValues binding them
        // without a null check. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'SPORT_TRACE_VIEW_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 1: accountId
                "'TRACE_SPORT_ID' TEXT NOT NULL ," + // 2: traceSportId
                "'MOTION_ID' TEXT," + // 3: motionId
                "'TOTAL_DISTANCE_KM' TEXT," + // 4: totalDistanceKm
                "'TOTAL_TIME_MS' TEXT," + // 5: totalTimeMs
                "'START_TIME_MS' TEXT," + // 6: startTimeMs
                "'END_TIME_MS' TEXT," + // 7: endTimeMs
                "'TRACE_STATUS' TEXT," + // 8: traceStatus
                "'MAP_IMAGE_PATH' TEXT," + // 9: mapImagePath
                "'MAP_IMAGE_URL' TEXT," + // 10: mapImageUrl
                "'MAP_LOCAL_BASE64' TEXT);"); // 11: mapLocalBase64
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPORT_TRACE_VIEW_ENTITY_ACCOUNT_ID" +
                " ON SPORT_TRACE_VIEW_ENTITY" +
                " (ACCOUNT_ID);");
        // The indexes speed up lookups by account, trace sport and motion id, and each takes the
        // same conditional prefix as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPORT_TRACE_VIEW_ENTITY_TRACE_SPORT_ID" +
                " ON SPORT_TRACE_VIEW_ENTITY" +
                " (TRACE_SPORT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_SPORT_TRACE_VIEW_ENTITY_MOTION_ID" +
                " ON SPORT_TRACE_VIEW_ENTITY" +
                " (MOTION_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also drops its indexes, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPORT_TRACE_VIEW_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back into the entity through
        // updateKeyAfterInsert after an insert.
        return true;
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, SportTraceViewEntity entity) {
        // The compiled statement is reused, so this clears values left from an earlier row; any
        // optional column skipped below is then bound as NULL instead of keeping an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Neither value is checked for null, so accountId and traceSportId must be set before
        // saving; Android's bindString throws IllegalArgumentException for null, and the columns
        // are NOT NULL anyway.
        stmt.bindString(2, entity.getAccountId());
        stmt.bindString(3, entity.getTraceSportId());
 
        // The remaining columns are nullable; each is bound only when present and otherwise stays
        // NULL from clearBindings.
        String motionId = entity.getMotionId();
        if (motionId != null) {
            stmt.bindString(4, motionId);
        }
 
        String totalDistanceKm = entity.getTotalDistanceKm();
        if (totalDistanceKm != null) {
            stmt.bindString(5, totalDistanceKm);
        }
 
        String totalTimeMs = entity.getTotalTimeMs();
        if (totalTimeMs != null) {
            stmt.bindString(6, totalTimeMs);
        }
 
        String startTimeMs = entity.getStartTimeMs();
        if (startTimeMs != null) {
            stmt.bindString(7, startTimeMs);
        }
 
        String endTimeMs = entity.getEndTimeMs();
        if (endTimeMs != null) {
            stmt.bindString(8, endTimeMs);
        }
 
        String traceStatus = entity.getTraceStatus();
        if (traceStatus != null) {
            stmt.bindString(9, traceStatus);
        }
 
        String mapImagePath = entity.getMapImagePath();
        if (mapImagePath != null) {
            stmt.bindString(10, mapImagePath);
        }
 
        String mapImageUrl = entity.getMapImageUrl();
        if (mapImageUrl != null) {
            stmt.bindString(11, mapImageUrl);
        }
 
        String mapLocalBase64 = entity.getMapLocalBase64();
        if (mapLocalBase64 != null) {
            stmt.bindString(12, mapLocalBase64);
        }
    }

    @Override
    public Long getKey(SportTraceViewEntity entity) {
        // Returns null both for a null entity and for an entity never inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override 
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column at the entity's starting offset, so the key is
        // available without building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    

    /** @inheritdoc */
    @Override
    public SportTraceViewEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and each value is read at
        // offset plus its Properties ordinal. Columns 1 and 2 are read without a null check
        // because the schema declares them NOT NULL. Example: with offset 0, mapLocalBase64 comes
        // from cursor column 11.
        SportTraceViewEntity entity = new SportTraceViewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // accountId
            cursor.getString(offset + 2), // traceSportId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // motionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // totalDistanceKm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // totalTimeMs
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startTimeMs
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endTimeMs
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // traceStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mapImagePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mapImageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // mapLocalBase64
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportTraceViewEntity entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same offsets and
        // null handling as the constructor form above, and overwrites the id too.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.getString(offset + 1));
        entity.setTraceSportId(cursor.getString(offset + 2));
        entity.setMotionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalDistanceKm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotalTimeMs(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTimeMs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTimeMs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTraceStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMapImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMapImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMapLocalBase64(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportTraceViewEntity entity, long rowId) {
        // rowId is the value SQLite assigned on insert; once it becomes the entity's id, a later
        // update or delete through this DAO targets the same row.
        entity.setId(rowId);
        return rowId;
    }
}
