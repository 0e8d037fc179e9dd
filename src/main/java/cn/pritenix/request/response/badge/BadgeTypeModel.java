/*
 * Holds one badge category name and its list of badge type entries, each a flat set of string
 * fields: name, description, locked and unlocked image links, frequency, period and badge_type_id.
 * Unlike the item class in BadgeResponse, its getters return the stored strings as they are: image
 * links are not rewritten, no localized lookup is done, and nothing counts or checks the list.
 */
package cn.pritenix.request.response.badge;

import java.util.List;

public class BadgeTypeModel {

    private String badge_category;
    private List<BadgeTypeBean> data_list;

    public String getBadge_category() {
        return badge_category;
    }

    public List<BadgeTypeBean> getData_list() {
        return data_list;
    }

    public void setBadge_category(String badge_category) {
        this.badge_category = badge_category;
    }

    public void setData_list(List<BadgeTypeBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * Each entry is filled field by field through setters; all fields start null and stay null
     * unless set.
     */
    public static class BadgeTypeBean {

        private String name;
        private String description;
        private String unlocked_img_url;
        private String locked_img_url;
        private String frequency;
        private String period;
        private String badge_type_id;

        public String getBadge_type_id() {
            return badge_type_id;
        }

        public String getDescription() {
            return description;
        }

        public String getFrequency() {
            return frequency;
        }

        /**
         * Returned unchanged, with no host rewrite and no test-mode check.
         */
        public String getLocked_img_url() {
            return locked_img_url;
        }

        public String getName() {
            return name;
        }

        public String getPeriod() {
            return period;
        }

        public String getUnlocked_img_url() {
            return unlocked_img_url;
        }

        public void setBadge_type_id(String badge_type_id) {
            this.badge_type_id = badge_type_id;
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
    }
}
