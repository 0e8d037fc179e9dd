package cn.pritenix.request.response;

/**
 * get_email_link result: {success, email_id}. Values are kept as the strings the server sends.
 */
public class NetRetGetVerifyEmailEntity {

    private String success;
    private String email_id;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }
}
