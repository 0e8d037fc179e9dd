/*
 * Plain data holder for three string fields, if_show, advert_url and img_url, filled and read only
 * through its getters and setters with no checks or conversion, so each may be null and if_show,
 * being text rather than a boolean, must be interpreted by the caller.
 */
package cn.pritenix.request.response.assist;

public class NetAdvertInfoEntity {


    /**
     * if_show : string
     * advert_url : string
     * img_url : string
     */

    private String if_show;
    private String advert_url;
    private String img_url;

    public String getAdvert_url() {
        return advert_url;
    }

    public String getIf_show() {
        return if_show;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }

    public void setIf_show(String if_show) {
        this.if_show = if_show;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
