/*
 * Describes a HIIT programme whose numbers arrive as strings and are parsed on demand. The name
 * field is a localization key: getName localizes it, and the description and benefits keys come
 * from swapping its "_title" suffix. getNameKey returns it raw. Outside test mode, getImage_url
 * returns a rewritten copy of the URL list.
 */
package cn.pritenix.uices.main.home.model;

import android.text.TextUtils;

import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.util.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HiitProgrammesModel implements Serializable {
    private String count;
    private List<String> exercises_list;
    private List<String> image_url;
    private String name;
    private String reset;
    private String train;
    private String uuid;

    public HiitProgrammesModel() {
        // count defaults to "1", so getDuration multiplies by one when no count is set.
        this.count = "1";
    }

    public String getBenefits() {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return LocalizedStrings.localize(name.replace("_title", "_benefits"));
        }
    }

    /**
     * Returns the same text as getBenefits.
     */
    public String getConseils() {
        return getBenefits();
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return LocalizedStrings.localize(name.replace("_title", "_description"));
        }
    }

    /**
     * Integer minutes: (train + reset) × count × exercises / 60, truncated. Train "40", reset
     * "20", count "2" and 5 exercises give 600 / 60 = 10.
     */
    public int getDuration() {
        return (ParseUtils.parseIntSafe(getTrain()) + ParseUtils.parseIntSafe(getReset()))
            * ParseUtils.parseIntSafe(getCount())
            * getExercisesListSize() / 60;
    }

    public int getExercisesListSize() {
        return exercises_list == null ? 0 : exercises_list.size();
    }

    public List<String> getExercises_list() {
        return exercises_list;
    }

    public List<String> getImage_url() {
        // In test mode, or for a null or empty list, the stored list itself is returned. Otherwise
        // a new list is built with each URL's host rewritten, so edits to the result do not reach
        // the field.
        if (AccountPrefs.isTestMode() || image_url == null || image_url.size() <= 0) {
            return image_url;
        }
        List<String> newList = new ArrayList<>();
        for (String s : image_url) {
            newList.add(s.replace("img.brand.example", "s3.eu-west-3.amazonaws.com/static.cdn.example"));
        }
        return newList;
    }

    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return LocalizedStrings.localize(name);
        }
    }

    public String getNameKey() {
        return name;
    }

    public String getReset() {
        return reset;
    }

    public String getTrain() {
        return train;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setExercises_list(List<String> exercises_list) {
        this.exercises_list = exercises_list;
    }

    public void setImage_url(List<String> image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
