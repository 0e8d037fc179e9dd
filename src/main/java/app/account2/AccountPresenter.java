/*
 * Adds sending and checking a phone verification code to the reset-password presenter contract.
 */
package app.account2;

import app.account.reset.ResetPasswordPresenter;

public interface AccountPresenter extends ResetPasswordPresenter {
    void sendVerifyCode(String phone);

    void verifyCode(String phone, String code);

}
