/*
 * Connects FitnessScaleEntity to the FITNESS_SCALE_ENTITY table through greenDAO's AbstractDao.
 * bindValues turns an entity into statement parameters, and the two readEntity methods turn a
 * cursor row back into one. The six columns keep one order across the Properties ordinals, the
 * createTable column list, the parameter indexes and the cursor offsets, and that order must stay
 * aligned in all of them. The Long key lives in "_id", which SQLite fills on insert when the
 * entity's id is null; updateKeyAfterInsert then writes it back.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FITNESS_SCALE_ENTITY".
*/
public class FitnessScaleEntityDao extends AbstractDao<FitnessScaleEntity, Long> {

    /**
     * The same name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FITNESS_SCALE_ENTITY";

    /**
     * Properties of entity FitnessScaleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag, and its property name "id" differs from its column
         * name "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Device_id = new Property(1, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Measure_time = new Property(2, String.class, "measure_time", false, "MEASURE_TIME");
        public final static Property Weight = new Property(3, String.class, "weight", false, "WEIGHT");
        public final static Property Fat = new Property(4, String.class, "fat", false, "FAT");
        /**
         * Heart rate is typed String, like weight and fat, so query comparisons on these columns
         * are text comparisons, where "9" sorts after "10".
         */
        public final static Property Heart_rate = new Property(5, String.class, "heart_rate", false, "HEART_RATE");
    }


    public FitnessScaleEntityDao(DaoConfig config) {
        super(config);
    }

    public FitnessScaleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a constraint, so any of the five value columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'FITNESS_SCALE_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // // 0: id
                "'DEVICE_ID' TEXT ," + // // 1: device_id
                "'MEASURE_TIME' TEXT ," + // // 2: measure_time
                "'WEIGHT' TEXT ," + // // 3: weight
                "'FAT' TEXT ," + // // 4: fat
                "'HEART_RATE' TEXT );"); // 5: heart_rate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FITNESS_SCALE_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FitnessScaleEntity entity) {
        // Clearing first matters because null fields skipped below must bind as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so that SQLite assigns the row id; an id that is set
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String device_id = entity.getDevice_id();
        if (device_id != null) {
            // Each index is the ordinal plus one: device_id, ordinal 1, binds to 2, and
            // heart_rate, ordinal 5, binds to 6.
            stmt.bindString(2, device_id);
        }

        String measure_time = entity.getMeasure_time();
        if (measure_time != null) {
            stmt.bindString(3, measure_time);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(4, weight);
        }

        String fat = entity.getFat();
        if (fat != null) {
            stmt.bindString(5, fat);
        }

        String heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindString(6, heart_rate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FitnessScaleEntity entity) {
        // Null for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, with _id first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FitnessScaleEntity readEntity(Cursor cursor, int offset) {
        // Follows the Properties column order; a NULL column becomes null instead of a value read
        // from NULL.
        FitnessScaleEntity entity = new FitnessScaleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measure_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weight
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // heart_rate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FitnessScaleEntity entity, int offset) {
        // Overwrites all six fields of the given instance, so NULL columns clear earlier values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasure_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeart_rate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FitnessScaleEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
}
