/*
 * Carries two string fields, error and device_id, with plain accessors and no checks, so either
 * may be null and a caller must test both before use.
 */
package cn.pritenix.request.response.bottle;

public class NetRetAddLizEntity {


    /**
     * error : string
     * device_id : string
     */

    private String error;
    private String device_id;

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
