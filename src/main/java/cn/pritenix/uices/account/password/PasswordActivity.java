/*
 * Runs the password reset screen for a phone-verified account or an email account. It serves
 * logged-out users resetting a password and logged-in users changing one. onCreate reads the
 * launch extras, then lays out the fields and picks a presenter; both steps go through
 * getAccountType, so phone and email take the same branch everywhere. Tapping reset hands the
 * typed values to the presenter, which answers through the ResetPasswordView callbacks. On success
 * a dialog is shown, then the login screen opens, after a logged-in user has first been logged
 * out.
 */
package cn.pritenix.uices.account.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.sydalio.android.SydalioHelper;
import com.google.android.material.textfield.TextInputLayout;

import app.account.reset.EmailResetPresenter;
import app.account.reset.PhoneResetPresenter;
import app.account.reset.ResetPasswordPresenter;
import app.account.reset.ResetPasswordView;
import app.http.LanguageConfig;
import app.prefs2.UserInfoPrefs;

public class PasswordActivity extends BaseDialogPlusActivity implements ResetPasswordView {
    @BindView(R.id.ll_email)
    TextInputLayout llEmail;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.userPwdTIL)
    TextInputLayout userPwdTIL;
    @BindView(R.id.userRePwdTIL)
    TextInputLayout userRePwdTIL;
    @BindView(R.id.rightTV)
    FontsTextView rightTV;
    /**
     * Set only by handleIntent from the launch extras, together with phone and code; it stays
     * false when the screen starts without extras.
     */
    private boolean alreadyLoggedIn = false;
    private String phone;
    private String code;
    /**
     * Built once in initPresenter during onCreate and detached in onDestroy.
     */
    private ResetPasswordPresenter presenter;

    /**
     * 用于统统Email连接方式或手机方式
     */
    private int getAccountType() {
        // Returns 1 for phone and 2 for email. A logged-in user gets phone only if a phone number
        // is stored. Otherwise phone needs the UI language and a verified phone handed over by
        // launchWithVerification. The result reads alreadyLoggedIn and phone, so handleIntent must
        // run before any caller.
        if (alreadyLoggedIn) {
            return !UserInfoPrefs.hasPhoneNumber() ? 2 : 1;
        } else {
            return LanguageConfig.language.equals("zh-Hans") && !TextUtils.isEmpty(phone) ? 1 : 2;
        }
    }

    /**
     * Called only after a logged-in user's password changed, so the login screen opened next
     * starts from a logged-out state.
     */
    private void clearLoginState() {
        UserDataCleaner.getInstance().logout();
    }

    /**
     * The phone branch sends the phone and code from the launch extras and ignores the email
     * field, which setupViews hides for that type. The email branch reads the typed address. Both
     * password fields are trimmed of surrounding spaces, and neither is compared here.
     */
    private void submitReset() {
        if (getAccountType() == 1) {
            //手机
            presenter.requestPhoneReset(phone, code, etPwd.getText().toString().trim(), etConfirmPwd.getText().toString().trim());
        } else {
            presenter.requestEmailReset(etEmail.getText().toString().trim(), etPwd.getText().toString().trim(), etConfirmPwd.getText().toString().trim());
        }
    }

    /**
     * Must run after handleIntent, since the account type decides which presenter class is built;
     * both branches attach this activity as the view.
     */
    private void initPresenter() {
        if (getAccountType() == 1) {
            presenter = new PhoneResetPresenter();
            presenter.attachView(this);
        } else {
            presenter = new EmailResetPresenter();
            presenter.attachView(this);
        }
    }

    private void setupViews() {
        // The font asset path is read from a string resource through SydalioHelper, and the same
        // typeface is set on all three input layouts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), SydalioHelper.getString(this,R.string.fonts_muli_regular));
        llEmail.setTypeface(typeface);
        userRePwdTIL.setTypeface(typeface);
        userPwdTIL.setTypeface(typeface);
        // Phone resets hide the email field because the address is not sent in that branch.
        if (getAccountType() == 1) {
            llEmail.setVisibility(View.GONE);
        } else {
            llEmail.setVisibility(View.VISIBLE);
        }
        rightTV.setVisibility(View.GONE);

        // A logged-in user's stored email is prefilled, and a non-empty one locks the field in
        // grey so that address is used. If getUserInfo returns null, the field gets an empty
        // string and stays editable.
        if (alreadyLoggedIn) {
            String userEmail = "";
            if (UserInfoPrefs.getUserInfo() != null) {
                userEmail = UserInfoPrefs.getUserInfo().getEmail();
            }

            etEmail.setText(userEmail);

            if (!TextUtils.isEmpty(userEmail)) {
                etEmail.setEnabled(false);
                etEmail.setTextColor(Color.parseColor("#868993"));
            }
        }
    }

    /**
     * Start PasswordActivity with phone number and code to verify password.
     *
     * @param alreadyLoggedIn true if already logged in, otherwise false
     */
    public static void launchWithVerification(Context context, String phone, String code, boolean alreadyLoggedIn) {
        // The extra keys must match the ones handleIntent reads, or the values arrive as defaults.
        Intent intent = new Intent(context, PasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_validate_phone", phone);
        bundle.putString("bundle_key_validate_code", code);

        bundle.putBoolean("KEY_IS_ALREADY_LOGINED", alreadyLoggedIn);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, alreadyLoggedIn stays false and phone and code stay null, which is the
        // logged-out email reset case.
        if (bundle != null) {
            phone = bundle.getString("bundle_key_validate_phone");
            code = bundle.getString("bundle_key_validate_code");
            alreadyLoggedIn = bundle.getBoolean("KEY_IS_ALREADY_LOGINED");
        }
    }

    /**
     * Starts without extras, so getAccountType returns 2 and the screen asks for an email.
     */
    public static void startActivity(Context context) {
        Intent mIntent = new Intent(context, PasswordActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public void onResetSucceeded(String msg) {
        // The dialog text depends on the login state: a modify-success message for a logged-in
        // user, the reset message otherwise.
        showMsgDialog(SydalioHelper.getString(this,alreadyLoggedIn ? R.string.modify_pwd_success : R.string.ces_reset_pwd), new Alert.AlertCallback() {
            @Override
            public void onConfirm() {
                if (alreadyLoggedIn) {
                    clearLoginState();
                }

                // Only the logged-in path passes a relogin tip to the login screen; the other
                // passes an empty string. finish then removes this screen from the back stack.
                String msg = alreadyLoggedIn ? SydalioHelper.getString(PasswordActivity.this,R.string.tip_change_pwd_relogin) : "";
                LoginActivity.startWithMessage(PasswordActivity.this, msg);
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through SydalioHelper before the activity uses it, as
        // onCreateView does for each inflated view.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public void showError(String msg) {
        showMsgDialog(msg);
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showWaitDialog(R.string.txt_loading);
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_password_new;
    }

    /**
     * Shows the string resource as a message dialog, not as a progress indicator.
     */
    @Override
    public void showProgress(int resStrId) {
        showMsgDialog(resStrId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Order matters: handleIntent sets the fields that setupViews and initPresenter read
        // through getAccountType.
        handleIntent();
        setupViews();
        initPresenter();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name,context,attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initPresenter having run in onCreate, which sets presenter in both of its
        // branches.
        presenter.detachView();
    }

    @Override
    public void onNetError() {
        showMsgDialog(R.string.error_network_mistake);
    }


    @OnClick({R.id.backTV, R.id.ll_reset, R.id.rightTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and the right title view both just close the screen; the right view is hidden
            // in setupViews.
            case R.id.backTV:
            case R.id.rightTV:
                finish();
                break;
            case R.id.ll_reset:
                submitReset();
                break;
        }
    }
}
