/*
 * Holds profile header data as three strings, background_img_url, header_img_url and name, with
 * plain accessors and no validation of the URLs.
 */
package cn.pritenix.request.response;

public class ProfileTabResponse {

    private String background_img_url;
    private String header_img_url;
    /**
     * Null until set; nothing here supplies a default name.
     */
    private String name;

    public String getBackground_img_url() {
        return background_img_url;
    }

    public String getHeader_img_url() {
        return header_img_url;
    }

    public String getName() {
        return name;
    }

    public void setBackground_img_url(String background_img_url) {
        this.background_img_url = background_img_url;
    }

    public void setHeader_img_url(String header_img_url) {
        this.header_img_url = header_img_url;
    }

    public void setName(String name) {
        this.name = name;
    }
}
