/*
 * Serializable holder for one phone record: device id, device type, an identify value, a setup
 * time and a type name. All five are strings with one plain getter and setter each, and nothing is
 * checked or defaulted.
 */
package cn.pritenix.request.model;

import java.io.Serializable;

public class PhoneEntity implements Serializable {
    private String device_id;
    private String device_type;
    private String identify;
    /**
     * Kept as an unparsed string with no enforced format, so callers that compare or order setup
     * times must parse the value themselves.
     */
    private String setup_time;
    private String type_name;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getIdentify() {
        return identify;
    }

    public String getSetup_time() {
        return setup_time;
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

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setSetup_time(String setup_time) {
        this.setup_time = setup_time;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
