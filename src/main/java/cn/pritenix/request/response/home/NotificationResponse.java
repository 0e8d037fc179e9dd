/*
 * Holds a list of notifications, each a set of strings stored as given. The only logic is getId,
 * which picks notification_id, or setup_time when the id is blank, so callers get a value to tell
 * notifications apart even when no id was set.
 */
package cn.pritenix.request.response.home;

import android.text.TextUtils;

import java.util.List;

public class NotificationResponse {
    /**
     * Null until setData_list is called; nothing here defaults it to an empty list.
     */
    private List<Notification> data_list;

    public List<Notification> getData_list() {
        return data_list;
    }

    public void setData_list(List<Notification> data_list) {
        this.data_list = data_list;
    }

    public static class Notification {
        private String notification_id;
        private String title;
        private String body;
        /**
         * Kept as a raw string with no parsing.
         */
        private String info;
        private String category;
        private String setup_time;

        public String getBody() {
            return body;
        }

        public String getCategory() {
            return category;
        }

        /**
         * Returns the notification id, or the setup time when no id is present.
         */
        public String getId() {
            // TextUtils.isEmpty is true for null and for a zero-length string, so both cases fall
            // back. If setup_time is also null, null is returned. Example: notification_id null
            // and setup_time "t1" gives "t1".
            if (TextUtils.isEmpty(notification_id))
                return setup_time;
            else
                return this.notification_id;
        }

        public String getInfo() {
            return info;
        }

        /**
         * Returns the raw id with no fallback, unlike getId.
         */
        public String getNotification_id() {
            return notification_id;
        }

        public String getSetup_time() {
            return setup_time;
        }

        public String getTitle() {
            return title;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setNotification_id(String notification_id) {
            this.notification_id = notification_id;
        }

        public void setSetup_time(String setup_time) {
            this.setup_time = setup_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Holds two link strings, external_link and link, with no logic of its own.
         */
        public static class Info {
            private String external_link;
            private String link;

            public String getExternal_link() {
                return external_link;
            }

            public String getLink() {
                return link;
            }

            public void setExternal_link(String external_link) {
                this.external_link = external_link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
