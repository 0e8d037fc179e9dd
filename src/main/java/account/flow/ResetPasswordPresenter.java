/*
 * Resets a password in up to three checks: the new password, its confirmation and, for phone
 * accounts only, the verification code. Each value is written into the login helper's form data
 * before it is validated. Once all pass, requestPasswordReset sends a phone reset with the region
 * code or, for email accounts, an email verification request tagged reset_password. Its callback
 * reports loading, error, success or network failure to the view. bindView must run before any
 * other method, since it sets loginHelper.
 */
package account.flow;

import android.text.TextUtils;

import app.http.HttpCallback;
import app.util.EnvConfig;
import cn.pritenix.base.BasePresenter;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    private LoginRegisterHelper loginHelper;

    @Override
    public void detachView() {
        // 清除表单敏感信息
        this.loginHelper.getFormData().setAccountName("");
        this.loginHelper.getFormData().setNewPassword("");
        super.detachView();
    }

    public void bindView(ResetPasswordView view) {
        super.attachView(view);
        this.loginHelper = LoginRegisterHelper.getInstance();
    }

    /**
     * 获取账号信息（从表单读取）
     */
    public String getAccountName() {
        return this.loginHelper.getFormData().getAccountName();
    }

    /**
     * 判断是否是手机账号
     */
    public boolean isPhoneAccount() {
        return this.loginHelper.isPhoneAccount();
    }

    /**
     * 提交重置密码
     *
     * @param password      新密码
     * @param passwordAgain 再次输入的新密码
     * @param code          验证码（仅手机账号校验）
     */
    public void submitResetPassword(String password, String passwordAgain, String code) {
        // 1. 验证密码
        this.loginHelper.getFormData().setPassword(password);
        // Any result other than -1 goes to showProgress and ends the submit, so later fields are
        // not even written; for example, a failing password leaves the previous confirmation in
        // the form.
        int accountValidate = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.PASSWORD);
        if (accountValidate != -1) {
            this.view.showProgress(accountValidate);
            return;
        }
        // 2. 验证再次输入的密码
        this.loginHelper.getFormData().setNewPassword(passwordAgain);
        int passwordValidate = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.PASSWORD_AGAIN);
        if (passwordValidate != -1) {
            this.view.showProgress(passwordValidate);
            return;
        }
        // 3. 验证验证码（手机账号）
        if (this.loginHelper.isPhoneAccount()) {
            this.loginHelper.getFormData().setVerifyCode(code);
            int codeValidate = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.VERIFY_CODE);
            if (codeValidate != -1) {
                this.view.showProgress(codeValidate);
                return;
            }
        }
        // 4. 提交数据
        requestPasswordReset(passwordAgain);
    }

    //region Request

    private void requestPasswordReset(String password) {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onStart() {
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(true);
                    }
                });
            }

            @Override
            public void onFailure(final int code, String response) {
                final String msg = BaseParse.parseErrorInfo(response);
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.showResetError(msg);
                    }
                });
            }

            @Override
            public void onSuccess(final String response) {
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        // The account type is read from the helper when the success is delivered,
                        // not captured when the request started.
                        view.showResetSuccess(response, loginHelper.isPhoneAccount());
                    }
                });
            }

            @Override
            public void onNetError() {
                postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        view.onNetError();
                    }
                });
            }
        };
        String accountName = loginHelper.getFormData().getAccountName();
        // This check comes after the callback is built but before any request, so an empty account
        // name or password shows this literal message without toggling the loading state.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
            this.view.showResetError("accountName or newPassword is null");
            return;
        }
        if (loginHelper.isPhoneAccount()) {
            AccountRequest.resetPassword(accountName, loginHelper.getFormData().getRegionCode(), password, callback);
        } else {
            // The email path sends the account name and password, two empty strings and the app
            // channel; no region code is included.
            AccountRequest.reqAcquireVerifyEmail("reset_password", accountName, password, "", "", EnvConfig.getInstance().getChannel(), callback);
        }
    }

    //endregion

}
