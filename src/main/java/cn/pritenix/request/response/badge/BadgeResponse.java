/*
 * Models a badge listing as three nested levels: the response holds categories, each category
 * holds badge items, and each item holds index entries. The counting methods walk these lists and
 * treat a null list as empty, so a category's completed count is the number of its items with at
 * least one index entry. Display text for categories and items is looked up through
 * LocalizedStrings with keys built from the category name or badge_type_id. The image getters
 * rewrite the image host unless AccountPrefs reports test mode.
 */
package cn.pritenix.request.response.badge;

import android.text.TextUtils;

import java.util.List;

import app.localize.LocalizedStrings;
import app.prefs2.AccountPrefs;
import app.util.ParseUtils;

public class BadgeResponse  {


    /**
     * Top-level list of categories; it stays null until set, and nothing in this class counts over
     * it.
     */
    private List<BadgeCategoryBean> data_list;

    public List<BadgeCategoryBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<BadgeCategoryBean> data_list) {
        this.data_list = data_list;
    }

    public static class BadgeCategoryBean {


        private String badge_category;
        private List<BadgeItemBean> data_list;


        /**
         * Counts the items whose own index list is non-empty; for items with 0, 2 and 1 index
         * entries the result is 2. A null list gives 0, while a null element inside the list would
         * throw when its size is asked.
         */
        public int getBadgeCompletedSize() {
            int size = 0;
            if (this.data_list != null) {
                for (BadgeItemBean it : this.data_list) {
                    if (it.getBadgeIndexSize() > 0) {
                        size++;
                    }
                }
            }

            return size;
        }

        /**
         * Number of items in the category, 0 when the list is null, so it can be set against
         * getBadgeCompletedSize without a null check.
         */
        public int getBadgeItemSize() {
            int size = 0;
            if (this.data_list != null) {
                size = this.data_list.size();
            }

            return size;
        }

        public String getBadge_category() {
            return badge_category;
        }

        /**
         * Builds a localization key from the category: null or empty is returned unchanged;
         * otherwise every "Global/" is removed and the rest is lowercased, so "Global/Sleep" looks
         * up "category_title_sleep".
         */
        public String getBadge_category_by_key() {
            if (TextUtils.isEmpty(badge_category)) {
                return badge_category;
            }

            return LocalizedStrings.localize("category_title_" + badge_category.replace("Global/", "").toLowerCase());
        }

        public List<BadgeItemBean> getData_list() {
            return data_list;
        }

        public void setBadge_category(String badge_category) {
            this.badge_category = badge_category;
        }

        public void setData_list(List<BadgeItemBean> data_list) {
            this.data_list = data_list;
        }

        public static class BadgeItemBean  {


            private String name;
            private String badge_type_id;
            private String description;
            private String unlocked_img_url;
            private String locked_img_url;
            private String frequency;
            private String period;

            private List<BadgeIndexBean> data_list;


            /**
             * Size of this item's index list, 0 when null; getBadgeCompletedSize treats any value
             * above 0 as completed.
             */
            public int getBadgeIndexSize() {
                int size = 0;
                if (this.data_list != null) {
                    size = this.data_list.size();
                }

                return size;
            }

            public String getBadge_type_id() {
                return badge_type_id;
            }

            public List<BadgeIndexBean> getData_list() {
                return data_list;
            }

            public String getDescription() {
                return description;
            }

            /**
             * The key depends only on badge_type_id, so the description field is not used here; id
             * "3" looks up "badge_description_3", and a null id becomes "badge_description_null"
             * through string concatenation.
             */
            public String getDescriptionByKey() {
                return LocalizedStrings.localize("badge_description_" + badge_type_id);
            }


            public String getFrequency() {
                return frequency;
            }

            public String getLocked_img_url() {
                // Unless the string is null or empty or test mode is on, each occurrence of the
                // img.vendor.example host is replaced by the longer storage path and the rest of
                // the URL is kept; the stored field itself never changes.
                if (!TextUtils.isEmpty(locked_img_url) && !AccountPrefs.isTestMode()) {
                    return locked_img_url.replace("img.vendor.example", "s3.eu-west-3.amazonaws.com/static.vendor.example");
                }

                return  locked_img_url;
            }

            public String getName() {
                return name;
            }

            public String getNameByKey() {
                // Same key scheme as getDescriptionByKey, with the "badge_title_" prefix instead;
                // the name field is bypassed.
                return LocalizedStrings.localize("badge_title_" + badge_type_id);
            }


            public String getPeriod() {
                return period;
            }

            public String getUnlocked_img_url() {
                // Same host rewrite as getLocked_img_url; keep the two in step if the host strings
                // change.
                if (!TextUtils.isEmpty(unlocked_img_url) && !AccountPrefs.isTestMode()) {
                    return unlocked_img_url.replace("img.vendor.example", "s3.eu-west-3.amazonaws.com/static.vendor.example");
                }

                return unlocked_img_url;
            }


            public void setBadge_type_id(String badge_type_id) {
                this.badge_type_id = badge_type_id;
            }

            public void setData_list(List<BadgeIndexBean> data_list) {
                this.data_list = data_list;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFrequency(String frequency) {
                this.frequency = frequency;
            }

            public void setLocked_img_url(String locked_img_url) {
                this.locked_img_url = locked_img_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public void setUnlocked_img_url(String unlocked_img_url) {
                this.unlocked_img_url = unlocked_img_url;
            }

            public boolean isSetup() {
                // True when badge_type_id parses to a number below 8, e.g. "5" gives true and "12"
                // gives false; what an unparseable id yields depends on ParseUtils.parseIntSafe.
                return ParseUtils.parseIntSafe(badge_type_id) < 8;
            }

            /**
             * Innermost level, holding one index string per entry; the counting methods above use
             * only how many entries there are.
             */
            public static class BadgeIndexBean {

                /**
                 * index : string
                 */

                private String index;

                public String getIndex() {
                    return index;
                }

                public void setIndex(String index) {
                    this.index = index;
                }
            }
        }
    }
}
