/*
 * Holds one HIIT category: repeat count, reset and train values, an optional programme, and the
 * videos to play. Its nested VideoModel wraps one exercise video. Its getters localize text when a
 * nameKey is set and otherwise fall back to the raw stored fields. Outside test mode they also
 * rewrite image and video URLs to a different storage host. getTrainCount and getTrainVideos
 * expand the category by count, once per exercise when a programme is present, or once per video.
 */
package cn.pritenix.uices.main.home.model;

import android.text.TextUtils;

import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.util.StoragePaths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HiitCategoryModel implements Serializable {
    private int category;
    private int count;
    private int reset;
    private int train;
    /**
     * The starting value of 1 is overwritten each time getTrainCount runs.
     */
    private int trainCount = 1;
    private HiitProgrammesModel programmes;
    private List<VideoModel> videos;

    public int getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public HiitProgrammesModel getProgrammes() {
        return programmes;
    }

    public int getReset() {
        return reset;
    }

    public int getTrain() {
        return train;
    }

    /**
     * With no programme the result is count. With one it is count times the number of exercises,
     * for example count 3 and 4 exercises give 12. A programme with a null list gives 0.
     */
    public int getTrainCount() {
        HiitProgrammesModel programmes = getProgrammes();
        if (programmes == null) {
            trainCount = getCount();
        } else {
            trainCount = getCount() * programmes.getExercisesListSize();
        }
        return trainCount;
    }

    /**
     * Each video is repeated count times in a row, so [A, B] with count 2 gives [A, A, B, B]. A
     * count of 1 returns the stored list itself rather than a copy, a count of 0 or less returns
     * an empty list, and any other count needs videos to be non-null.
     */
    public List<VideoModel> getTrainVideos() {
        if (count == 1) {
            return videos;
        }
        List<VideoModel> videoModels = new ArrayList<>();
        for (VideoModel model : videos) {
            for (int i = 0; i < count; i++) {
                videoModels.add(model);
            }
        }
        return videoModels;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    /**
     * A non-null programme is what switches getTrainCount to multiplying by the exercise count.
     */
    public boolean isProgrammes() {
        return programmes != null;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProgrammes(HiitProgrammesModel programmes) {
        this.programmes = programmes;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public void setTrain(int train) {
        this.train = train;
    }

    public void setVideos(List<VideoModel> videos) {
        this.videos = videos;
    }

    public static class VideoModel implements Serializable {
        private int category;
        private String description;
        private String image_url;
        private String level;
        private String local_url;
        private String name;
        private String nameKey;
        private String summary;
        private String tag;
        private String uuid;
        private String video_url;
        private boolean selected;

        public int getCategory() {
            return category;
        }

        /**
         * An empty description falls back to the localized key with "_title" swapped for
         * "_advices", so "x_title" becomes "x_advices". Without a nameKey the stored description is
         * returned as is.
         */
        public String getDescription() {
            if (TextUtils.isEmpty(description) && !TextUtils.isEmpty(nameKey)) {
                return LocalizedStrings.localize(nameKey.replace("_title", "_advices"));
            }
            return description;
        }

        /**
         * Gives "name(sanskrit)", both localized, using nameKey and nameKey + "_sanskirt". Without
         * a nameKey it gives only the raw name.
         */
        public String getDisplaySanskritName() {
            if (TextUtils.isEmpty(nameKey)) {
                return name;
            } else {
                return LocalizedStrings.localize(nameKey) + "(" + LocalizedStrings
                    .localize(nameKey + "_sanskirt") + ")";
            }
        }

        public String getImage_url() {
            // In test mode, or when the field is empty, the stored URL is returned unchanged.
            // Otherwise its host text is swapped for the storage path.
            if (TextUtils.isEmpty(image_url) || AccountPrefs.isTestMode()) {
                return image_url;
            }
            return image_url.replace("img.brand.example", "s3.eu-west-3.amazonaws.com/static.cdn.example");
        }

        public String getLevel() {
            return level;
        }

        public String getLocal_url() {
            // Falls back to the video directory plus getTag(), which becomes uuid + ".mp4" when no
            // tag is set, so uuid "abc" gives videoDir + "abc.mp4".
            if (TextUtils.isEmpty(local_url)) {
                return StoragePaths.getVideoDir() + getTag();
            }
            return local_url;
        }

        public String getName() {
            if (TextUtils.isEmpty(nameKey)) {
                return name;
            } else {
                return LocalizedStrings.localize(nameKey);
            }
        }

        public String getNameKey() {
            return nameKey;
        }

        public String getSanskritName() {
            if (TextUtils.isEmpty(nameKey)) {
                return name;
            } else {
                // Uses the same "_sanskirt" key suffix as getDisplaySanskritName, so the two stay
                // consistent.
                return LocalizedStrings.localize(nameKey + "_sanskirt");
            }
        }

        public String getSummary() {
            // With a nameKey, the raw summary is ignored and "_title" is swapped for "_benefits",
            // so "x_title" becomes "x_benefits".
            if (TextUtils.isEmpty(nameKey)) {
                return summary;
            } else {
                return LocalizedStrings.localize(nameKey.replace("_title", "_benefits"));
            }
        }

        public String getTag() {
            if (TextUtils.isEmpty(tag)) {
                return uuid + ".mp4";
            }
            return tag;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVideo_url() {
            // Follows the same rule as getImage_url: it is left unchanged in test mode or when
            // empty, and rewritten otherwise.
            if (TextUtils.isEmpty(video_url) || AccountPrefs.isTestMode()) {
                return video_url;
            }
            return video_url.replace("img.brand.example", "s3.eu-west-3.amazonaws.com/static.cdn.example");
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLocal_url(String local_url) {
            this.local_url = local_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameKey(String nameKey) {
            this.nameKey = nameKey;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
