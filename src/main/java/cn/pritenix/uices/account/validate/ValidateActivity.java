/*
 * Runs the password reset screen, where the user requests a verification code for a phone number,
 * enters it with a new password, and confirms. Clicks go through onViewClicked to the presenter,
 * and the presenter answers through the AccountView callbacks here: onCodeSent starts the button
 * countdown, onVerifyResult sends the reset request when the code passed, and onResetSucceeded
 * shows a dialog that leads to the login screen. onCreate binds views before anything touches
 * them, attaches the presenter, and onDestroy detaches it. The alreadyLogined flag from the launch
 * intent decides whether success also logs the user out.
 */
package cn.pritenix.uices.account.validate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uices.account.login.LoginActivity;
import cn.pritenix.view.CountDownTextView;

import app.prefs2.UserInfoPrefs;

import app.account2.AccountPresenter;
import app.account2.AccountView;
import app.account2.AccountPresenterImpl;

public class ValidateActivity extends BaseDialogPlusActivity implements AccountView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.btn_check_code)
    CountDownTextView btnCheckCode;
    @BindView(R.id.newPwdET)
    EditText newPwdET;
    @BindView(R.id.rightTV)
    FontsTextView mBtnNavRight;
    private AccountPresenter presenter;
    /**
     * Copied from the launch extra in handleIntent; it stays false when the activity is started
     * without the extra, as startActivity does.
     */
    private boolean alreadyLogined = false;


    private void requestCheckCode() {
        // 1.wait for the countdown to finish
        if (!btnCheckCode.isFinished()) {
            return;
        }
        // 2.request code
        presenter.sendVerifyCode(etPhone.getText().toString().trim());
    }


    private void submitValidation() {
        //向服务器端验证验证码
        presenter.verifyCode(etPhone.getText().toString().trim(), etCheckCode.getText().toString().trim());
    }


    private void initPresenter() {
        presenter = new AccountPresenterImpl();
        presenter.attachView(this);
    }


    private void hideNavRight() {
        mBtnNavRight.setVisibility(View.INVISIBLE);
    }

    public static void startWithLoginState(Context context, boolean alreadyLogined) {
        // The same extra key is read back in handleIntent.
        context.startActivity(new Intent(context, ValidateActivity.class).putExtra("KEY_IS_ALREADY_LOGINED", alreadyLogined));
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("KEY_IS_ALREADY_LOGINED", false)) {
                // The phone field is prefilled only when the extra is true and stored user info
                // exists; it is locked and dimmed only for a non-empty number, so an empty stored
                // number leaves the field editable.
                if (UserInfoPrefs.getUserInfo() != null) {
                    String phone_number = UserInfoPrefs.getUserInfo().getPhone_number();
                    etPhone.setText(phone_number);
                    if (!TextUtils.isEmpty(phone_number)) {
                        etPhone.setEnabled(false);
                        etPhone.setTextColor(Color.parseColor("#868993"));
                    }
                }
            }
            // Set outside the nested check, so alreadyLogined is true even when no stored user
            // info was found.
            alreadyLogined = intent.getBooleanExtra("KEY_IS_ALREADY_LOGINED", false);
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ValidateActivity.class));
    }

    @Override
    public void showVerifyError(String message) {
        showMsgDialog(message);
    }

    @Override
    public void onResetSucceeded(String message) {
        showMsgDialog(com.sydalio.android.SydalioHelper.getString(this, R.string.modify_pwd_success), false, new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                //若之前已登陆，则需在此退出登录
                if (alreadyLogined) {
                    UserDataCleaner.getInstance().logout();
                }
                // A re-login tip is passed only after a logout; a user who was not logged in gets
                // an empty message.
                String tip = alreadyLogined ? com.sydalio.android.SydalioHelper.getString(ValidateActivity.this, R.string.tip_change_pwd_relogin) : "";
                LoginActivity.startWithMessage(ValidateActivity.this, tip);
                // finish runs after starting LoginActivity, so this screen leaves the back stack.
                finish();
            }
        });
    }

    @Override
    public void onVerifyResult(boolean passAllChecked) {
        // A failed check shows an error and stops; a passed check goes straight on to the reset
        // request.
        if (!passAllChecked) {
            showMsgDialog(com.sydalio.android.SydalioHelper.getString(this, R.string.req_verification_code_error));
            return;
        }

        //密码修改
        presenter.requestPhoneReset(etPhone.getText().toString().trim(),
                etCheckCode.getText().toString().trim(),
                newPwdET.getText().toString().trim(), newPwdET.getText().toString().trim());

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    public void showError(String message) {
        showMsgDialog(message);
    }

    @Override
    public void showLoading(boolean load) {
        if (load) {
            showWaitDialog(R.string.txt_loading);
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_validate_new;
    }

    @Override
    public void showProgress(int resId) {
        showMsgDialog(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before hideNavRight and handleIntent, which both use bound fields.
        ButterKnife.bind(this);
        hideNavRight();
        initPresenter();
        handleIntent();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenter.
        presenter.detachView();
    }

    @Override
    public void onNetError() {
        showMsgDialog(R.string.error_network_mistake);
    }

    @OnClick({R.id.backTV, R.id.btn_check_code, R.id.ll_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTV:
                finish();
                break;
            case R.id.btn_check_code:
                //修改密码的逻辑 请求验证码
                requestCheckCode();
                break;
            case R.id.ll_confirm:
                //修改密码的逻辑 向服务器端验证验证码
                submitValidation();
                break;
        }
    }

    @Override
    public void onCodeSent(String message) {
        // The countdown starts only once the presenter reports the code as sent, which makes
        // requestCheckCode ignore clicks until it finishes.
        btnCheckCode.start3();
        showMsgDialog(message);
    }

    @Override
    public void showSendError(String message) {
        showMsgDialog(message);
    }

}
