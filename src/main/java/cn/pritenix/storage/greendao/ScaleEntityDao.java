/*
 * Maps ScaleEntity records to rows of the SCALE_ENTITY table through greenDAO's AbstractDao. Each
 * record has 24 columns: a Long key in "_id", eleven required text values and twelve optional text
 * values. bindValues writes an entity into 1-based statement slots, and the two readEntity methods
 * read 0-based cursor columns from offset. The ordinals in Properties, the column list in
 * createTable, the bind slots and the ScaleEntity constructor's parameter order must all stay in
 * the same order. After an insert, updateKeyAfterInsert copies the new row id back onto the entity
 * so that later updates target that row.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SCALE_ENTITY".
*/
public class ScaleEntityDao extends AbstractDao<ScaleEntity, Long> {

    /**
     * The table name used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "SCALE_ENTITY";

    /**
     * Properties of entity ScaleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id", not "ID". Android's CursorAdapter requires a column with
         * that name in any cursor it is given.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 11 are the required columns, declared NOT NULL in createTable.
         */
        public final static Property Weight = new Property(1, String.class, "weight", false, "WEIGHT");
        public final static Property Body_age = new Property(2, String.class, "body_age", false, "BODY_AGE");
        public final static Property Bmi = new Property(3, String.class, "bmi", false, "BMI");
        public final static Property Bmr = new Property(4, String.class, "bmr", false, "BMR");
        public final static Property Fat = new Property(5, String.class, "fat", false, "FAT");
        public final static Property Visceral_fat = new Property(6, String.class, "visceral_fat", false, "VISCERAL_FAT");
        public final static Property Muscle = new Property(7, String.class, "muscle", false, "MUSCLE");
        public final static Property Water = new Property(8, String.class, "water", false, "WATER");
        public final static Property Bone = new Property(9, String.class, "bone", false, "BONE");
        public final static Property Measure_time = new Property(10, String.class, "measure_time", false, "MEASURE_TIME");
        public final static Property Device_id = new Property(11, String.class, "device_id", false, "DEVICE_ID");
        /**
         * Ordinals 12 to 23 are nullable, so they are bound only when set and read back with an
         * isNull check.
         */
        public final static Property Subcutaneous_fat = new Property(12, String.class, "subcutaneous_fat", false, "SUBCUTANEOUS_FAT");
        public final static Property Skeletal_muscle = new Property(13, String.class, "skeletal_muscle", false, "SKELETAL_MUSCLE");
        public final static Property Obesity_level = new Property(14, String.class, "obesity_level", false, "OBESITY_LEVEL");
        public final static Property Body_score = new Property(15, String.class, "body_score", false, "BODY_SCORE");
        public final static Property Body_type = new Property(16, String.class, "body_type", false, "BODY_TYPE");
        public final static Property Protein = new Property(17, String.class, "protein", false, "PROTEIN");
        public final static Property Lbm = new Property(18, String.class, "lbm", false, "LBM");
        public final static Property Muscle_mass = new Property(19, String.class, "muscle_mass", false, "MUSCLE_MASS");
        public final static Property Health_score = new Property(20, String.class, "health_score", false, "HEALTH_SCORE");
        public final static Property Heart_rate = new Property(21, String.class, "heart_rate", false, "HEART_RATE");
        public final static Property Heart_index = new Property(22, String.class, "heart_index", false, "HEART_INDEX");
        public final static Property User_id = new Property(23, String.class, "user_id", false, "USER_ID");
    }


    /**
     * DaoConfig carries the table and column metadata that AbstractDao uses to build its SQL
     * statements.
     */
    public ScaleEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also ties the DAO to a DaoSession, which greenDAO uses to share state across
     * DAOs.
     */
    public ScaleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid. After
        // the highest row is deleted, SQLite may give its id to a new row.
        db.execSQL("CREATE TABLE " + constraint + "'SCALE_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'WEIGHT' TEXT NOT NULL ," + // 1: weight
                "'BODY_AGE' TEXT NOT NULL ," + // 2: body_age
                "'BMI' TEXT NOT NULL ," + // 3: bmi
                "'BMR' TEXT NOT NULL ," + // 4: bmr
                "'FAT' TEXT NOT NULL ," + // 5: fat
                "'VISCERAL_FAT' TEXT NOT NULL ," + // 6: visceral_fat
                "'MUSCLE' TEXT NOT NULL ," + // 7: muscle
                "'WATER' TEXT NOT NULL ," + // 8: water
                "'BONE' TEXT NOT NULL ," + // 9: bone
                "'MEASURE_TIME' TEXT NOT NULL ," + // 10: measure_time
                "'DEVICE_ID' TEXT NOT NULL ," + // 11: device_id
                "'SUBCUTANEOUS_FAT' TEXT," + // 12: subcutaneous_fat
                "'SKELETAL_MUSCLE' TEXT," + // 13: skeletal_muscle
                "'OBESITY_LEVEL' TEXT," + // 14: obesity_level
                "'BODY_SCORE' TEXT," + // 15: body_score
                "'BODY_TYPE' TEXT," + // 16: body_type
                "'PROTEIN' TEXT," + // 17: protein
                "'LBM' TEXT," + // 18: lbm
                "'MUSCLE_MASS' TEXT," + // 19: muscle_mass
                "'HEALTH_SCORE' TEXT," + // 20: health_score
                "'HEART_RATE' TEXT," + // 21: heart_rate
                "'HEART_INDEX' TEXT," + // 22: heart_index
                "'USER_ID' TEXT);"); // 23: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCALE_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be updated and refreshed
        // in place.
        return true;
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScaleEntity entity) {
        // Clearing first makes every slot skipped below bind as SQL NULL, instead of holding a
        // value from the previous entity bound on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite chooses the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 to 12 hold the required values and are bound directly, so each getter must
        // return a non-null string. Android's bindString rejects null.
        stmt.bindString(2, entity.getWeight());
        stmt.bindString(3, entity.getBody_age());
        stmt.bindString(4, entity.getBmi());
        stmt.bindString(5, entity.getBmr());
        stmt.bindString(6, entity.getFat());
        stmt.bindString(7, entity.getVisceral_fat());
        stmt.bindString(8, entity.getMuscle());
        stmt.bindString(9, entity.getWater());
        stmt.bindString(10, entity.getBone());
        stmt.bindString(11, entity.getMeasure_time());
        stmt.bindString(12, entity.getDevice_id());
 
        // Each optional value is bound only when present. For example, a null subcutaneous fat
        // leaves slot 13 NULL, and readEntity later sees isNull(offset + 12) and restores null.
        String subcutaneous_fat = entity.getSubcutaneous_fat();
        if (subcutaneous_fat != null) {
            stmt.bindString(13, subcutaneous_fat);
        }
 
        String skeletal_muscle = entity.getSkeletal_muscle();
        if (skeletal_muscle != null) {
            stmt.bindString(14, skeletal_muscle);
        }
 
        String obesity_level = entity.getObesity_level();
        if (obesity_level != null) {
            stmt.bindString(15, obesity_level);
        }
 
        String body_score = entity.getBody_score();
        if (body_score != null) {
            stmt.bindString(16, body_score);
        }
 
        String body_type = entity.getBody_type();
        if (body_type != null) {
            stmt.bindString(17, body_type);
        }
 
        String protein = entity.getProtein();
        if (protein != null) {
            stmt.bindString(18, protein);
        }
 
        String lbm = entity.getLbm();
        if (lbm != null) {
            stmt.bindString(19, lbm);
        }
 
        String muscle_mass = entity.getMuscle_mass();
        if (muscle_mass != null) {
            stmt.bindString(20, muscle_mass);
        }
 
        String health_score = entity.getHealth_score();
        if (health_score != null) {
            stmt.bindString(21, health_score);
        }
 
        String heart_rate = entity.getHeart_rate();
        if (heart_rate != null) {
            stmt.bindString(22, heart_rate);
        }
 
        String heart_index = entity.getHeart_index();
        if (heart_index != null) {
            stmt.bindString(23, heart_index);
        }
 
        // user_id at ordinal 23 goes into slot 24, the last slot, following the rule that each
        // slot is the ordinal plus one.
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(24, user_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ScaleEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block in the cursor; a NULL value
        // returns null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScaleEntity readEntity(Cursor cursor, int offset) {
        // Reads the 24 columns starting at offset into a new entity. Required text columns are
        // read with getString directly, while nullable ones are checked with isNull first. The
        // argument order must match the ScaleEntity constructor's parameter order exactly.
        ScaleEntity entity = new ScaleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // weight
            cursor.getString(offset + 2), // body_age
            cursor.getString(offset + 3), // bmi
            cursor.getString(offset + 4), // bmr
            cursor.getString(offset + 5), // fat
            cursor.getString(offset + 6), // visceral_fat
            cursor.getString(offset + 7), // muscle
            cursor.getString(offset + 8), // water
            cursor.getString(offset + 9), // bone
            cursor.getString(offset + 10), // measure_time
            cursor.getString(offset + 11), // device_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subcutaneous_fat
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // skeletal_muscle
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // obesity_level
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // body_score
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // body_type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // protein
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lbm
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // muscle_mass
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // health_score
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // heart_rate
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // heart_index
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // user_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScaleEntity entity, int offset) {
        // Refreshes an existing instance in place from the same column positions, overwriting
        // every field, including optional ones that are now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeight(cursor.getString(offset + 1));
        entity.setBody_age(cursor.getString(offset + 2));
        entity.setBmi(cursor.getString(offset + 3));
        entity.setBmr(cursor.getString(offset + 4));
        entity.setFat(cursor.getString(offset + 5));
        entity.setVisceral_fat(cursor.getString(offset + 6));
        entity.setMuscle(cursor.getString(offset + 7));
        entity.setWater(cursor.getString(offset + 8));
        entity.setBone(cursor.getString(offset + 9));
        entity.setMeasure_time(cursor.getString(offset + 10));
        entity.setDevice_id(cursor.getString(offset + 11));
        entity.setSubcutaneous_fat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSkeletal_muscle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setObesity_level(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBody_score(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBody_type(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProtein(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLbm(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMuscle_mass(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHealth_score(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHeart_rate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHeart_index(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUser_id(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScaleEntity entity, long rowId) {
        // Because "_id" aliases the rowid, the insert's row id is the key. Storing it on the
        // entity lets getKey find the row for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
}
