/*
 * Same shape as NetRetAddDeviceEntity: a holder for device_id and error strings with plain
 * accessors and no other behaviour.
 */
package cn.pritenix.request.response.scale;

public class NetRetAddScaleEntity {
    private String device_id;
    private String error;

    public String getDevice_id() {
        return device_id;
    }

    public String getError() {
        return error;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setError(String error) {
        this.error = error;
    }
}
