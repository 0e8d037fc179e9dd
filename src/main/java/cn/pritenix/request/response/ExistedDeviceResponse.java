/*
 * Describes the devices already linked to an account, with one list per device family plus a
 * nested object holding one current-device string per category. fastjson fills it by matching JSON
 * keys to setter names, so keys such as bottle_liz or watch_mate2 must match the server's spelling
 * exactly. It arrives inside LoginResponse as device_info. Getters hand back the stored list
 * itself rather than a copy, so a caller that edits a list changes this object.
 */
package cn.pritenix.request.response;

import cn.pritenix.request.model.PhoneEntity;
import cn.pritenix.request.response.bpm.DeviceBpmResponse;
import cn.pritenix.storage.greendao.DeviceEntity;

import java.util.List;

public class ExistedDeviceResponse {

    /**
     * A family absent from the reply leaves its list null rather than empty, so check each of
     * these fields before iterating it.
     */
    private List<DeviceEntity> bottle_liz;
    private List<DeviceEntity> bottle_liz_plus;
    /**
     * Unlike its neighbours, this list holds DeviceBpmResponse elements, so code that loops over
     * the DeviceEntity lists cannot handle it the same way.
     */
    private List<DeviceBpmResponse> bpm_zero;
    /**
     * A single object, not a list; see CurrentDeviceBean.
     */
    private CurrentDeviceBean current_device;
    private List<DeviceEntity> intimate_device_glow;
    /**
     * The only family here whose entries are PhoneEntity records.
     */
    private List<PhoneEntity> phone;
    private List<DeviceEntity> scale_kili;
    private List<DeviceEntity> scale_minimi;
    private List<DeviceEntity> scale_minimi_plus;
    private List<DeviceEntity> scale_sensori;
    private List<DeviceEntity> scale_sensori_plus;
    private List<DeviceEntity> scale_vita;
    private List<DeviceEntity> watch_city;
    /**
     * Numbered keys such as watch_city2 are separate JSON keys with their own lists, and nothing
     * here merges them with the unnumbered key.
     */
    private List<DeviceEntity> watch_city2;
    private List<DeviceEntity> watch_life;
    private List<DeviceEntity> watch_life2;
    private List<DeviceEntity> watch_mate;
    private List<DeviceEntity> watch_mate2;

    public List<DeviceEntity> getBottle_liz() {
        return bottle_liz;
    }

    public List<DeviceEntity> getBottle_liz_plus() {
        return bottle_liz_plus;
    }

    public List<DeviceBpmResponse> getBpm_zero() {
        return bpm_zero;
    }

    public CurrentDeviceBean getCurrent_device() {
        return current_device;
    }

    public List<DeviceEntity> getIntimate_device_glow() {
        return intimate_device_glow;
    }

    public List<PhoneEntity> getPhone() {
        return phone;
    }

    public List<DeviceEntity> getScale_kili() {
        return scale_kili;
    }

    public List<DeviceEntity> getScale_minimi() {
        return scale_minimi;
    }

    public List<DeviceEntity> getScale_minimi_plus() {
        return scale_minimi_plus;
    }

    public List<DeviceEntity> getScale_sensori() {
        return scale_sensori;
    }

    public List<DeviceEntity> getScale_sensori_plus() {
        return scale_sensori_plus;
    }

    public List<DeviceEntity> getScale_vita() {
        return scale_vita;
    }

    public List<DeviceEntity> getWatch_city() {
        return watch_city;
    }

    public List<DeviceEntity> getWatch_city2() {
        return watch_city2;
    }

    public List<DeviceEntity> getWatch_life() {
        return watch_life;
    }

    public List<DeviceEntity> getWatch_life2() {
        return watch_life2;
    }

    public List<DeviceEntity> getWatch_mate() {
        return watch_mate;
    }

    public List<DeviceEntity> getWatch_mate2() {
        return watch_mate2;
    }

    /**
     * Each setter replaces the whole list reference. fastjson calls the setters while parsing, and
     * any later call overwrites the parsed value.
     */
    public void setBottle_liz(List<DeviceEntity> bottle_liz) {
        this.bottle_liz = bottle_liz;
    }

    public void setBottle_liz_plus(List<DeviceEntity> bottle_liz_plus) {
        this.bottle_liz_plus = bottle_liz_plus;
    }

    public void setBpm_zero(List<DeviceBpmResponse> bpm_zero) {
        this.bpm_zero = bpm_zero;
    }

    public void setCurrent_device(CurrentDeviceBean current_device) {
        this.current_device = current_device;
    }

    public void setIntimate_device_glow(List<DeviceEntity> intimate_device_glow) {
        this.intimate_device_glow = intimate_device_glow;
    }

    public void setPhone(List<PhoneEntity> phone) {
        this.phone = phone;
    }

    public void setScale_kili(List<DeviceEntity> scale_kili) {
        this.scale_kili = scale_kili;
    }

    public void setScale_minimi(List<DeviceEntity> scale_minimi) {
        this.scale_minimi = scale_minimi;
    }

    public void setScale_minimi_plus(List<DeviceEntity> scale_minimi_plus) {
        this.scale_minimi_plus = scale_minimi_plus;
    }

    public void setScale_sensori(List<DeviceEntity> scale_sensori) {
        this.scale_sensori = scale_sensori;
    }

    public void setScale_sensori_plus(List<DeviceEntity> scale_sensori_plus) {
        this.scale_sensori_plus = scale_sensori_plus;
    }

    public void setScale_vita(List<DeviceEntity> scale_vita) {
        this.scale_vita = scale_vita;
    }

    public void setWatch_city(List<DeviceEntity> watch_city) {
        this.watch_city = watch_city;
    }

    public void setWatch_city2(List<DeviceEntity> watch_city2) {
        this.watch_city2 = watch_city2;
    }

    public void setWatch_life(List<DeviceEntity> watch_life) {
        this.watch_life = watch_life;
    }

    public void setWatch_life2(List<DeviceEntity> watch_life2) {
        this.watch_life2 = watch_life2;
    }

    public void setWatch_mate(List<DeviceEntity> watch_mate) {
        this.watch_mate = watch_mate;
    }

    public void setWatch_mate2(List<DeviceEntity> watch_mate2) {
        this.watch_mate2 = watch_mate2;
    }

    /**
     * Maps the current_device JSON object, with one string for each of the bottle, bpm, scale and
     * watch keys. A key the server leaves out stays null.
     */
    public static class CurrentDeviceBean {

        private String bottle;
        private String bpm;
        private String scale;
        private String watch;

        public String getBottle() {
            return bottle;
        }

        public String getBpm() {
            return bpm;
        }

        public String getScale() {
            return scale;
        }

        public String getWatch() {
            return watch;
        }

        public void setBottle(String bottle) {
            this.bottle = bottle;
        }

        public void setBpm(String bpm) {
            this.bpm = bpm;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setWatch(String watch) {
            this.watch = watch;
        }

    }
}
