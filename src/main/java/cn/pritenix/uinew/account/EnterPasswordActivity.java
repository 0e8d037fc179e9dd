/*
 * Takes the password for the account entered on the previous screen and passes it to
 * PasswordLoginPresenter. If the presenter reports a saved account, the screen shows one password
 * field and a forgot-password link. Otherwise it shows a confirmation field instead of the link.
 * The presenter answers with onFormValid, which opens profile setup, or onLoginSuccess, which
 * opens home. The presenter is created in onCreate and detached in onDestroy.
 */
package cn.pritenix.uinew.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import account.flow.PasswordLoginPresenter;
import account.flow.PasswordLoginView;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.HomeActivity;

import com.sydalio.android.SydalioHelper;

public class EnterPasswordActivity extends BaseDialogPlusActivity implements PasswordLoginView {

    @BindView(R.id.et_password)
    FontsEditText etPassword;
    @BindView(R.id.et_password_again)
    FontsEditText etPasswordAgain;
    @BindView(R.id.btn_forget_pwd)
    FontsTextView btnForgetPwd;

    /**
     * Created in onCreate. The click handlers and updatePasswordFields dereference it, so they
     * must not run before onCreate.
     */
    private PasswordLoginPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_enter_password;
    }


    /**
     * Handles the back, submit and forgot-password clicks. Any other id falls through with no
     * action.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.btn_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case cn.pritenix.life.R.id.btn_right:
                submitPassword();
                break;
            case R.id.btn_forget_pwd:
                openForgotPassword();
                break;
        }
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


    public static void startActivity(Context context) {
        Intent starter = new Intent(context, EnterPasswordActivity.class);
        context.startActivity(starter);
    }


    private void openForgotPassword() {
        ForgotPasswordActivity.startActivity(this);
    }

    private void submitPassword() {
        // Both fields are trimmed and always sent, even when the confirmation field is hidden.
        // Comparing and validating them is left to the presenter.
        String password = etPassword.getText().toString().trim();
        String password_again = etPasswordAgain.getText().toString().trim();
        presenter.submitLogin(password, password_again);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Must follow initPresenter because updatePasswordFields calls hasSavedAccount.
        updatePasswordFields();
    }


    private void initPresenter() {
        presenter = new PasswordLoginPresenter();
        presenter.attachView(this);
    }

    private void updatePasswordFields() {
        // For example, when an account is saved, the confirmation field is hidden and the
        // forgot-password link is shown. With no saved account the visibilities are reversed.
        if (presenter.hasSavedAccount()) {
            etPasswordAgain.setVisibility(View.GONE);
            btnForgetPwd.setVisibility(View.VISIBLE);
        } else {
            etPasswordAgain.setVisibility(View.VISIBLE);
            btnForgetPwd.setVisibility(View.GONE);
        }
        etPassword.requestFocus();
    }

    @Override
    public void showLoading(boolean show) {
        setWaitDialog(show);
    }


    @Override
    public void showError(String msg) {
        showAlertMsgDialog(msg);
    }

    //resource dialog
    @Override
    public void showProgress(int res) {
        showAlertMsgDialog(res);
    }

    @Override
    public void onFormValid() {
        // Reached when the presenter accepts the form without completing a login.
        SetupProfileActivity.startActivity(this);
    }

    @Override
    public void onLoginSuccess(String userId) {
        // Opens home and posts Finish and then FinishGuide on the default EventBus for any
        // subscribers. The userId argument is not read here.
        HomeActivity.startActivity(this);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Finish));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.FinishGuide));
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before the superclass teardown, which ends the attachment made
        // in initPresenter.
        presenter.detachView();
        super.onDestroy();
    }

    //网络异常
    @Override
    public void onNetError() {
        showAlertMsgDialog(R.string.error_network_mistake);
    }


}
