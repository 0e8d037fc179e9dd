/*
 * Maps AppUserGoalEntity objects to rows of APP_USER_GOAL_ENTITY for greenDAO. createTable and
 * dropTable manage the table, bindValues writes an entity into an insert or update statement, and
 * the two readEntity methods rebuild an entity from a cursor row. Four things describe the same
 * nine columns: the Properties ordinals, the column order in createTable, the bind slots (ordinal
 * plus one) and the cursor positions (offset plus ordinal). Adding or moving a column means
 * changing all four together. The key is the nullable Long id, which is filled in from SQLite
 * after an insert.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "APP_USER_GOAL_ENTITY".*/
public class AppUserGoalEntityDao extends AbstractDao<AppUserGoalEntity, Long> {

    public static final String TABLENAME = "APP_USER_GOAL_ENTITY";

    /**
     * Properties of entity AppUserGoalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key and maps to the column "_id", not "ID". Because createTable
         * declares it INTEGER PRIMARY KEY, SQLite assigns a rowid when a row is inserted with a
         * null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Step_goal = new Property(3, String.class, "step_goal", false, "STEP_GOAL");
        public final static Property Sleep_goal = new Property(4, String.class, "sleep_goal", false, "SLEEP_GOAL");
        public final static Property Weight_goal = new Property(5, String.class, "weight_goal", false, "WEIGHT_GOAL");
        public final static Property Weight_goal_weight = new Property(6, String.class, "weight_goal_weight", false, "WEIGHT_GOAL_WEIGHT");
        public final static Property Drink_goal = new Property(7, String.class, "drink_goal", false, "DRINK_GOAL");
        /**
         * Sync_status is the only non-text value column; it is stored as INTEGER and read back
         * with getInt.
         */
        public final static Property Sync_status = new Property(8, Integer.class, "sync_status", false, "SYNC_STATUS");
    }


    public AppUserGoalEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AppUserGoalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, which lets upgrade code call
        // this more than once.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'APP_USER_GOAL_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 1: account_id
                "'USER_ID' TEXT NOT NULL ," + // 2: user_id
                "'STEP_GOAL' TEXT," + // 3: step_goal
                "'SLEEP_GOAL' TEXT," + // 4: sleep_goal
                "'WEIGHT_GOAL' TEXT," + // 5: weight_goal
                "'WEIGHT_GOAL_WEIGHT' TEXT," + // 6: weight_goal_weight
                "'DRINK_GOAL' TEXT," + // 7: drink_goal
                "'SYNC_STATUS' INTEGER);"); // 8: sync_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_USER_GOAL_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppUserGoalEntity entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL;
        // without it a reused statement would keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, i.e. NULL, so SQLite picks the rowid; a set id inserts
        // or updates that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // account_id and user_id are bound without a null check. Both columns are NOT NULL and
        // Android's bindString rejects null, so both must be set before saving.
        stmt.bindString(2, entity.getAccount_id());
        stmt.bindString(3, entity.getUser_id());
 
        String step_goal = entity.getStep_goal();
        if (step_goal != null) {
            stmt.bindString(4, step_goal);
        }
 
        String sleep_goal = entity.getSleep_goal();
        if (sleep_goal != null) {
            stmt.bindString(5, sleep_goal);
        }
 
        String weight_goal = entity.getWeight_goal();
        if (weight_goal != null) {
            stmt.bindString(6, weight_goal);
        }
 
        String weight_goal_weight = entity.getWeight_goal_weight();
        if (weight_goal_weight != null) {
            stmt.bindString(7, weight_goal_weight);
        }
 
        String drink_goal = entity.getDrink_goal();
        if (drink_goal != null) {
            stmt.bindString(8, drink_goal);
        }
 
        Integer sync_status = entity.getSync_status();
        if (sync_status != null) {
            stmt.bindLong(9, sync_status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AppUserGoalEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, returning null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppUserGoalEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code serves a
        // plain query (offset 0) or a row where these nine columns follow others. Example: with
        // offset 3, user_id is read from column 5.
        AppUserGoalEntity entity = new AppUserGoalEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account_id
            cursor.getString(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // step_goal
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sleep_goal
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight_goal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weight_goal_weight
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // drink_goal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // sync_status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppUserGoalEntity entity, int offset) {
        // Refills an existing instance field by field instead of allocating a new one, using the
        // same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.getString(offset + 1));
        entity.setUser_id(cursor.getString(offset + 2));
        entity.setStep_goal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSleep_goal(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight_goal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeight_goal_weight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDrink_goal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSync_status(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppUserGoalEntity entity, long rowId) {
        // Copies the rowid SQLite generated into the entity, so getId returns the new key after
        // insert. For example, if the largest existing _id is 41, the new row usually gets 42.
        entity.setId(rowId);
        return rowId;
    }
    
}
