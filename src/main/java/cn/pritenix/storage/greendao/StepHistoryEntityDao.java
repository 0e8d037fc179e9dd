/*
 * Maps StepHistoryEntity objects to rows of a SQLite table through greenDAO's AbstractDao, which
 * calls these overrides when it loads, inserts, updates or refreshes. Properties gives each column
 * an ordinal. That ordinal is the cursor offset used by readEntity and, plus one, the bind index
 * used by bindValues, so these must change together with the CREATE TABLE column order. The id
 * doubles as the SQLite rowid, every other field is stored as text, and only the account id is
 * required.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STEP_HISTORY_ENTITY".
*/
public class StepHistoryEntityDao extends AbstractDao<StepHistoryEntity, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell it out again in quotes, so a rename
     * must touch all three places.
     */
    public static final String TABLENAME = "STEP_HISTORY_ENTITY";

    /**
     * Properties of entity StepHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is named _id rather than ID, so raw
         * queries should take the name from this property instead of guessing it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only column declared NOT NULL, which is why readEntity reads it without an isNull
         * check and bindValues binds it unconditionally.
         */
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Device_id = new Property(2, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Day_time = new Property(3, String.class, "day_time", false, "DAY_TIME");
        public final static Property Distance = new Property(4, String.class, "distance", false, "DISTANCE");
        public final static Property Calorie = new Property(5, String.class, "calorie", false, "CALORIE");
        public final static Property Step_number = new Property(6, String.class, "step_number", false, "STEP_NUMBER");
        public final static Property Step_walk = new Property(7, String.class, "step_walk", false, "STEP_WALK");
        public final static Property Step_run = new Property(8, String.class, "step_run", false, "STEP_RUN");
    }


    public StepHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the table configuration.
     */
    public StepHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it an alias of
        // the SQLite rowid: an insert with no id lets SQLite choose one, and ids of deleted rows
        // may be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "'STEP_HISTORY_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 1: account_id
                "'DEVICE_ID' TEXT," + // 2: device_id
                "'DAY_TIME' TEXT," + // 3: day_time
                "'DISTANCE' TEXT," + // 4: distance
                "'CALORIE' TEXT," + // 5: calorie
                "'STEP_NUMBER' TEXT," + // 6: step_number
                "'STEP_WALK' TEXT," + // 7: step_walk
                "'STEP_RUN' TEXT);"); // 8: step_run
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STEP_HISTORY_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Signals that existing entity objects may be modified in place, which the three-argument
        // readEntity relies on.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepHistoryEntity entity) {
        // A null entity yields a null key instead of a NullPointerException, and an entity whose
        // id was never set also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice starting at offset; a NULL there is
        // returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StepHistoryEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the columns starting at offset, in ordinal order; for
        // example, with offset 3 the step_run value comes from cursor column 11. Nullable columns
        // go through isNull so a NULL maps to null rather than to an empty or zero value.
        StepHistoryEntity entity = new StepHistoryEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // day_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // distance
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // calorie
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // step_number
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // step_walk
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // step_run
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepHistoryEntity entity, int offset) {
        // Same column mapping as the constructor-based read, but overwrites every field of the
        // given entity, including fields that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.getString(offset + 1));
        entity.setDevice_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDay_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDistance(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCalorie(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStep_number(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStep_walk(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStep_run(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StepHistoryEntity entity, long rowId) {
        // Because _id aliases the rowid, the rowid returned by the insert is the new primary key,
        // and it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StepHistoryEntity entity) {
        // The statement is reused between entities, and skipped null fields depend on this clear:
        // without it a null field would keep the previous entity's value instead of becoming NULL.
        // Bind indices are ordinal plus one; for example, distance at ordinal 4 binds to index 5.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns a rowid.
            stmt.bindLong(1, id);
        }
        // Bound without a null check; Android's bindString rejects a null argument with
        // IllegalArgumentException, so the account id must be set before an insert or update.
        stmt.bindString(2, entity.getAccount_id());
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }
 
        String day_time = entity.getDay_time();
        if (day_time != null) {
            stmt.bindString(4, day_time);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(5, distance);
        }
 
        String calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindString(6, calorie);
        }
 
        String step_number = entity.getStep_number();
        if (step_number != null) {
            stmt.bindString(7, step_number);
        }
 
        String step_walk = entity.getStep_walk();
        if (step_walk != null) {
            stmt.bindString(8, step_walk);
        }
 
        String step_run = entity.getStep_run();
        if (step_run != null) {
            stmt.bindString(9, step_run);
        }
    }

}
