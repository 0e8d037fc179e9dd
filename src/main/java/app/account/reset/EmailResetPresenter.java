/*
 * Drives an email-based password reset. requestEmailReset copies the three inputs into the form
 * that attachView created, and submit lets the form validate itself. Only a valid form triggers
 * the verify-email request. Its callback parses the reply and then posts view updates to the main
 * handler, where each update first checks that detachView has not cleared the view. attachView
 * must run before any request, because it builds the form the request writes into.
 */
package app.account.reset;

import android.text.TextUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;

import account.RegisterForm;
import app.http.HttpCallback;
import app.util.EnvConfig;
import app.util.HandlerUtils;

public class EmailResetPresenter implements ResetPasswordPresenter {

    /**
     * Rebuilt on every attachView, so values typed for an earlier view do not carry over.
     */
    private RegisterForm params;
    private ResetPasswordView view;

    /**
     * Sends the purpose string, the email, the password, two empty strings and the configured
     * channel; the callback turns the reply into loading, error or success calls on the view.
     */
    private void sendVerifyEmail(final RegisterForm params) {
        AccountRequest.reqAcquireVerifyEmail("reset_password", params.getEmail(),
                params.getPassword(), "", "", EnvConfig.getInstance().getChannel(), new HttpCallback() {
                    @Override
                    public void onFailure(int errorCode, final String response) {
                        // Parsed before posting, so only the extracted message crosses to the main
                        // thread.
                        final String error = BaseParse.parseErrorInfo(response);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == view) {
                                    return;
                                }
                                view.showLoading(false);
                                view.showError(error);
                            }
                        });
                    }

                    @Override
                    public void onNetError() {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == view) {
                                    return;
                                }
                                view.showLoading(false);
                                view.onNetError();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        view.showLoading(true);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        // A reply counts as success only if an email id can be parsed from it;
                        // otherwise the view gets a fixed error text, even though the request
                        // itself completed.
                        final String emailId = AccountParse.parseEmailIdResponse(response);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == view) {
                                    return;
                                }
                                view.showLoading(false);
                                if (!TextUtils.isEmpty(emailId)) {
                                    // The view receives the raw reply, not the parsed id.
                                    view.onResetSucceeded(response);
                                    return;
                                }
                                view.showError("SetPassword EmailId Error");

                            }
                        });
                    }
                });
    }

    private void runOnMainThread(Runnable r) {
        HandlerUtils.getMainHandler().post(r);
    }

    private void submit(RegisterForm params) {
        // validate returns -1 when every field passes; any other value goes to showProgress as is,
        // and no request is sent.
        int next = params.validate();
        if (next != -1) {
            view.showProgress(next);
            return;
        }
        sendVerifyEmail(params);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestPhoneReset(String oldPassword, String email, String newPassword, String confirmPassword) {}

    @Override
    public void requestEmailReset(String email, String password, String confirmPassword) {
        // Writes into the shared form, so after a failed validation these values stay in place for
        // the next attempt.
        params.setEmail(email);
        params.setPassword(password);
        params.setConfirmPassword(confirmPassword);
        submit(params);
    }

    @Override
    public void attachView(BaseView2 view) {
        this.view = (ResetPasswordView) view;
        params = new RegisterForm();
    }
}
