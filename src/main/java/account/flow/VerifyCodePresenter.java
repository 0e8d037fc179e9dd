/*
 * Handles the verification-code step using the account name and region code held in the shared
 * LoginRegisterHelper form data. requestVerifyCode asks the server to send a code and shows the
 * returned message; submitVerifyCode validates the typed code locally, then asks the server
 * whether it matches and reports a boolean through onVerifyResult. Each request shows loading on
 * start and clears it on success, failure or network error. attachView assigns the helper, so it
 * must come before any other call.
 */
package account.flow;

import app.http.HttpCallback;
import cn.pritenix.base.BasePresenter;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.uinew.account.helper.LoginRegisterHelper;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> {
    private LoginRegisterHelper loginHelper;

    @Override
    public void detachView() {
        // Only the typed code is cleared on detach; the code stored by saveVerifyCode stays in the
        // form data.
        this.loginHelper.getFormData().setVerifyCode("");
        super.detachView();
    }

    public void attachView(VerifyCodeView view) {
        super.attachView(view);
        this.loginHelper = LoginRegisterHelper.getInstance();
    }

    public void submitVerifyCode(String verifyCode) {
        // The code is stored first because validation reads it from the form data; -1 means valid
        // and any other value goes to showProgress without a request.
        this.loginHelper.getFormData().setVerifyCode(verifyCode);
        int verifyCodeError = this.loginHelper.validateCurrentField(LoginRegisterHelper.AccountFieldTypes.VERIFY_CODE);
        if (verifyCodeError != -1) {
            this.view.showProgress(verifyCodeError);
            return;
        }
        // Account name and region code come from the form data, not from arguments, so they are
        // whatever earlier steps left there.
        AccountRequest.isVerifyCodeRight(this.loginHelper.getFormData().getAccountName(), verifyCode, this.loginHelper.getFormData().getRegionCode(), new HttpCallback() {
            @Override
            public void onStart() {
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(true);
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, String errorBody) {
                final String errorInfo = BaseParse.parseErrorInfo(errorBody);
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(false);
                        VerifyCodePresenter.this.view.showError(errorInfo);
                    }
                });
            }

            @Override
            public void onNetError() {
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(false);
                        VerifyCodePresenter.this.view.onNetError();
                    }
                });
            }

            @Override
            public void onSuccess(String responseBody) {
                // A wrong code arrives as false through onVerifyResult; showError is reached only
                // when the request itself fails.
                final boolean correct = AccountParse.parseIsVerifyCodeRightResponse(responseBody);
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(false);
                        VerifyCodePresenter.this.view.onVerifyResult(correct);
                    }
                });
            }
        });
    }

    /**
     * Has no local validation; it sends the stored account name and region code, and the success
     * text parsed from the response goes to showCodeSent.
     */
    public void requestVerifyCode() {
        AccountRequest.getVerifyCode(this.loginHelper.getFormData().getAccountName(), this.loginHelper.getFormData().getRegionCode(), new HttpCallback() {
            @Override
            public void onStart() {
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(true);
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, String errorBody) {
                final String errorInfo = BaseParse.parseErrorInfo(errorBody);
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(false);
                        VerifyCodePresenter.this.view.showError(errorInfo);
                    }
                });
            }

            @Override
            public void onNetError() {
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(false);
                        VerifyCodePresenter.this.view.onNetError();
                    }
                });
            }

            @Override
            public void onSuccess(String responseBody) {
                final String successInfo = BaseParse.parseSuccessInfo(responseBody);
                VerifyCodePresenter.this.postIfAttached(new Runnable() {
                    @Override
                    public void run() {
                        VerifyCodePresenter.this.view.showLoading(false);
                        VerifyCodePresenter.this.view.showCodeSent(successInfo);
                    }
                });
            }
        });
    }

    /**
     * Writes a separate saved-code field, distinct from the code that submitVerifyCode validates
     * and detachView clears.
     */
    public void saveVerifyCode(String verifyCode) {
        this.loginHelper.getFormData().setSavedVerifyCode(verifyCode);
    }
}
