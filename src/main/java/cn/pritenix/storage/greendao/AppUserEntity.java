/*
 * Carries one user profile row as plain fields: a Long id, twenty-one String fields and two
 * Integer fields, with getters and setters that store and return them unchanged. AppUserEntityDao
 * builds an instance through the full constructor when reading a row, and reads it back through
 * the getters when binding an insert or update. Field order and nullability here therefore follow
 * that DAO's column layout. Implementing Serializable lets an instance be passed as a serialized
 * object.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

public class AppUserEntity implements Serializable{
    /**
     * Null until a row is inserted; AppUserEntityDao.updateKeyAfterInsert then stores the SQLite
     * row id here, and a null id is left unbound on insert so SQLite assigns one.
     */
    private Long id;
    /**
     * account_id, user_id and name must be non-null before the entity is inserted or updated. The
     * DAO binds them with bindString without a null check, SQLiteStatement.bindString rejects
     * null, and the table declares these columns NOT NULL.
     */
    private String account_id;
    private String user_id;
    private String name;
    /**
     * The remaining String fields are optional: the DAO leaves them unbound when null so their
     * columns store NULL, and restores null when reading a NULL column. Height, weight and
     * birthday are kept as text, so no unit or format is enforced here.
     */
    private String gender;
    private String birthday;
    private String height;
    private String weight;
    private String athlete;
    private String header_img_url;
    private String background_img_url;
    private String header_img_path;
    private String background_img_path;
    private String user_type;
    private String kind_name;
    private String is_account_user;
    private String phone_number;
    private String email;
    private String country;
    private String wechat;
    private String google;
    private String apple;

    /**
     * Boxed so null can round-trip: a null value is skipped on bind, and a NULL column is read
     * back as null instead of 0.
     */
    private Integer sync_status;
    private Integer is_delete;

    /**
     * Leaves every field null.
     */
    public AppUserEntity() {
    }

    /**
     * Sets only the key; all other fields, including the three required ones, stay null and must
     * be set before the instance is inserted.
     */
    public AppUserEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches column order 0 to 23 in AppUserEntityDao, because readEntity passes
     * the cursor value at offset + n as the (n + 1)th argument. Swapping sync_status and is_delete
     * here, for example, would put each column's value into the other field.
     */
    public AppUserEntity(Long id, String account_id, String user_id, String name, String gender, String birthday, String height, String weight, String athlete, String header_img_url, String background_img_url, String header_img_path, String background_img_path, String user_type, String kind_name, String is_account_user, String phone_number, String email, String country, String wechat, String google, String apple, Integer sync_status, Integer is_delete) {
        this.id = id;
        this.account_id = account_id;
        this.user_id = user_id;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.athlete = athlete;
        this.header_img_url = header_img_url;
        this.background_img_url = background_img_url;
        this.header_img_path = header_img_path;
        this.background_img_path = background_img_path;
        this.user_type = user_type;
        this.kind_name = kind_name;
        this.is_account_user = is_account_user;
        this.phone_number = phone_number;
        this.email = email;
        this.country = country;
        this.wechat = wechat;
        this.google = google;
        this.apple = apple;
        this.sync_status = sync_status;
        this.is_delete = is_delete;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getApple() {
        return apple;
    }

    public String getAthlete() {
        return athlete;
    }

    public String getBackground_img_path() {
        return background_img_path;
    }

    public String getBackground_img_url() {
        return background_img_url;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getGoogle() {
        return google;
    }

    public String getHeader_img_path() {
        return header_img_path;
    }

    public String getHeader_img_url() {
        return header_img_url;
    }

    public String getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getIs_account_user() {
        return is_account_user;
    }

    public Integer getIs_delete() {
        return is_delete;
    }

    public String getKind_name() {
        return kind_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public Integer getSync_status() {
        return sync_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeight() {
        return weight;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setApple(String apple) {
        this.apple = apple;
    }

    public void setAthlete(String athlete) {
        this.athlete = athlete;
    }

    public void setBackground_img_path(String background_img_path) {
        this.background_img_path = background_img_path;
    }

    public void setBackground_img_url(String background_img_url) {
        this.background_img_url = background_img_url;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public void setHeader_img_path(String header_img_path) {
        this.header_img_path = header_img_path;
    }

    public void setHeader_img_url(String header_img_url) {
        this.header_img_url = header_img_url;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_account_user(String is_account_user) {
        this.is_account_user = is_account_user;
    }

    public void setIs_delete(Integer is_delete) {
        this.is_delete = is_delete;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setSync_status(Integer sync_status) {
        this.sync_status = sync_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
