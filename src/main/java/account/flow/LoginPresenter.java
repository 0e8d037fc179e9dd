/*
 * Drives the account-entry screen and the social sign-in chain behind it, reporting each step to a
 * LoginView. A typed account name goes through submitAccount, which validates the field, switches
 * the server environment and asks the backend whether the account exists. A social result arriving
 * through onSuccess starts a chain: a bind check, then either a social login, or for the google
 * type an email registration check that can end in binding the social key to the existing account.
 * Outcomes that need registration leave the social key and register info in the shared
 * LoginRegisterHelper form data, and attachView must run before any other call because it is where
 * that helper is assigned.
 */
package account.flow;

import android.text.TextUtils;

import accountlogin.LoginAccountInfo;
import accountlogin.LoginErrorInfo;
import accountlogin.LoginEventBus;
import accountlogin.LoginPresenterContract;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.util.EnvConfig;
import app.util.TokenManager;
import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.base.BasePresenter;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.DeviceParse;
import cn.pritenix.request.response.ExistedDeviceResponse;
import cn.pritenix.request.response.IfBindResponse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;
import cn.pritenix.uinew.main.family.AppUserHelper;

public class LoginPresenter extends BasePresenter<LoginView> implements LoginPresenterContract<LoginAccountInfo> {
    /**
     * Shared form holder taken from LoginRegisterHelper.getInstance(); it is assigned only in
     * attachView, so calling detachView, getAccountName, submitAccount or release before
     * attachView dereferences null and throws NullPointerException.
     */
    LoginRegisterHelper loginHelper;
    private boolean awaitingLogin = true;

    /**
     * Handles the answer to the bind check for one social sign-in, keeping the social type and
     * account info that the follow-up request and the registration hand-over need.
     */
    static class BindCheckCallback implements HttpCallback {
        final LoginPresenter presenter;
        final String socialType;
        final LoginAccountInfo info;

        BindCheckCallback(LoginPresenter presenter, String socialType, LoginAccountInfo info) {
            this.presenter = presenter;
            this.socialType = socialType;
            this.info = info;
        }

        @Override
        public void onFailure(final int statusCode, String errorBody) {
            // The error body is parsed before posting, so only the message string reaches the UI
            // work; the status code is not used.
            final String errorInfo = BaseParse.parseErrorInfo(errorBody);
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showLoading(false);
                    presenter.view.showError(errorInfo);
                }
            });
        }

        @Override
        public void onNetError() {
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showLoading(false);
                    presenter.view.onNetError();
                }
            });
        }

        @Override
        public void onStart() {
            // Turns the spinner on for the whole social chain; the register check, bind and
            // social-login callbacks all leave onStart empty, so this spinner stays up until one
            // of them ends with showLoading(false).
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showLoading(true);
                }
            });
        }

        @Override
        public void onSuccess(String responseBody) {
            IfBindResponse response = AccountParse.parseIfBindResponse(responseBody);
            final String social_key = response.getSocial_key();
            // An already bound social identity goes straight to loginWithSocial with the returned
            // key, called directly rather than from inside postIfAttached.
            if (response.hasBind()) {
                presenter.loginWithSocial(social_key);
                return;
            }
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    // When the comparison with the "google" literal holds, the user is looked up
                    // by email first; otherwise the flow hands over to registration at once.
                    if ("google" == socialType) {
                        presenter.handleEmailRegistration(info, social_key);
                    } else {
                        presenter.loginHelper.getFormData().setSocialKey(social_key);
                        presenter.loginHelper.getFormData().setRegisterInfo(info.getRegisterInfo());
                        presenter.view.showLoading(false);
                        // Reports a login that did not happen, with no response body, after the
                        // form data has been given the social key and register info that
                        // registration reads.
                        presenter.view.onLoginResult(false, null);
                    }
                }
            });
        }
    }

    /**
     * Handles the email registration check made for a google sign-in that is not yet bound; it
     * keeps the email and social key so they can be bound together if the account exists.
     */
    static class RegisterCheckCallback implements HttpCallback {
        final LoginPresenter presenter;
        final String email;
        final String socialKey;
        final LoginAccountInfo info;

        RegisterCheckCallback(LoginPresenter presenter, String email, String socialKey, LoginAccountInfo info) {
            this.presenter = presenter;
            this.email = email;
            this.socialKey = socialKey;
            this.info = info;
        }

        @Override
        public void onFailure(final int statusCode, String errorBody) {
            final String errorInfo = BaseParse.parseErrorInfo(errorBody);
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showLoading(false);
                    presenter.view.showError(errorInfo);
                }
            });
        }

        @Override
        public void onNetError() {
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    presenter.view.showLoading(false);
                    presenter.view.onNetError();
                }
            });
        }

        /**
         * Left empty because the bind check's onStart already showed the spinner.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String responseBody) {
            final boolean parseIfRegister = AccountParse.parseIfRegister(responseBody);
            // The registered flag is written to the form data outside the posted block, before any
            // UI work.
            presenter.loginHelper.getFormData().setRegistered(parseIfRegister);
            presenter.postIfAttached(new Runnable() {
                @Override
                public void run() {
                    // An existing account gets the social key bound to it; a new one is handed to
                    // registration with the social key and register info stored, ending in
                    // onLoginResult(false, null).
                    if (parseIfRegister) {
                        presenter.bindSocialAccount(email, socialKey);
                    } else {
                        presenter.loginHelper.getFormData().setSocialKey(socialKey);
                        presenter.loginHelper.getFormData().setRegisterInfo(info.getRegisterInfo());
                        presenter.view.showLoading(false);
                        presenter.view.onLoginResult(false, null);
                    }
                }
            });
        }
    }

    /**
     * Binds the social key to the account registered under the given email, sending the channel
     * from EnvConfig and the stored region ISO code, with the third argument as an empty string.
     * Its success path persists the session the same way as loginWithSocial.
     */
    final void bindSocialAccount(String email, String socialKey) {
        AccountRequest.bindSocialOutside(socialKey, email, "", EnvConfig.getInstance().getChannel(), AccountPrefs.getRegionIsoCode(), new HttpCallback() {
            @Override
            public void onFailure(final int statusCode, String errorBody) {
                final String errorInfo = BaseParse.parseErrorInfo(errorBody);
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.showError(errorInfo);
                    }
                });
            }

            @Override
            public void onNetError() {
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.onNetError();
                    }
                });
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final String responseBody) {
                LoginResponse response = AccountParse.parseLoginResponse(responseBody);
                // A null parse or an invalid app user id stops here with the fixed message
                // "AppUserIdInValid", and nothing is stored.
                if (response == null || !response.isAppUserIdValid()) {
                    LoginPresenter.this.postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            LoginPresenter.this.view.showLoading(false);
                            LoginPresenter.this.view.showError("AppUserIdInValid");
                        }
                    });
                    return;
                }
                // Session state is written outside and before the posted UI block: account id, the
                // social-login flag and the token, then device tables and the user list.
                AccountPrefs.setAccountId(response.getAccount_id());
                AccountPrefs.setSocialLogin(true);
                TokenManager.getInstance().saveToken(response.getToken());
                ExistedDeviceResponse device_info = response.getDevice_info();
                // Without device info the device tables are left as they were; with it, both
                // device lists are replaced and the phone device ids refreshed.
                if (device_info != null) {
                    DBService.getInstance().clearInsertDeviceList(DeviceParse.parseExistedDeviceList(device_info));
                    DBService.getInstance().clearInsertBpmDeviceList(DeviceParse.parseExistedBpmDeviceList(device_info));
                    DeviceUtils.updatePhoneDeviceIds(device_info.getPhone());
                }
                // The user list is saved whether or not device info came back.
                AppUserHelper.saveUserList(response.getUser_info());
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        // The analytics success event is logged only inside the posted block,
                        // together with onLoginResult(true, body) carrying the raw response.
                        FirebaseUtils.getInstance().logLoginSuccess();
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.onLoginResult(true, responseBody);
                    }
                });
            }
        });
    }

    /**
     * First step of the social chain: asks whether this social type and id are bound, and hands
     * the answer to BindCheckCallback.
     */
    private void checkBinding(LoginAccountInfo info) {
        String socialType = info.getSocialType();
        AccountRequest.ifBind(socialType, info.getSocialId(), new BindCheckCallback(this, socialType, info));
    }

    /**
     * Asks whether a typed account exists, stores the answer in the form data and reports it
     * through onRegisterResult, whose second argument is always false here.
     */
    private void checkRegistration(String account) {
        AccountRequest.ifRegister(account, new HttpCallback() {
            @Override
            public void onFailure(final int statusCode, String errorBody) {
                final String errorInfo = BaseParse.parseErrorInfo(errorBody);
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.showError(errorInfo);
                    }
                });
            }

            @Override
            public void onNetError() {
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.onNetError();
                    }
                });
            }

            @Override
            public void onStart() {
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(true);
                    }
                });
            }

            @Override
            public void onSuccess(String responseBody) {
                final boolean registered = AccountParse.parseIfRegister(responseBody);
                LoginPresenter.this.loginHelper.getFormData().setRegistered(registered);
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.onRegisterResult(registered, false);
                    }
                });
            }
        });
    }

    /**
     * Called from inside a posted block of BindCheckCallback. A non-empty email is checked for an
     * existing account; a null or empty email (TextUtils.isEmpty covers both) goes straight to
     * registration with the social key stored.
     */
    final void handleEmailRegistration(LoginAccountInfo info, String socialKey) {
        String email = info.getRegisterInfo().getEmail();
        if (!TextUtils.isEmpty(email)) {
            AccountRequest.ifRegister(email, new RegisterCheckCallback(this, email, socialKey, info));
        } else {
            this.loginHelper.getFormData().setSocialKey(socialKey);
            this.loginHelper.getFormData().setRegisterInfo(info.getRegisterInfo());
            this.view.showLoading(false);
            this.view.onLoginResult(false, null);
        }
    }

    /**
     * Signs in with a social key that is already bound to an account; onStart stays empty because
     * the bind check's spinner is still showing.
     */
    final void loginWithSocial(String socialKey) {
        AccountRequest.loginSocial(socialKey, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(final int statusCode, String errorBody) {
                final String errorInfo = BaseParse.parseErrorInfo(errorBody);
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.showError(errorInfo);
                    }
                });
            }

            @Override
            public void onNetError() {
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.onNetError();
                    }
                });
            }

            @Override
            public void onSuccess(final String responseBody) {
                LoginResponse response = AccountParse.parseLoginResponse(responseBody);
                // Same validation, persistence and reporting as the success path of
                // bindSocialAccount, including setting the social-login flag.
                if (response == null || !response.isAppUserIdValid()) {
                    LoginPresenter.this.postIfAttached(new Runnable() {
                        @Override
                        public void run() {
                            LoginPresenter.this.view.showLoading(false);
                            LoginPresenter.this.view.showError("AppUserIdInValid");
                        }
                    });
                    return;
                }
                AccountPrefs.setAccountId(response.getAccount_id());
                AccountPrefs.setSocialLogin(true);
                TokenManager.getInstance().saveToken(response.getToken());
                ExistedDeviceResponse device_info = response.getDevice_info();
                if (device_info != null) {
                    DBService.getInstance().clearInsertDeviceList(DeviceParse.parseExistedDeviceList(device_info));
                    DBService.getInstance().clearInsertBpmDeviceList(DeviceParse.parseExistedBpmDeviceList(device_info));
                    DeviceUtils.updatePhoneDeviceIds(device_info.getPhone());
                }
                AppUserHelper.saveUserList(response.getUser_info());
                LoginPresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        FirebaseUtils.getInstance().logLoginSuccess();
                        LoginPresenter.this.view.showLoading(false);
                        LoginPresenter.this.view.onLoginResult(true, responseBody);
                    }
                });
            }
        });
    }

    @Override
    public void onError(final LoginErrorInfo error) {
        postIfAttached(new Runnable() {
            @Override
            public void run() {
                LoginPresenter.this.view.showError(error.getMessage());
            }
        });
    }

    /**
     * Each attach fetches the LoginRegisterHelper singleton again and calls initDefaults on it
     * before any request can use it.
     */
    public void attachView(LoginView view) {
        super.attachView(view);
        this.loginHelper = LoginRegisterHelper.getInstance();
        this.loginHelper.initDefaults();
    }

    @Override
    public void detachView() {
        // Only the typed account name is cleared on detach; the social key and register info
        // stored by the chain stay in the shared form data.
        this.loginHelper.getFormData().setAccountName("");
        super.detachView();
    }

    public String getAccountName() {
        // Returns the helper's country display name, not the typed account name.
        return this.loginHelper.getCountryDisplayName();
    }

    public boolean isPhoneAccount() {
        return this.loginHelper.isPhoneAccount();
    }

    @Override
    public void onSuccess(final LoginAccountInfo info) {
        postIfAttached(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    LoginPresenter.this.checkBinding(info);
                }
            }
        });
    }

    /**
     * Syncs the region code back first, then unregisters this presenter from LoginEventBus and
     * clears the bus.
     */
    public void release() {
        this.loginHelper.syncRegionCode();
        LoginEventBus.getInstance().unregister(this);
        LoginEventBus.getInstance().clear();
    }

    public void submitAccount(String account) {
        // The account is stored before validation because validateCurrentField takes only a field
        // type and checks the stored value; -1 means valid, and any other value is an error code
        // passed to showProgress with no request sent.
        this.loginHelper.getFormData().setAccountName(account);
        int accountError = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.ACCOUNT_NAME);
        if (accountError != -1) {
            this.view.showProgress(accountError);
            return;
        }
        this.awaitingLogin = true;
        // The server environment is switched before the registration check, with one fixed code
        // for phone accounts and another for the rest.
        EnvConfig.getInstance().switchToTestServer(isPhoneAccount() ? "1000" : "1001");
        checkRegistration(account);
    }

    public void resetLoginHelper() {
        // Performs the same region sync that release starts with, without touching the event bus.
        this.loginHelper.syncRegionCode();
    }

    /**
     * Asian regions use phone numbers as account names and all others use email; the region is
     * then saved to AccountPrefs and the server environment switched with the region's own code.
     */
    public void onRegionSelected(RegionModel model) {
        LoginRegisterHelper.AccountNameTypes types;
        if (model.isAsia()) {
            types = LoginRegisterHelper.AccountNameTypes.PHONE;
        } else {
            types = LoginRegisterHelper.AccountNameTypes.EMAIL;
        }
        this.loginHelper.setAccountNameType(types);
        AccountPrefs.setRegion(model);
        EnvConfig.getInstance().switchToTestServer(model.getRegionCode());
    }
}
