/*
 * Holds one motion record: summary values such as calorie, distance, speed and duration, plus a
 * location_list split into sections, each with its own list of timed latitude and longitude
 * points. Every value, numbers included, is kept as a string, so callers parse what they need.
 * There is no logic beyond getters and setters, and the nesting runs from GetMotionInfoList to
 * LocationListBean to DataListBean.
 */
package cn.pritenix.request.response.motion;

import java.util.List;

public class GetMotionInfoList {

    private String calorie;
    private String day_time;
    private String distance;
    private String image;
    private String mode;
    private String speed;
    private String start_time;
    private String total_duration;
    private String week_day;
    /**
     * May be null when never set; nothing here defaults it to an empty list.
     */
    private List<LocationListBean> location_list;

    public String getCalorie() {
        return calorie;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<LocationListBean> getLocation_list() {
        return location_list;
    }

    public String getMode() {
        return mode;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here.
     */
    public void setLocation_list(List<LocationListBean> location_list) {
        this.location_list = location_list;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    /**
     * Pairs a section string with the list of points given under it.
     */
    public static class LocationListBean {

        private String section;

        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() {
            return data_list;
        }

        public String getSection() {
            return section;
        }

        public void setData_list(List<DataListBean> data_list) {
            this.data_list = data_list;
        }

        public void setSection(String section) {
            this.section = section;
        }

        /**
         * One recorded point. Latitude, longitude and time stay strings, so a blank or malformed
         * value is only caught where a caller parses it.
         */
        public static class DataListBean {

            private String latitude;
            private String longitude;
            private String time;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getTime() {
                return time;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setTime(String time) {
                this.time = time;
            }

        }
    }
}
