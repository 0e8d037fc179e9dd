/*
 * Carries one record as four strings (mac, measure_time, weight and wifi_scale_data_id), set and
 * read through plain accessors with no checks or parsing. Without its own equals, two instances
 * compare by identity.
 */
package cn.pritenix.request.response.scale;

public class ScaleUnassignedEntity {
    private String mac;
    private String measure_time;
    private String weight;
    private String wifi_scale_data_id;

    public String getMac() {
        return mac;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public String getWeight() {
        return weight;
    }

    public String getWifi_scale_data_id() {
        return wifi_scale_data_id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWifi_scale_data_id(String wifi_scale_data_id) {
        this.wifi_scale_data_id = wifi_scale_data_id;
    }
}
