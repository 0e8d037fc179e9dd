/*
 * Plain mutable holder for one device type's description, type codes, display name and image
 * address, with one getter and one setter per field. Nothing is validated or defaulted, so every
 * field reads null until its setter is called.
 */
package cn.pritenix.request.model;

public class DeviceTypeModel {
    private String description;
    private String device_type;
    private String img_url;
    private String name;
    private String type_name;

    public String getDescription() {
        return description;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
