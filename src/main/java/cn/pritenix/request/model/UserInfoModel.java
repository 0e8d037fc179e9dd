/*
 * Carries one user profile as strings and converts it to and from the AppUserEntity storage
 * record, copying the same twenty fields each way; toAppUserEntity also sets the account id.
 * Height and weight get defaults when given as "0". The setters replace "0" on the way in,
 * getHeight and getWeight rewrite the field on read, and getFixedHeight and getFixedWeight also
 * cover null or empty without changing state. Flag-like fields (athlete, is_account_user, wechat,
 * google, apple) are held as text and read through boolean helpers that compare against "true".
 * getGenderStr turns gender into a localized label.
 */
package cn.pritenix.request.model;

import android.text.TextUtils;

import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.storage.greendao.AppUserEntity;

import java.io.Serializable;

import app.localize.LocalizedStrings;

public class UserInfoModel implements Serializable {

    private String header_img_url;

    private String background_img_url;

    private String name;

    private String gender;

    private String birthday;

    private String height;

    private String weight;

    private String athlete;

    private String user_id;

    private String user_type;

    private String kind_name;

    private String is_account_user;

    private String phone_number;

    private String email;

    private String country;

    private String wechat;

    private String google;

    private String apple;

    private String header_img_path;
    private String background_img_path;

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

    /**
     * Never writes back, and also covers null and empty. Null, "" or "0" yield "170"; any other
     * value is returned as is, so "182" gives "182".
     */
    public String getFixedHeight() {
        if (TextUtils.isEmpty(height) || "0".equals(height)) {
            return "170";
        }
        return height;
    }

    /**
     * Same rule as getFixedHeight, with "65" as the fallback: null, "" or "0" give "65", and "72"
     * gives "72".
     */
    public String getFixedWeight() {
        if (TextUtils.isEmpty(weight) || "0".equals(weight)) {
            return "65";
        }
        return weight;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Compares gender ignoring case, so "Female" and "FEMALE" both pick txt_girl. Null or any
     * unrecognised value keeps gender_do_not_share. The chosen key is resolved through
     * LocalizedStrings.localize.
     */
    public String getGenderStr() {
        String genderKey = "gender_do_not_share";
        if ("female".equalsIgnoreCase(gender)) {
            genderKey = "txt_girl";
        } else if ("male".equalsIgnoreCase(gender)) {
            genderKey = "txt_boy";
        }
        return LocalizedStrings.localize(genderKey);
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

    /**
     * Reading mutates state: a stored "0" is replaced by "170" in the field itself. Null and empty
     * are returned untouched, unlike getFixedHeight.
     */
    public String getHeight() {

        if ("0".equals(height)) {
            height = "170";
        }
        return height;
    }

    public String getIs_account_user() {
        return is_account_user;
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

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * Same write-on-read rule as getHeight: a stored "0" becomes "65", while null and empty pass
     * through.
     */
    public String getWeight() {

        if ("0".equals(weight)) {
            weight = "65";
        }

        return weight;
    }

    /**
     * Copies through the setters, so a stored height or weight of "0" arrives as "170" or "65".
     * The entity's account id is not read. A null entity throws NullPointerException on the first
     * getter call.
     */
    public static UserInfoModel fromAppUserEntity(AppUserEntity entity) {
        UserInfoModel model = new UserInfoModel();
        model.setUser_id(entity.getUser_id());
        model.setUser_type(entity.getUser_type());
        model.setName(entity.getName());
        model.setBirthday(entity.getBirthday());
        model.setGender(entity.getGender());
        model.setHeight(entity.getHeight());
        model.setWeight(entity.getWeight());
        model.setAthlete(entity.getAthlete());
        model.setHeader_img_path(entity.getHeader_img_path());
        model.setHeader_img_url(entity.getHeader_img_url());
        model.setBackground_img_path(entity.getBackground_img_path());
        model.setBackground_img_url(entity.getBackground_img_url());
        model.setKind_name(entity.getKind_name());
        model.setIs_account_user(entity.getIs_account_user());
        model.setPhone_number(entity.getPhone_number());
        model.setEmail(entity.getEmail());
        model.setCountry(entity.getCountry());
        model.setWechat(entity.getWechat());
        model.setGoogle(entity.getGoogle());
        model.setApple(entity.getApple());
        return model;
    }

    /**
     * Ignores case, so "TRUE" also counts. isAthleteMode compares exactly, so only lowercase
     * "true" enables it.
     */
    public boolean isAccountUser() {
        return "true".equalsIgnoreCase(is_account_user);
    }

    public boolean isAthleteMode() {
        return "true".equals(athlete);
    }

    /**
     * True when kind_name equals baby_user in any case. Failing that, it is true when the age
     * calcAge derives from birthday is 2 or less, and that age check runs only if the kind check
     * fails.
     */
    public boolean isBabyUser() {
        return "baby_user".equalsIgnoreCase(kind_name) || ScaleCalcHelper.calcAge(birthday) <= 2;
    }

    public boolean isFemaleGender() {
        return "female".equalsIgnoreCase(gender);
    }

    /**
     * Any non-empty phone number counts; its content is not checked.
     */
    public boolean isRegisterByPhone() {
        return !TextUtils.isEmpty(phone_number);
    }

    /**
     *  apple/wechat/google
     */
    public boolean isSocialUser() {
        // True when any of the three provider markers equals "true" ignoring case. Other values
        // such as "1" or null count as false.
        return "true".equalsIgnoreCase(wechat) || "true".equalsIgnoreCase(google) || "true".equalsIgnoreCase(apple);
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

    /**
     * Only the exact string "0" is replaced. Null, empty and other values are stored as given.
     */
    public void setHeight(String height) {
        if ("0".equals(height)) {
            height = "170";
        }

        this.height = height;
    }

    public void setIs_account_user(String is_account_user) {
        this.is_account_user = is_account_user;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Only the exact string "0" becomes "65". Every other value, including null, is stored
     * unchanged.
     */
    public void setWeight(String weight) {

        if ("0".equals(weight)) {
            weight = "65";
        }

        this.weight = weight;
    }

    /**
     * Reads the fields directly rather than through the getters, so no defaulting happens on the
     * way out beyond what the setters already applied. accountId is the only value not taken from
     * this model.
     */
    public AppUserEntity toAppUserEntity(String accountId) {
        AppUserEntity appUserEntity = new AppUserEntity();
        appUserEntity.setAccount_id(accountId);
        appUserEntity.setUser_id(this.user_id);
        appUserEntity.setUser_type(this.user_type);
        appUserEntity.setName(this.name);
        appUserEntity.setBirthday(this.birthday);
        appUserEntity.setGender(this.gender);
        appUserEntity.setHeight(this.height);
        appUserEntity.setWeight(this.weight);
        appUserEntity.setAthlete(this.athlete);
        appUserEntity.setHeader_img_path(this.header_img_path);
        appUserEntity.setHeader_img_url(this.header_img_url);
        appUserEntity.setBackground_img_path(this.background_img_path);
        appUserEntity.setBackground_img_url(this.background_img_url);
        appUserEntity.setKind_name(this.kind_name);
        appUserEntity.setIs_account_user(this.is_account_user);
        appUserEntity.setPhone_number(this.phone_number);
        appUserEntity.setEmail(this.email);
        appUserEntity.setCountry(this.country);
        appUserEntity.setWechat(this.wechat);
        appUserEntity.setGoogle(this.google);
        appUserEntity.setApple(this.apple);

        return appUserEntity;
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration-independent order, and any null field prints as
        // the text null.
        return "UserInfoModel{" + "header_img_url='" + header_img_url + '\'' + ", background_img_url='"
                + background_img_url + '\'' + ", name='" + name + '\'' + ", gender='" + gender + '\'' + ", birthday='"
                + birthday + '\'' + ", height='" + height + '\'' + ", weight='" + weight + '\'' + ", athlete='" + athlete
                + '\'' + ", user_id='" + user_id + '\'' + ", user_type='" + user_type + '\'' + ", kind_name='"
                + kind_name + '\'' + ", is_account_user='" + is_account_user + '\'' + ", phone_number='" + phone_number
                + '\'' + ", email='" + email + '\'' + ", country='" + country + '\'' + ", wechat='" + wechat + '\''
                + ", google='" + google + '\'' + ", apple='" + apple + '\'' + ", header_img_path='" + header_img_path
                + '\'' + ", background_img_path='" + background_img_path + '\'' + '}';
    }
}
