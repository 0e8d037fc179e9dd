/*
 * Carries two strings, mac and qrcode_link, set and read through plain accessors; nothing
 * validates or converts them, so either may be null until set.
 */
package cn.pritenix.request.response.assist;

public class WechatLinkEntity {


    /**
     * mac : string
     * qrcode_link : string
     */

    private String mac;
    private String qrcode_link;

    public String getMac() {
        return mac;
    }

    public String getQrcode_link() {
        return qrcode_link;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setQrcode_link(String qrcode_link) {
        this.qrcode_link = qrcode_link;
    }
}
