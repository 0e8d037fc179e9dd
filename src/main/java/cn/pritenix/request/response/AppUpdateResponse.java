/*
 * Holds the app update check reply as three strings, which fastjson fills through the setters
 * whose names match the JSON keys.
 */
package cn.pritenix.request.response;

public class AppUpdateResponse {

    private String update_flag;
    private String message;
    private String url;

    public String getMessage() {
        return message;
    }

    public String getUpdate_flag() {
        return update_flag;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdate_flag(String update_flag) {
        this.update_flag = update_flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Quotes every value, so a missing key prints as the text null, for example
     * update_flag='null'.
     */
    @Override
    public String toString() {
        return "AppUpdateResponse{" +
                "update_flag='" + update_flag + '\'' +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
