/*
 * Registers an account by email: submitEmailRegistration copies the entered fields into an
 * EmailSignUpForm, validates it locally and, when valid, sends the email, password and build
 * channel to the server. A successful response stores the email, account id and token in
 * preferences before the view is told, so later requests find the new account. attachView must be
 * called first, because it creates the form that submitEmailRegistration fills.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;

import app.util.EnvConfig;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

import app.signup.EmailSignUpForm;

import app.http.HttpCallback;

import app.util.TokenManager;

public class EmailRegisterPresenter extends BaseAccountPresenter {

    /**
     * Recreated on every attachView, so inputs from an earlier attachment are discarded.
     */
    private EmailSignUpForm emailModel;

    @Override
    public void attachView(BaseView2 view) {
        super.attachView(view);
        emailModel = new EmailSignUpForm();
    }


    private void registerByEmail(final Context context, final EmailSignUpForm form) {
        final String channel = EnvConfig.getInstance().getChannel();
        AccountRequest.registerByEmail(form.getEmail(), form.getPassword(), channel, "", new HttpCallback() {
            @Override
            public void onStart() {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(final String result) {
                UserInfoPrefs.saveEmail(form.getEmail());
                // The account id and token are stored even when the id parses as empty; only the
                // view's reaction depends on it.
                final String accountId = AccountParse.parseAppUserIdResponse(result);

                AccountPrefs.setAccountId(accountId);

                TokenManager.getInstance().saveToken(TokenManager.parseToken(result));

                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            // On success the loading indicator is left for onRegistered to handle;
                            // only the empty-id branch hides it here.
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
                // The error text is parsed on the callback thread, so the posted runnable only has
                // to touch the view.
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
                            // Network failures go to the view's own onNetError instead of
                            // showError, so no message text is passed.
                            view.onNetError();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void submitEmailRegistration(Context context, String email,
                                        String confirmEmail, String password, String confirmPassword) {
        emailModel.setEmail(email);
        emailModel.setConfirmEmail(confirmEmail);
        emailModel.setPassword(password);
        emailModel.setConfirmPassword(confirmPassword);
        // -1 means the form passed validation
        int errorRes = emailModel.validate();
        if (errorRes != -1) {
            // The resource id of the failed check is passed to showProgress, and no request is
            // sent.
            view.showProgress(errorRes);
        } else {
            registerByEmail(context, emailModel);
        }
    }
}
