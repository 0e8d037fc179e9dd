/*
 * Holds an update-check reply as three strings, if_update, zip_url and ota_type, with plain
 * accessors and a toString that prints all three.
 */
package cn.pritenix.request.response;

public class OtaUpdateResponse {

    private String if_update;
    private String zip_url;
    private String ota_type;
    public String getIf_update() {
        return if_update;
    }

    public String getZip_url() {
        return zip_url;
    }

    public String getOta_type() {
        return ota_type;
    }

    public void setIf_update(String if_update) {
        this.if_update = if_update;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    public void setOta_type(String ota_type) {
        this.ota_type = ota_type;
    }

    /**
     * Wraps each value in single quotes, and a null field prints as 'null'. For example, if_update
     * "1" with no zip_url and ota_type "a" gives OtaUpdateResponse{if_update='1', zip_url='null',
     * ota_type='a'}.
     */
    @Override
    public String toString() {
        return "OtaUpdateResponse{" +
                "if_update='" + if_update + '\'' +
                ", zip_url='" + zip_url + '\'' +
                ", ota_type='" + ota_type + '\'' +
                '}';
    }
}
