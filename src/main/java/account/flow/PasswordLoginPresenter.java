/*
 * Handles the password step of sign-in against the shared LoginRegisterHelper form data.
 * submitLogin validates the password, then either logs in with the stored account name when an
 * account is saved, or validates the repeated password and tells the view the form is valid. A
 * successful login stores the account id, token, device lists and user list before the view hears
 * of it. attachView must run first, since it is where the helper is assigned.
 */
package account.flow;

import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.TokenManager;
import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.base.BasePresenter;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.response.ExistedDeviceResponse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;
import cn.pritenix.uinew.main.family.AppUserHelper;

public class PasswordLoginPresenter extends BasePresenter<PasswordLoginView> {
    private LoginRegisterHelper loginHelper;

    @Override
    public void detachView() {
        // Both password fields are cleared from the shared singleton when the view leaves, so they
        // do not outlive this screen.
        this.loginHelper.getFormData().setPassword("");
        this.loginHelper.getFormData().setPasswordAgain("");
        super.detachView();
    }

    public void attachView(PasswordLoginView view) {
        super.attachView(view);
        this.loginHelper = LoginRegisterHelper.getInstance();
    }

    public boolean hasSavedAccount() {
        return this.loginHelper.getFormData().hasSavedAccount();
    }

    /**
     * Sends the account and password to the login endpoint; unlike the social paths in
     * LoginPresenter, its success path does not set the social-login flag.
     */
    public void loginRequest(String account, String password) {
        AccountRequest.login(account, password, new HttpCallback() {
            @Override
            public void onFailure(final int statusCode, String errorBody) {
                final String errorInfo = BaseParse.parseErrorInfo(errorBody);
                PasswordLoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        PasswordLoginPresenter.this.view.showLoading(false);
                        PasswordLoginPresenter.this.view.showError(errorInfo);
                    }
                });
            }

            @Override
            public void onNetError() {
                PasswordLoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        PasswordLoginPresenter.this.view.showLoading(false);
                        PasswordLoginPresenter.this.view.onNetError();
                    }
                });
            }

            @Override
            public void onStart() {
                PasswordLoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked again inside the posted block before the spinner is
                        // turned on.
                        if (PasswordLoginPresenter.this.isViewAttached()) {
                            PasswordLoginPresenter.this.view.showLoading(true);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final String responseBody) {
                LoginResponse response = AccountParse.parseLoginResponse(responseBody);
                // Only a parsed response with a valid app user id is persisted; anything else
                // shows "AppUserIdInValid" and stores nothing.
                if (response != null && response.isAppUserIdValid()) {
                    AccountPrefs.setAccountId(response.getAccount_id());
                    TokenManager.getInstance().saveToken(response.getToken());
                    ExistedDeviceResponse device_info = response.getDevice_info();
                    // Without device info the device tables are left unchanged; with it, both
                    // lists are replaced and the phone device ids refreshed.
                    if (device_info != null) {
                        DBService.getInstance().clearInsertDeviceList(DeviceParse.parseExistedDeviceList(device_info));
                        DBService.getInstance().clearInsertBpmDeviceList(DeviceParse.parseExistedBpmDeviceList(device_info));
                        DeviceUtils.updatePhoneDeviceIds(device_info.getPhone());
                    }
                    AppUserHelper.saveUserList(response.getUser_info());
                    PasswordLoginPresenter.this.postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            FirebaseUtils.getInstance().logLoginSuccess();
                            PasswordLoginPresenter.this.view.showLoading(false);
                            PasswordLoginPresenter.this.view.onLoginSuccess(responseBody);
                        }
                    });
                    return;
                }
                PasswordLoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        PasswordLoginPresenter.this.view.showLoading(false);
                        PasswordLoginPresenter.this.view.showError("AppUserIdInValid");
                    }
                });
            }
        });
    }

    /**
     * -1 from validateCurrentField means the field is valid; any other value is an error code
     * shown through showProgress. Example: a valid password with a saved account sends the login
     * at once and never checks passwordAgain.
     */
    public void submitLogin(String password, String passwordAgain) {
        this.loginHelper.getFormData().setPassword(password);
        int passwordError = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.PASSWORD);
        if (passwordError != -1) {
            this.view.showProgress(passwordError);
        } else if (hasSavedAccount()) {
            loginRequest(this.loginHelper.getFormData().getAccountName(), password);
        } else {
            // Without a saved account the repeated password is stored and validated; passing both
            // only calls onFormValid, and no request is sent from here.
            this.loginHelper.getFormData().setPasswordAgain(passwordAgain);
            int passwordAgainError = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.PASSWORD_AGAIN);
            if (passwordAgainError != -1) {
                this.view.showProgress(passwordAgainError);
            } else {
                this.view.onFormValid();
            }
        }
    }
}
