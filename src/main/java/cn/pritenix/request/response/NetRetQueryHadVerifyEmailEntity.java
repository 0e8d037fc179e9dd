/*
 * Holds an email verification query reply of error, account_id, if_email_verify and success, all
 * kept as raw Strings with plain accessors.
 */
package cn.pritenix.request.response;

public class NetRetQueryHadVerifyEmailEntity {

    private String error;
    private String account_id;
    /**
     * Not converted to a boolean here, so callers compare the text themselves; null means the
     * value was never set.
     */
    private String if_email_verify;
    private String success;

    public String getAccount_id() {
        return account_id;
    }

    public String getError() {
        return error;
    }

    public String getIf_email_verify() {
        return if_email_verify;
    }

    public String getSuccess() {
        return success;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setIf_email_verify(String if_email_verify) {
        this.if_email_verify = if_email_verify;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
