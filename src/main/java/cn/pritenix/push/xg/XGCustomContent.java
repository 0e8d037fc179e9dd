/*
 * Carries five identifiers as strings on top of the fields inherited from
 * NotificationResponse.Notification, and implements Serializable so instances can go through Java
 * serialization. Each getter and setter reads or writes one field directly, with no validation,
 * trimming or default, so unset fields stay null.
 */
package cn.pritenix.push.xg;

import cn.pritenix.request.response.home.NotificationResponse;

import java.io.Serializable;

public class XGCustomContent extends NotificationResponse.Notification implements Serializable {
    /**
     * Field names keep their underscore spelling and each accessor name mirrors its field exactly,
     * so renaming a field means renaming its getter and setter too.
     */
    private String account_id;
    private String bpm_data_id;
    private String bpm_id;
    private String scale_id;
    private String wifi_scale_datum_id;

    public String getAccount_id() {
        return this.account_id;
    }

    public String getBpm_data_id() {
        return this.bpm_data_id;
    }

    public String getBpm_id() {
        return this.bpm_id;
    }

    public String getScale_id() {
        return this.scale_id;
    }

    public String getWifi_scale_datum_id() {
        return this.wifi_scale_datum_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setBpm_data_id(String bpm_data_id) {
        this.bpm_data_id = bpm_data_id;
    }

    public void setBpm_id(String bpm_id) {
        this.bpm_id = bpm_id;
    }

    public void setScale_id(String scale_id) {
        this.scale_id = scale_id;
    }

    public void setWifi_scale_datum_id(String wifi_scale_datum_id) {
        this.wifi_scale_datum_id = wifi_scale_datum_id;
    }
}
