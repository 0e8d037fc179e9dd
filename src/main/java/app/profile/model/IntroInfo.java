package app.profile.model;

import android.text.TextUtils;

import cn.pritenix.app.R;

/**
 * Body data typed on the old registration intro screen.
 */
public class IntroInfo {
    private String gender;
    private String birthday;
    private String height;
    private String weight;

    /**
     * Returns the string resource of the first empty field, in the order gender, birthday,
     * height, weight, or -1 when all are filled.
     */
    public int validate() {
        if (TextUtils.isEmpty(gender)) {
            return R.string.txt_sex;
        }
        if (TextUtils.isEmpty(birthday)) {
            return R.string.ces_date_of_birth;
        }
        if (TextUtils.isEmpty(height)) {
            return R.string.txt_height;
        }
        if (TextUtils.isEmpty(weight)) {
            return R.string.txt_weight;
        }
        return -1;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
