/*
 * Contract for the account presenter: it requests phone verification codes, submits phone or email
 * registrations and saves the user profile.
 */
package app.account;

import android.content.Context;

import cn.pritenix.base.Presenter;

public interface AccountPresenter extends Presenter {

    void requestVerifyCode(String phoneNum);

    void submitPhoneRegistration(String phoneStr, String verifyCode, String password, String confirmPassword);

    void submitEmailRegistration(Context context, String email, String confirmEmail, String password, String confirmPassword);

    void saveUserInfo();


}
