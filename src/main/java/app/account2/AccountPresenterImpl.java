/*
 * Drives the phone verification-code screen. Each public call copies its input into a
 * ValidateModel, checks it locally, and only then fires an AccountRequest. The request's callback
 * reports loading, success, errors or network failure to the attached AccountView. Results are
 * posted to the main thread and dropped once detachView has cleared the view. attachView must run
 * before sendVerifyCode or verifyCode, because it is what creates the model.
 */
package app.account2;

import app.account.reset.PhoneResetPresenter;
import app.http.HttpCallback;
import app.util.HandlerUtils;

import cn.pritenix.base.BaseView2;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.uices.account.validate.model.ValidateModel;

public class AccountPresenterImpl extends PhoneResetPresenter implements AccountPresenter {

    /**
     * Set by attachView and cleared by detachView; the posted runnables check it for null before
     * touching the view.
     */
    private AccountView accountView;

    /**
     * Holds the phone, code and code type for both requests; a new instance replaces it on every
     * attachView, so earlier input does not carry over.
     */
    private ValidateModel validateModel;
    /**
     * Reports the send-code request; the success or error text is parsed on the callback's own
     * thread, and only the view updates are posted to the main thread.
     */
    private HttpCallback sendCodeCallback = new HttpCallback() {
        @Override
        public void onFailure(int code, String error) {
            final String msg = BaseParse.parseErrorInfo(error);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountView.showLoading(false);
                    accountView.showSendError(msg);
                }
            });
        }

        @Override
        public void onNetError() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountView.showLoading(false);
                    accountView.onNetError();
                }
            });
        }

        @Override
        public void onStart() {
            // Unlike the other callback methods, this one is not routed through runOnMainThread
            // and has no null check on the view.
            accountView.showLoading(true);
        }

        @Override
        public void onSuccess(final String body) {
            final String msg = BaseParse.parseSuccessInfo(body);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountView.showLoading(false);
                    accountView.onCodeSent(msg);
                }
            });
        }
    };
    private HttpCallback verifyCodeCallback = new HttpCallback() {
        @Override
        public void onFailure(int code, String error) {
            final String msg = BaseParse.parseErrorInfo(error);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountView.showLoading(false);
                    accountView.showVerifyError(msg);
                }
            });
        }

        @Override
        public void onNetError() {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountView.showLoading(false);
                    accountView.onNetError();
                }
            });
        }

        @Override
        public void onStart() {
            accountView.showLoading(true);
        }

        @Override
        public void onSuccess(final String body) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    accountView.showLoading(false);
                    // Parsing happens inside the posted runnable, so it is skipped entirely when
                    // the view has been detached.
                    boolean pass = AccountParse.parseIsVerifyCodeRightResponse(body);
                    accountView.onVerifyResult(pass);
                }
            });
        }
    };

    private void requestVerifyCode(ValidateModel validateModel) {
        AccountRequest.getVerifyCode(validateModel.getPhone(), validateModel.getVerifyCodeType(), sendCodeCallback);
    }

    private void requestVerifyCodeCheck(ValidateModel validateModel) {
        AccountRequest.isVerifyCodeRight(validateModel.getPhone(), validateModel.getVerifyCode(), validateModel.getVerifyCodeType(), verifyCodeCallback);
    }

    /**
     * checkPhoneValid returns -1 when the phone passes; any other value is a warning code handed
     * to showProgress, and no request is sent.
     */
    private void validatePhoneThenSendCode(ValidateModel validateModel) {
        int warn = validateModel.checkPhoneValid();
        if (-1 != warn) {
            accountView.showProgress(warn);
            return;
        }
        requestVerifyCode(validateModel);
    }

    /**
     * Same contract as the phone check, but checkValid covers the whole model, including the code
     * just stored.
     */
    private void validateThenVerify(ValidateModel validateModel) {
        int warn = validateModel.checkValid();
        if (-1 != warn) {
            accountView.showProgress(warn);
            return;
        }
        requestVerifyCodeCheck(validateModel);
    }

    /**
     * The view null check happens when the runnable runs on the main handler, not when it is
     * posted, so work queued before detachView is silently skipped.
     */
    private void runOnMainThread(final Runnable runnable) {
        HandlerUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (accountView != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The parent detaches first; nulling the field afterwards turns any still-pending posted
        // callbacks into no-ops.
        super.detachView();
        this.accountView = null;
    }

    @Override
    public void sendVerifyCode(String phone) {
        // Only the phone is updated; a code stored by an earlier verifyCode call stays in the
        // model.
        this.validateModel.setPhone(phone);
        validatePhoneThenSendCode(this.validateModel);
    }

    @Override
    public void verifyCode(String phone, String code) {
        this.validateModel.setPhone(phone);
        this.validateModel.setVerifyCode(code);
        validateThenVerify(this.validateModel);
    }

    @Override
    public void attachView(BaseView2 view) {
        super.attachView(view);
        // The cast is unchecked, so a view that does not implement AccountView throws
        // ClassCastException here.
        this.accountView = (AccountView) view;
        this.validateModel = new ValidateModel();
    }
}
