/*
 * Maps UserGoalEntity objects to a SQLite table for greenDAO's AbstractDao, with Void as the key
 * type because the table declares no primary key. getKey, readKey and updateKeyAfterInsert all
 * return null, so the DAO never reports or assigns an identifier for a goal row and does not write
 * the SQLite rowid into the entity after an insert. Column ordinals in Properties are the cursor
 * offsets in readEntity and, plus one, the bind indices in bindValues, in CREATE TABLE order.
 * Account id and user id are mandatory; the other goals and the sync status are optional.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_GOAL_ENTITY".
*/
public class UserGoalEntityDao extends AbstractDao<UserGoalEntity, Void> {

    public static final String TABLENAME = "USER_GOAL_ENTITY";

    /**
     * Properties of entity UserGoalEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Every primary-key flag here is false, matching the table's lack of a key column.
         */
        public final static Property Account_id = new Property(0, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Step_goal = new Property(2, String.class, "step_goal", false, "STEP_GOAL");
        public final static Property Sleep_goal = new Property(3, String.class, "sleep_goal", false, "SLEEP_GOAL");
        public final static Property Weight_goal = new Property(4, String.class, "weight_goal", false, "WEIGHT_GOAL");
        public final static Property Weight_goal_weight = new Property(5, String.class, "weight_goal_weight", false, "WEIGHT_GOAL_WEIGHT");
        public final static Property Drink_goal = new Property(6, String.class, "drink_goal", false, "DRINK_GOAL");
        public final static Property Sync_status = new Property(7, Integer.class, "sync_status", false, "SYNC_STATUS");
    }


    public UserGoalEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserGoalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither ACCOUNT_ID nor USER_ID is unique or a key, so the schema does not stop two rows
        // for the same account and user; only the NOT NULL constraints are enforced.
        db.execSQL("CREATE TABLE " + constraint + "'USER_GOAL_ENTITY' (" + //
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 0: account_id
                "'USER_ID' TEXT NOT NULL ," + // 1: user_id
                "'STEP_GOAL' TEXT," + // 2: step_goal
                "'SLEEP_GOAL' TEXT," + // 3: sleep_goal
                "'WEIGHT_GOAL' TEXT," + // 4: weight_goal
                "'WEIGHT_GOAL_WEIGHT' TEXT," + // 5: weight_goal_weight
                "'DRINK_GOAL' TEXT," + // 6: drink_goal
                "'SYNC_STATUS' INTEGER);"); // 7: sync_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_GOAL_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserGoalEntity entity) {
        // Always null, whatever the entity, since there is no key column to report.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public Void readKey(Cursor cursor, int offset) {
        // Always null: no column in the row holds a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public UserGoalEntity readEntity(Cursor cursor, int offset) {
        // The first two columns are read without isNull checks because the schema forbids NULL
        // there; the remaining columns map NULL to null.
        UserGoalEntity entity = new UserGoalEntity( //
            cursor.getString(offset + 0), // account_id
            cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // step_goal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sleep_goal
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weight_goal
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weight_goal_weight
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drink_goal
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // sync_status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserGoalEntity entity, int offset) {
        entity.setAccount_id(cursor.getString(offset + 0));
        entity.setUser_id(cursor.getString(offset + 1));
        entity.setStep_goal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSleep_goal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight_goal(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight_goal_weight(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrink_goal(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL sync status stays null instead of becoming 0.
        entity.setSync_status(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(UserGoalEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserGoalEntity entity) {
        // Clears the last entity's bindings so that null optional fields are stored as NULL and
        // not as leftovers from the previous entity.
        stmt.clearBindings();
        // Account id and user id are bound without checks; Android's bindString throws
        // IllegalArgumentException on null, so both must be set before an insert or update.
        stmt.bindString(1, entity.getAccount_id());
        stmt.bindString(2, entity.getUser_id());
 
        String step_goal = entity.getStep_goal();
        if (step_goal != null) {
            stmt.bindString(3, step_goal);
        }
 
        String sleep_goal = entity.getSleep_goal();
        if (sleep_goal != null) {
            stmt.bindString(4, sleep_goal);
        }
 
        String weight_goal = entity.getWeight_goal();
        if (weight_goal != null) {
            stmt.bindString(5, weight_goal);
        }
 
        String weight_goal_weight = entity.getWeight_goal_weight();
        if (weight_goal_weight != null) {
            stmt.bindString(6, weight_goal_weight);
        }
 
        String drink_goal = entity.getDrink_goal();
        if (drink_goal != null) {
            stmt.bindString(7, drink_goal);
        }
 
        Integer sync_status = entity.getSync_status();
        if (sync_status != null) {
            // The Integer is widened to long for binding; a null status leaves parameter 8 NULL.
            stmt.bindLong(8, sync_status);
        }
    }

}
