/*
 * Holds a parsed device-list reply: an error string, a current_device object, and separate lists
 * of scale and watch entries, each typed by its own nested class. The object only stores what it
 * is given. Setters assign references and getters return them, so a list passed to setScale or
 * setWatch is the same list later returned and shared with the caller. No field is defaulted, so
 * every getter returns null until its setter runs.
 */
package cn.pritenix.request.response;

import java.util.List;

public class NetRetHadAddAllDeviceEntity {

    /**
     * Stays null unless set, and nothing here checks it against the other fields, so callers
     * decide whether a non-null error means the lists are absent.
     */
    private String error;
    /**
     * Snake_case names are used in both fields and accessors; anything that fills this object by
     * name depends on them staying as written.
     */
    private CurrentDeviceBean current_device;
    private List<ScaleBean> scale;
    private List<WatchBean> watch;


    public String getError() {
        return error;
    }

    public CurrentDeviceBean getCurrent_device() {
        return current_device;
    }

    public List<ScaleBean> getScale() {
        return scale;
    }

    public List<WatchBean> getWatch() {
        return watch;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setCurrent_device(CurrentDeviceBean current_device) {
        this.current_device = current_device;
    }

    public void setScale(List<ScaleBean> scale) {
        this.scale = scale;
    }

    public void setWatch(List<WatchBean> watch) {
        this.watch = watch;
    }

    /**
     * Holds one string per device kind, named like the scale and watch lists; the code does not
     * tie either value to an entry of those lists.
     */
    public static class CurrentDeviceBean {

        private String scale;
        private String watch;

        public String getScale() {
            return scale;
        }

        public String getWatch() {
            return watch;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setWatch(String watch) {
            this.watch = watch;
        }
    }

    public static class ScaleBean {

        private String device_id;
        private String device_type;
        private String tag_name;
        private String type_name;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    /**
     * Carries the same four fields as ScaleBean plus identity, mac and sn, yet the two are
     * unrelated classes, so code handling both kinds must treat them separately.
     */
    public static class WatchBean {

        private String device_id;
        private String device_type;
        private String identity;
        private String mac;
        private String sn;
        private String tag_name;
        private String type_name;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getIdentity() {
            return identity;
        }

        public String getMac() {
            return mac;
        }

        public String getSn() {
            return sn;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
