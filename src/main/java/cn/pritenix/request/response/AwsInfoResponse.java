/*
 * Carries the storage location settings sent by the server. UserParse.parseAwsInfoResponse fills
 * the four string fields from JSON keys of the same names, and any key missing from the reply
 * leaves its field null.
 */
package cn.pritenix.request.response;

public class AwsInfoResponse {

    private String base_url;
    private String bucket_name;
    private String bucket_region;
    private String rel_path;

    public String getBase_url() {
        return base_url;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public String getBucket_region() {
        return bucket_region;
    }

    public String getRel_path() {
        return rel_path;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public void setBucket_region(String bucket_region) {
        this.bucket_region = bucket_region;
    }

    public void setRel_path(String rel_path) {
        this.rel_path = rel_path;
    }
}
