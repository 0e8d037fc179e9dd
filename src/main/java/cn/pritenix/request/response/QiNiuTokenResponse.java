/*
 * Holds three strings, base_url, rel_path and token, with plain accessors; the class does not join
 * base_url and rel_path or check the token.
 */
package cn.pritenix.request.response;

public class QiNiuTokenResponse {
    private String base_url;
    private String rel_path;
    private String token;

    public String getBase_url() {
        return base_url;
    }

    public String getRel_path() {
        return rel_path;
    }

    public String getToken() {
        return token;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setRel_path(String rel_path) {
        this.rel_path = rel_path;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
