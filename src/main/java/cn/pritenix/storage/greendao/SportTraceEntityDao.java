/*
 * Maps SportTraceEntity to and from a thirteen-column SQLite table using the greenDAO base class,
 * which calls these methods when inserting, updating, loading and deleting. createTable and
 * dropTable manage the schema. bindValues writes an entity into a prepared statement, readKey and
 * both readEntity methods read a cursor row back, and updateKeyAfterInsert stores the new row id
 * on the entity. All of them depend on one column order, _id first and SPORT_TYPE last. Properties
 * ordinals, statement indexes (ordinal + 1) and cursor offsets must move together when a column is
 * added or reordered. Every non-key column is TEXT and every non-key field a String, so no value
 * conversion happens here.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SPORT_TRACE_ENTITY".
*/
public class SportTraceEntityDao extends AbstractDao<SportTraceEntity, Long> {

    /**
     * Same table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "SPORT_TRACE_ENTITY";

    /**
     * Properties of entity SportTraceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Only Id
         * has the flag set.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property TraceSportId = new Property(2, String.class, "traceSportId", false, "TRACE_SPORT_ID");
        public final static Property Section = new Property(3, String.class, "section", false, "SECTION");
        public final static Property Distance = new Property(4, String.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(5, String.class, "duration", false, "DURATION");
        public final static Property Speed = new Property(6, String.class, "speed", false, "SPEED");
        public final static Property PathLine = new Property(7, String.class, "pathLine", false, "PATH_LINE");
        public final static Property StartPoint = new Property(8, String.class, "startPoint", false, "START_POINT");
        public final static Property EndPoint = new Property(9, String.class, "endPoint", false, "END_POINT");
        public final static Property StartTime = new Property(10, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(11, String.class, "endTime", false, "END_TIME");
        /**
         * Ordinal 12 is the last column, so a full row spans 13 columns, offset + 0 to offset +
         * 12.
         */
        public final static Property SportType = new Property(12, String.class, "sportType", false, "SPORT_TYPE");
    }


    public SportTraceEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO is created within a session; the one-argument form has none.
     */
    public SportTraceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for. Without it, creating the table a second time
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY and so aliases SQLite's rowid, which means an insert with a
        // null id lets SQLite choose the key. No other column has constraints, so any of them may
        // be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'SPORT_TRACE_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'ACCOUNT_ID' TEXT ," + // // 1: accountId
                "'TRACE_SPORT_ID' TEXT ," + // // 2: traceSportId
                "'SECTION' TEXT ," + // // 3: section
                "'DISTANCE' TEXT ," + // // 4: distance
                "'DURATION' TEXT ," + // // 5: duration
                "'SPEED' TEXT ," + // // 6: speed
                "'PATH_LINE' TEXT ," + // // 7: pathLine
                "'START_POINT' TEXT ," + // // 8: startPoint
                "'END_POINT' TEXT ," + // // 9: endPoint
                "'START_TIME' TEXT ," + // // 10: startTime
                "'END_TIME' TEXT ," + // // 11: endTime
                "'SPORT_TYPE' TEXT );"); // 12: sportType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes every stored row. With ifExists false, dropping a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPORT_TRACE_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportTraceEntity entity) {
        // The statement may be reused across entities, so earlier bindings must be cleared. Any
        // field skipped below for being null then goes in as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();

        // For an entity with a null id and accountId "u1", index 1 stays unbound and index 2 gets
        // "u1". An insert then writes NULL to _id, and SQLite assigns a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }

        // Each index is the Properties ordinal plus one: traceSportId has ordinal 2 and binds at
        // 3.
        String traceSportId = entity.getTraceSportId();
        if (traceSportId != null) {
            stmt.bindString(3, traceSportId);
        }

        String section = entity.getSection();
        if (section != null) {
            stmt.bindString(4, section);
        }

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(5, distance);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(6, duration);
        }

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(7, speed);
        }

        String pathLine = entity.getPathLine();
        if (pathLine != null) {
            stmt.bindString(8, pathLine);
        }

        String startPoint = entity.getStartPoint();
        if (startPoint != null) {
            stmt.bindString(9, startPoint);
        }

        String endPoint = entity.getEndPoint();
        if (endPoint != null) {
            stmt.bindString(10, endPoint);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(11, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(12, endTime);
        }

        String sportType = entity.getSportType();
        if (sportType != null) {
            // sportType, ordinal 12, binds at 13, the last parameter.
            stmt.bindString(13, sportType);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SportTraceEntity entity) {
        // A null entity gives a null key instead of an exception; an unsaved entity also gives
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
        // Reads the key from the first of this entity's columns. With offset 5 in a join, the key
        // is column 5 and sportType is column 17.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SportTraceEntity readEntity(Cursor cursor, int offset) {
        // The null checks keep NULL columns as null; for the id this also stops getLong from
        // turning NULL into 0.
        SportTraceEntity entity = new SportTraceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // traceSportId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // section
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // distance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // speed
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pathLine
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startPoint
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // endPoint
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // startTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // endTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // sportType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportTraceEntity entity, int offset) {
        // Overwrites every field of the given instance and sets a field to null where its column
        // is NULL, so no stale value from the instance survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTraceSportId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSection(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDistance(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpeed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPathLine(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartPoint(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEndPoint(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSportType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportTraceEntity entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity can later be updated or deleted by key,
        // and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
}
