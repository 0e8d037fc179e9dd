/*
 * Maps ScaleEntityLocal objects to the SQLite table SCALE_ENTITY_LOCAL for the greenDAO framework.
 * createTable and dropTable manage the schema. bindValues writes an entity into an insert or
 * update statement, and readKey and the two readEntity methods turn a cursor row back into a key
 * or an entity. All of these depend on one column order: property ordinal n is cursor column
 * offset + n and statement parameter n + 1. After an insert the framework calls
 * updateKeyAfterInsert so the entity picks up the row id SQLite assigned.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCALE_ENTITY_LOCAL".
*/
public class ScaleEntityLocalDao extends AbstractDao<ScaleEntityLocal, Long> {

    /**
     * The same table name is also written as a literal inside createTable and dropTable. Renaming
     * one without the others would point them at different tables.
     */
    public static final String TABLENAME = "SCALE_ENTITY_LOCAL";

    // * Properties
    public static class Properties {
        /**
         * The first argument is the property's ordinal, which is its column position in query
         * results. The fourth argument marks the primary key, and the last is the column name used
         * in generated SQL. Only Id is marked as the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Device_id = new Property(2, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Scale_data_id = new Property(3, String.class, "scale_data_id", false, "SCALE_DATA_ID");
        public final static Property Weight = new Property(4, String.class, "weight", false, "WEIGHT");
        public final static Property Body_age = new Property(5, String.class, "body_age", false, "BODY_AGE");
        public final static Property Bmi = new Property(6, String.class, "bmi", false, "BMI");
        public final static Property Bmr = new Property(7, String.class, "bmr", false, "BMR");
        public final static Property Fat = new Property(8, String.class, "fat", false, "FAT");
        public final static Property Visceral_fat = new Property(9, String.class, "visceral_fat", false, "VISCERAL_FAT");
        public final static Property Muscle = new Property(10, String.class, "muscle", false, "MUSCLE");
        public final static Property Water = new Property(11, String.class, "water", false, "WATER");
        public final static Property Bone = new Property(12, String.class, "bone", false, "BONE");
        public final static Property Measure_time = new Property(13, String.class, "measure_time", false, "MEASURE_TIME");
        public final static Property Subcutaneous_fat = new Property(14, String.class, "subcutaneous_fat", false, "SUBCUTANEOUS_FAT");
        public final static Property Skeletal_muscle = new Property(15, String.class, "skeletal_muscle", false, "SKELETAL_MUSCLE");
        public final static Property Obesity_level = new Property(16, String.class, "obesity_level", false, "OBESITY_LEVEL");
        public final static Property Body_score = new Property(17, String.class, "body_score", false, "BODY_SCORE");
        public final static Property Body_type = new Property(18, String.class, "body_type", false, "BODY_TYPE");
        public final static Property Protein = new Property(19, String.class, "protein", false, "PROTEIN");
        public final static Property Lbm = new Property(20, String.class, "lbm", false, "LBM");
        public final static Property Muscle_mass = new Property(21, String.class, "muscle_mass", false, "MUSCLE_MASS");
        public final static Property Health_score = new Property(22, String.class, "health_score", false, "HEALTH_SCORE");
        public final static Property Heart_rate = new Property(23, String.class, "heart_rate", false, "HEART_RATE");
        public final static Property Heart_index = new Property(24, String.class, "heart_index", false, "HEART_INDEX");
        /**
         * User_id has ordinal 25, the last one. A full row therefore spans cursor offsets 0
         * through 25 and statement parameters 1 through 26.
         */
        public final static Property User_id = new Property(25, String.class, "user_id", false, "USER_ID");
    }


    public ScaleEntityLocalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao along with the table configuration.
     */
    public ScaleEntityLocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on
        // an existing schema then does nothing instead of failing in execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the key an alias of SQLite's rowid, which is why an
        // unbound id gets a generated value on insert. ACCOUNT_ID and WEIGHT through MEASURE_TIME
        // are NOT NULL; the other text columns accept NULL. The column order here must match the
        // Properties ordinals and the cursor offsets used by the readers.
        db.execSQL("CREATE TABLE " + constraint + "'SCALE_ENTITY_LOCAL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 1: account_id
                "'DEVICE_ID' TEXT," + // 2: device_id
                "'SCALE_DATA_ID' TEXT," + // 3: scale_data_id
                "'WEIGHT' TEXT NOT NULL ," + // 4: weight
                "'BODY_AGE' TEXT NOT NULL ," + // 5: body_age
                "'BMI' TEXT NOT NULL ," + // 6: bmi
                "'BMR' TEXT NOT NULL ," + // 7: bmr
                "'FAT' TEXT NOT NULL ," + // 8: fat
                "'VISCERAL_FAT' TEXT NOT NULL ," + // 9: visceral_fat
                "'MUSCLE' TEXT NOT NULL ," + // 10: muscle
                "'WATER' TEXT NOT NULL ," + // 11: water
                "'BONE' TEXT NOT NULL ," + // 12: bone
                "'MEASURE_TIME' TEXT NOT NULL ," + // 13: measure_time
                "'SUBCUTANEOUS_FAT' TEXT," + // 14: subcutaneous_fat
                "'SKELETAL_MUSCLE' TEXT," + // 15: skeletal_muscle
                "'OBESITY_LEVEL' TEXT," + // 16: obesity_level
                "'BODY_SCORE' TEXT," + // 17: body_score
                "'BODY_TYPE' TEXT," + // 18: body_type
                "'PROTEIN' TEXT," + // 19: protein
                "'LBM' TEXT," + // 20: lbm
                "'MUSCLE_MASS' TEXT," + // 21: muscle_mass
                "'HEALTH_SCORE' TEXT," + // 22: health_score
                "'HEART_RATE' TEXT," + // 23: heart_rate
                "'HEART_INDEX' TEXT," + // 24: heart_index
                "'USER_ID' TEXT);"); // 25: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is true, dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCALE_ENTITY_LOCAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScaleEntityLocal entity) {
        // Clearing first matters because a statement can be reused. Parameters skipped below for
        // null fields would otherwise keep the previous entity's values instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are one-based, so property ordinal 0 binds at index 1.
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString rejects null with IllegalArgumentException, which matches the
        // NOT NULL column. account_id therefore has to be set before this runs.
        stmt.bindString(2, entity.getAccount_id());
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(3, device_id);
        }
 
        String scale_data_id = entity.getScale_data_id();
        if (scale_data_id != null) {
            stmt.bindString(4, scale_data_id);
        }
        // Parameters 5 to 14 are the required measurement columns. Each has the same non-null
        // precondition as account_id.
        stmt.bindString(5, entity.getWeight());
        stmt.bindString(6, entity.getBody_age());
        stmt.bindString(7, entity.getBmi());
        stmt.bindString(8, entity.getBmr());
        stmt.bindString(9, entity.getFat());
        stmt.bindString(10, entity.getVisceral_fat());
        stmt.bindString(11, entity.getMuscle());
        stmt.bindString(12, entity.getWater());
        stmt.bindString(13, entity.getBone());
        stmt.bindString(14, entity.getMeasure_time());
 
        // Every field from here to parameter 26 is optional. A null leaves its parameter unbound,
        // which after clearBindings means SQL NULL.
        String subcutaneous_fat = entity.getSubcutaneous_fat();
        if (subcutaneous_fat != null) {
            stmt.bindString(15, subcutaneous_fat);
        }
 
        String skeletal_muscle = entity.getSkeletal_muscle();
        if (skeletal_muscle != null) {
            stmt.bindString(16, skeletal_muscle);
        }
 
        String obesity_level = entity.getObesity_level();
        if (obesity_level != null) {
            stmt.bindString(17, obesity_level);
        }
 
        String body_score = entity.getBody_score();
        if (body_score != null) {
            stmt.bindString(18, body_score);
        }
 
        String body_type = entity.getBody_type();
        if (body_type != null) {
            stmt.bindString(19, body_type);
        }
 
        String protein = entity.getProtein();
        if (protein != null) {
            stmt.bindString(20, protein);
        }
 
        String lbm = entity.getLbm();
        if (lbm != null) {
            stmt.bindString(21, lbm);
        }
 
        String muscle_mass = entity.getMuscle_mass();
        if (muscle_mass != null) {
            stmt.bindString(22, muscle_mass);
        }
 
        String health_score = entity.getHealth_score();
        if (health_score != null) {
            stmt.bindString(23, health_score);
        }
 
        String heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindString(24, heart_rate);
        }
 
        String heart_index = entity.getHeart_index();
        if (heart_index != null) {
            stmt.bindString(25, heart_index);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            // user_id binds at index 26, which is ordinal 25 plus one.
            stmt.bindString(26, user_id);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that entity objects are mutable, so it may refill an existing instance
        // through the three-argument readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScaleEntityLocal entity) {
        // A null entity returns a null key instead of throwing. An entity that has never been
        // inserted also returns null, because its id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0. The offset lets the row start further along in a
        // wider cursor, for example one that holds extra columns before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScaleEntityLocal readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 26-argument constructor. Optional columns are checked
        // with isNull so that SQL NULL becomes Java null, while required columns are read
        // directly. For example, with offset 3, account_id comes from cursor column 4 and user_id
        // from column 28.
        ScaleEntityLocal entity = new ScaleEntityLocal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // scale_data_id
            cursor.getString(offset + 4), // weight
            cursor.getString(offset + 5), // body_age
            cursor.getString(offset + 6), // bmi
            cursor.getString(offset + 7), // bmr
            cursor.getString(offset + 8), // fat
            cursor.getString(offset + 9), // visceral_fat
            cursor.getString(offset + 10), // muscle
            cursor.getString(offset + 11), // water
            cursor.getString(offset + 12), // bone
            cursor.getString(offset + 13), // measure_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // subcutaneous_fat
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // skeletal_muscle
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // obesity_level
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // body_score
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // body_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // protein
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lbm
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // muscle_mass
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // health_score
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // heart_rate
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // heart_index
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // user_id
        );
        // The caller receives a new object. Filling an existing one is the job of the overload
        // below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScaleEntityLocal entity, int offset) {
        // Uses the same column mapping as the factory overload, but writes into the given instance
        // and overwrites all 26 fields, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.getString(offset + 1));
        entity.setDevice_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScale_data_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight(cursor.getString(offset + 4));
        entity.setBody_age(cursor.getString(offset + 5));
        entity.setBmi(cursor.getString(offset + 6));
        entity.setBmr(cursor.getString(offset + 7));
        entity.setFat(cursor.getString(offset + 8));
        entity.setVisceral_fat(cursor.getString(offset + 9));
        entity.setMuscle(cursor.getString(offset + 10));
        entity.setWater(cursor.getString(offset + 11));
        entity.setBone(cursor.getString(offset + 12));
        entity.setMeasure_time(cursor.getString(offset + 13));
        entity.setSubcutaneous_fat(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSkeletal_muscle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setObesity_level(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBody_score(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBody_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProtein(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLbm(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMuscle_mass(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHealth_score(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHeart_rate(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHeart_index(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // user_id is read last, from offset + 25, to match ordinal 25.
        entity.setUser_id(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScaleEntityLocal entity, long rowId) {
        // rowId is the value SQLite assigned to _id, which aliases rowid, so the entity now
        // carries the key it was stored under. The returned value is passed back to the framework
        // as that key.
        entity.setId(rowId);
        return rowId;
    }
    
}
