/*
 * Resets a password from four inputs. requestPhoneReset fills the ChangePasswordForm that
 * attachView created, and submit validates it. A valid form is sent through
 * AccountRequest.resetPassword with one shared callback. Results are posted to the main handler
 * and dropped once detachView has cleared the view. attachView must come first because it creates
 * the form.
 */
package app.account.reset;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.BaseParse;

import account.ChangePasswordForm;
import app.http.HttpCallback;
import app.util.HandlerUtils;

public class PhoneResetPresenter implements ResetPasswordPresenter {

    private ResetPasswordView view;

    private ChangePasswordForm params;

    /**
     * One callback instance serves every request; it reads the view field when each result
     * arrives, so it follows later attach and detach calls.
     */
    private HttpCallback callback = new HttpCallback() {

        @Override
        public void onFailure(int errorCode, final String response) {
            final String error = BaseParse.parseErrorInfo(response);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view == null) return;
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
                    if (view == null) return;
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
            // Every reply that reaches onSuccess goes to the view unchanged; no parsing step
            // decides success here.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (view == null) return;
                    view.showLoading(false);
                    view.onResetSucceeded(response);
                }
            });
        }
    };

    private void sendPasswordReset(ChangePasswordForm params) {
        // Sends the old password, the email and the confirmation value taken from the form.
        AccountRequest.resetPassword(params.getOldPassword(), params.getEmail(), params.getConfirmPassword(), callback);
    }

    private void runOnMainThread(Runnable r) {
        HandlerUtils.getMainHandler().post(r);
    }

    private void submit(ChangePasswordForm params) {
        // -1 means valid; any other value is handed to showProgress and the submit stops there.
        int next = params.validate();
        if (next != -1) {
            view.showProgress(next);
            return;
        }
        sendPasswordReset(params);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void requestPhoneReset(String oldPassword, String email, String newPassword, String confirmPassword) {
        // All four inputs overwrite the form fields before validation runs.
        params.setOldPassword(oldPassword);
        params.setEmail(email);
        params.setNewPassword(newPassword);
        params.setConfirmPassword(confirmPassword);
        submit(params);
    }

    @Override
    public void requestEmailReset(String email, String password, String confirmPassword) {
    }


    @Override
    public void attachView(BaseView2 view) {
        this.view = (ResetPasswordView) view;
        params = new ChangePasswordForm();
    }
}
