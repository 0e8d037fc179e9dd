/*
 * Lets a user set a new password. On creation it builds a reset presenter and a verification-code
 * presenter, and both report back to this activity through the view interfaces it implements. The
 * account field is filled from the reset presenter, and the code button is shown only for phone
 * accounts. A tap on the code button asks the code presenter to send a code. A tap on the right
 * button trims the two password fields and the code and hands them to the reset presenter, whose
 * callbacks show alerts, a wait dialog or, on success, a dialog that leads to the guide screen.
 */
package cn.pritenix.uinew.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.welcome.GuideActivity;

import com.sydalio.android.SydalioHelper;

import account.flow.ResetPasswordPresenter;
import account.flow.ResetPasswordView;
import account.flow.VerifyCodePresenter;
import account.flow.VerifyCodeView;

public class ForgotPasswordActivity extends BaseDialogPlusActivity implements ResetPasswordView, VerifyCodeView {
    @BindView(R.id.et_account)
    FontsEditText etAccount;
    @BindView(R.id.et_password)
    FontsEditText etPassword;
    @BindView(R.id.et_password_again)
    FontsEditText etPasswordAgain;
    @BindView(R.id.et_v_code)
    FontsEditText etVCode;
    @BindView(R.id.btn_v_code)
    CustomFontTextView btnVCode;

    /**
     * Both presenters are created in onCreate before the initial state is read from them, and
     * detached in onDestroy.
     */
    private ResetPasswordPresenter resetPresenter;
    private VerifyCodePresenter vCodePresenter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters must exist before bindInitialState, which asks resetPresenter for the
        // account name and the account type.
        initPresenters();
        bindInitialState();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        // Detaching both presenters here pairs the bindView and attachView calls made in
        // initPresenters.
        resetPresenter.detachView();
        vCodePresenter.detachView();
        super.onDestroy();
    }

    private void submitPasswordReset() {
        // Values are trimmed, so spaces typed at either end of a password are not sent. The
        // account field is only filled in bindInitialState and is never read back.
        String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        String vCode = etVCode.getText().toString().trim();
        resetPresenter.submitResetPassword(password, passwordAgain, vCode);
    }

    private void requestVCode() {
        vCodePresenter.requestVerifyCode();
    }

    private void initPresenters() {
        resetPresenter = new ResetPasswordPresenter();
        resetPresenter.bindView(this);


        vCodePresenter = new VerifyCodePresenter();
        vCodePresenter.attachView(this);
        // The code presenter receives the fixed key "reset_password" right after attaching, before
        // any code request can be made.
        vCodePresenter.saveVerifyCode("reset_password");
    }

    private void bindInitialState() {
        etAccount.setText(resetPresenter.getAccountName());
        // Only phone accounts get the code button. For other accounts it is set to GONE, so the
        // code step cannot be started from this screen.
        if (resetPresenter.isPhoneAccount()) {
            btnVCode.setVisibility(View.VISIBLE);
        } else {
            btnVCode.setVisibility(View.GONE);
        }
        // Focus goes straight to the new password because the account is already filled in.
        etPassword.requestFocus();
    }

    @Override
    public void showResetSuccess(String hint, boolean userAccount) {
        // The message depends only on userAccount. Confirming opens the guide screen and finishes
        // this one, so Back does not return here.
        showAlertMsgDialog(
                userAccount ? SydalioHelper.getString(mContext, R.string.modify_pwd_success) :
                        SydalioHelper.getString(mContext, R.string.ces_reset_pwd)
                , false, new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        GuideActivity.startActivity(ForgotPasswordActivity.this);
                        finish();
                    }
                });
    }

    @Override
    public void showLoading(boolean showLoading) {
        setWaitDialog(showLoading);
    }

    @Override
    public void showError(String error) {
        showAlertMsgDialog(error);
    }

    @Override
    public void showResetError(String errorTip) {
        showAlertMsgDialog(errorTip);
    }

    @Override
    public void showProgress(int stringId) {
        showAlertMsgDialog(stringId);
    }

    @Override
    public void onNetError() {
        showAlertMsgDialog(R.string.error_network_mistake);
    }

    @Override
    public void showCodeSent(String message) {
        // Disabling the button blocks a second request, and nothing in this class enables it
        // again. The code field is revealed only at this point.
        btnVCode.setEnabled(false);
        etVCode.setVisibility(View.VISIBLE);
        showAlertMsgDialog(R.string.otp_success_message);
    }

    @Override
    public void onVerifyResult(boolean success) {
        // The verification result needs no handling on this screen
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ForgotPasswordActivity.class));
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.btn_v_code})
    public void onViewClicked(View view) {
        // The left header button closes the screen, the code button requests a code and the right
        // button submits. Any other id is ignored.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.id.btn_v_code:
                requestVCode();
                break;
            case cn.pritenix.life.R.id.btn_right:
                submitPasswordReset();
                break;
            default:
                break;
        }
    }
}
