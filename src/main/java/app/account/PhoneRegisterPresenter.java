/*
 * Registers an account by phone in two steps: requestVerifyCode validates the number and asks the
 * server to send a code, then submitPhoneRegistration validates the full form with that code and
 * the passwords and sends the registration with the build channel. Both steps share one
 * PhoneSignUpForm created by attachView, so attachView must run before either call. On success the
 * phone number, account id and token are stored in preferences before the view is told; server
 * responses reach the view through the main thread and are dropped if the view has been detached.
 */
package app.account;

import android.text.TextUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;

import app.util.EnvConfig;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

import app.signup.PhoneSignUpForm;

import app.http.HttpCallback;

import app.util.TokenManager;

public class PhoneRegisterPresenter extends BaseAccountPresenter {

    /**
     * Shared by both steps; the number entered for the code request stays in it until
     * submitPhoneRegistration overwrites it.
     */
    private PhoneSignUpForm phoneModel;

    @Override
    public void attachView(BaseView2 view) {
        super.attachView(view);
        phoneModel = new PhoneSignUpForm();
    }

    @Override
    public void requestVerifyCode(String phoneNum) {
        phoneModel.setPhone(phoneNum);
        // -1 means the phone number passed validation
        int errorRes = phoneModel.validatePhone();
        if (errorRes != -1) {
            // On a failed check the error resource id goes to showProgress and no code is
            // requested.
            view.showProgress(errorRes);
        } else {
            // Only the phone number and the form's mode are sent; the code, password and
            // confirmation are not needed for this request.
            AccountRequest.getVerifyCode(phoneModel.getPhone(), phoneModel.getMode(), new HttpCallback() {
                @Override
                public void onStart() {
                    // onStart uses the view without a null check, unlike the success and failure
                    // paths.
                    view.showLoading(true);
                }

                @Override
                public void onSuccess(String result) {
                    // The server's success message is parsed here and handed to onVerifyCodeSent
                    // for display.
                    final String successInfo = BaseParse.parseSuccessInfo(result);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showLoading(false);
                                view.onVerifyCodeSent(successInfo);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    final String errorInfo = BaseParse.parseErrorInfo(strMsg);
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showLoading(false);

                                // Code request failures are reported through onVerifyCodeError,
                                // not showError.
                                view.onVerifyCodeError(errorInfo);
                            }

                        }
                    });
                }

                @Override
                public void onNetError() {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.showLoading(false);
                                view.onNetError();
                            }

                        }
                    });
                }
            });
        }
    }

    @Override
    public void submitPhoneRegistration(String phoneStr, String verifyCode, String password, String confirmPassword) {
        phoneModel.setPhone(phoneStr);
        phoneModel.setCheckCode(verifyCode);
        phoneModel.setPassword(password);
        phoneModel.setConfirmPassword(confirmPassword);
        // Unlike requestVerifyCode, this runs the whole-form validate, which returns -1 only when
        // all fields pass.
        int errorRes = phoneModel.validate();
        if (errorRes != -1) {
            view.showProgress(errorRes);
        } else {
            // The shared form is passed, so the callbacks read the phone number from that same
            // instance when the response arrives.
            registerByPhone(phoneModel);
        }
    }

    private void registerByPhone(final PhoneSignUpForm form) {
        final String channel = EnvConfig.getInstance().getChannel();
        AccountRequest.registerByPhone(form.getPhone(), form.getCheckCode(), form.getPassword(), channel, "", new HttpCallback() {
            @Override
            public void onStart() {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(final String result) {
                // Phone number, account id and token are written before the main-thread post, so
                // they persist even if the view has detached.
                UserInfoPrefs.savePhoneNumber(form.getPhone());
                final String accountId = AccountParse.parseAppUserIdResponse(result);

                AccountPrefs.setAccountId(accountId);
                TokenManager.getInstance().saveToken(TokenManager.parseToken(result));

                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (view != null) {
                            // An empty parsed account id is reported as a registration error
                            // although the request succeeded; the stored id is then empty too.
                            if (!TextUtils.isEmpty(accountId)) {
                                view.onRegistered(result);
                            } else {
                                view.showLoading(false);
                                view.showError("Register accountId error");
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                final String errorInfo = BaseParse.parseErrorInfo(strMsg);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showLoading(false);
                            view.showError(errorInfo);
                        }

                    }
                });
            }

            @Override
            public void onNetError() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showLoading(false);
                            // Network failures go to the view's onNetError with no message.
                            view.onNetError();
                        }

                    }
                });
            }
        });
    }
}
