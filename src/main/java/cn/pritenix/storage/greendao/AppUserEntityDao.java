/*
 * Maps AppUserEntity to the APP_USER_ENTITY SQLite table through greenDAO's AbstractDao, with the
 * Long id as key. Properties, createTable, bindValues and both readEntity methods share one column
 * order, from id at index 0 to is_delete at 23, and must be kept in step. Statement parameters are
 * that index plus one, and cursor columns are that index plus the caller's offset. On insert,
 * updateKeyAfterInsert writes the new row id back into the entity; on load, readKey and readEntity
 * rebuild it from a cursor. createTable and dropTable are static and run raw SQL on a given
 * database.
 */
package cn.pritenix.storage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class AppUserEntityDao extends AbstractDao<AppUserEntity, Long> {

    /**
     * Holds the same name that createTable and dropTable write literally, so a rename must change
     * all three places.
     */
    public static final String TABLENAME = "APP_USER_ENTITY";

    /**
     * Column descriptors for queries: each Property carries its ordinal, Java type, field name,
     * whether it is the primary key, and the SQL column name. The ordinals must equal the column
     * positions in createTable and readEntity; only Id is flagged as the key, and it maps to
     * column _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_id = new Property(1, String.class, "account_id", false, "ACCOUNT_ID");
        public final static Property User_id = new Property(2, String.class, "user_id", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(5, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(6, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(7, String.class, "weight", false, "WEIGHT");
        public final static Property Athlete = new Property(8, String.class, "athlete", false, "ATHLETE");
        public final static Property Header_img_url = new Property(9, String.class, "header_img_url", false, "HEADER_IMG_URL");
        public final static Property Background_img_url = new Property(10, String.class, "background_img_url", false, "BACKGROUND_IMG_URL");
        public final static Property Header_img_path = new Property(11, String.class, "header_img_path", false, "HEADER_IMG_PATH");
        public final static Property Background_img_path = new Property(12, String.class, "background_img_path", false, "BACKGROUND_IMG_PATH");
        public final static Property User_type = new Property(13, String.class, "user_type", false, "USER_TYPE");
        public final static Property Kind_name = new Property(14, String.class, "kind_name", false, "KIND_NAME");
        public final static Property Is_account_user = new Property(15, String.class, "is_account_user", false, "IS_ACCOUNT_USER");
        public final static Property Phone_number = new Property(16, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property Email = new Property(17, String.class, "email", false, "EMAIL");
        public final static Property Country = new Property(18, String.class, "country", false, "COUNTRY");
        public final static Property Wechat = new Property(19, String.class, "wechat", false, "WECHAT");
        public final static Property Google = new Property(20, String.class, "google", false, "GOOGLE");
        public final static Property Apple = new Property(21, String.class, "apple", false, "APPLE");
        public final static Property Sync_status = new Property(22, Integer.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Is_delete = new Property(23, Integer.class, "is_delete", false, "IS_DELETE");
    }


    /**
     * Passes the config to AbstractDao; the second constructor also hands a DaoSession to the base
     * class.
     */
    public AppUserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AppUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing. _id is INTEGER
        // PRIMARY KEY, which SQLite makes an alias of the row id; ACCOUNT_ID, USER_ID and NAME are
        // NOT NULL, and every other column accepts NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that bindValues and readEntity assume. Adding a
        // column means appending it here and extending Properties, bindValues and both readEntity
        // methods with the next index.
        db.execSQL("CREATE TABLE " + constraint + "'APP_USER_ENTITY' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACCOUNT_ID' TEXT NOT NULL ," + // 1: account_id
                "'USER_ID' TEXT NOT NULL ," + // 2: user_id
                "'NAME' TEXT NOT NULL ," + // 3: name
                "'GENDER' TEXT," + // 4: gender
                "'BIRTHDAY' TEXT," + // 5: birthday
                "'HEIGHT' TEXT," + // 6: height
                "'WEIGHT' TEXT," + // 7: weight
                "'ATHLETE' TEXT," + // 8: athlete
                "'HEADER_IMG_URL' TEXT," + // 9: header_img_url
                "'BACKGROUND_IMG_URL' TEXT," + // 10: background_img_url
                "'HEADER_IMG_PATH' TEXT," + // 11: header_img_path
                "'BACKGROUND_IMG_PATH' TEXT," + // 12: background_img_path
                "'USER_TYPE' TEXT," + // 13: user_type
                "'KIND_NAME' TEXT," + // 14: kind_name
                "'IS_ACCOUNT_USER' TEXT," + // 15: is_account_user
                "'PHONE_NUMBER' TEXT," + // 16: phone_number
                "'EMAIL' TEXT," + // 17: email
                "'COUNTRY' TEXT," + // 18: country
                "'WECHAT' TEXT," + // 19: wechat
                "'GOOGLE' TEXT," + // 20: google
                "'APPLE' TEXT," + // 21: apple
                "'SYNC_STATUS' INTEGER," + // 22: sync_status
                "'IS_DELETE' INTEGER);"); // 23: is_delete
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping an absent table does not fail; all rows are
        // lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_USER_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppUserEntity entity) {
        // Clearing first matters when the same statement is reused. A null field is skipped rather
        // than bound, so without this a value left from the previous entity would be written in
        // its place.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, one more than the Property ordinal: id at ordinal 0 binds
        // to 1, and is_delete at 23 binds to 24. A null id is left unbound so SQLite picks the row
        // id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These three have no null checks: they feed NOT NULL columns, and bindString throws on
        // null, so callers must set them first.
        stmt.bindString(2, entity.getAccount_id());
        stmt.bindString(3, entity.getUser_id());
        stmt.bindString(4, entity.getName());
 
        // Each optional text column follows one pattern: bind it when non-null, otherwise leave
        // the parameter cleared so the column gets NULL.
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(6, birthday);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(7, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(8, weight);
        }
 
        String athlete = entity.getAthlete();
        if (athlete != null) {
            stmt.bindString(9, athlete);
        }
 
        String header_img_url = entity.getHeader_img_url();
        if (header_img_url != null) {
            stmt.bindString(10, header_img_url);
        }
 
        String background_img_url = entity.getBackground_img_url();
        if (background_img_url != null) {
            stmt.bindString(11, background_img_url);
        }
 
        String header_img_path = entity.getHeader_img_path();
        if (header_img_path != null) {
            stmt.bindString(12, header_img_path);
        }
 
        String background_img_path = entity.getBackground_img_path();
        if (background_img_path != null) {
            stmt.bindString(13, background_img_path);
        }
 
        String user_type = entity.getUser_type();
        if (user_type != null) {
            stmt.bindString(14, user_type);
        }
 
        String kind_name = entity.getKind_name();
        if (kind_name != null) {
            stmt.bindString(15, kind_name);
        }
 
        String is_account_user = entity.getIs_account_user();
        if (is_account_user != null) {
            stmt.bindString(16, is_account_user);
        }
 
        String phone_number = entity.getPhone_number();
        if (phone_number != null) {
            stmt.bindString(17, phone_number);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(18, email);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(19, country);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(20, wechat);
        }
 
        String google = entity.getGoogle();
        if (google != null) {
            stmt.bindString(21, google);
        }
 
        String apple = entity.getApple();
        if (apple != null) {
            stmt.bindString(22, apple);
        }
 
        // Integer fields are widened to long for bindLong and stored in the INTEGER columns.
        Integer sync_status = entity.getSync_status();
        if (sync_status != null) {
            stmt.bindLong(23, sync_status);
        }
 
        Integer is_delete = entity.getIs_delete();
        if (is_delete != null) {
            stmt.bindLong(24, is_delete);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AppUserEntity entity) {
        // A null entity yields a null key instead of throwing; an entity whose id was never set
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, so with an offset of 24 the id is read from column 24.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks the entity as mutable, allowing the base class to fill an existing
        // instance, as the three-argument readEntity does.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public AppUserEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset + 0 to offset + 23 in constructor order.
        // account_id, user_id and name are read without isNull checks, relying on their NOT NULL
        // columns. Every other column is checked so that NULL becomes null; a NULL SYNC_STATUS,
        // for example, gives a null Integer rather than 0.
        AppUserEntity entity = new AppUserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // account_id
            cursor.getString(offset + 2), // user_id
            cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthday
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // height
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // athlete
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // header_img_url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // background_img_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // header_img_path
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // background_img_path
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // kind_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // is_account_user
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // phone_number
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // email
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // country
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // wechat
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // google
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // apple
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // sync_status
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23) // is_delete
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppUserEntity entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, but writes into a
        // caller-supplied instance through setters, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_id(cursor.getString(offset + 1));
        entity.setUser_id(cursor.getString(offset + 2));
        entity.setName(cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirthday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeight(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAthlete(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeader_img_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackground_img_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHeader_img_path(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackground_img_path(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKind_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_account_user(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPhone_number(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEmail(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCountry(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWechat(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGoogle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setApple(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSync_status(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setIs_delete(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppUserEntity entity, long rowId) {
        // Called after an insert with SQLite's row id, which equals _id because that column is
        // INTEGER PRIMARY KEY. Storing it makes the entity's key match its row: an insert that
        // yields row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
}
