/*
 * Runs a login screen that takes an account and password, hands them to a login presenter and
 * reacts to its callbacks. On creation it posts an event to close other screens, binds views, and
 * sets fonts and a language-dependent account hint. It then creates and attaches the presenter and
 * reads the launching intent for a logout trigger or a message to show. A login click records
 * whether the account looks like a phone number and calls presenter.login. The view callbacks
 * toggle a loading state, show dialogs for failures and errors, or open the home screen on
 * success.
 */
package cn.pritenix.uices.account.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.account.password.PasswordActivity;
import cn.pritenix.uices.account.region.CESRegionActivity;
import cn.pritenix.uices.account.validate.ValidateActivity;
import cn.pritenix.uices.main.HomeActivity;

import com.google.android.material.textfield.TextInputLayout;

import app.http.LanguageConfig;
import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.login.LoginView;
import app.prefs2.UserInfoPrefs;
import org.greenrobot.eventbus.EventBus;

/**
 * A login screen that offers login via email or phone and password.
 *
 * use method LoginActivity.startActivity to open
 */
@Deprecated
public class LoginActivity extends BaseDialogPlusActivity implements LoginView {

    // UI references.
    @BindView(R.id.userNameET)
    EditText accountET;
    @BindView(R.id.et_pwd)
    EditText passwordET;

    @BindView(R.id.tv_login_)
    FontsTextView mTxvLogin;
    /**
     * The visibility of this view doubles as the in-progress flag checked by attemptLogin.
     */
    @BindView(R.id.loading_iew)
    View mLoadingView;

    @BindView(R.id.btn_register)
    FontsTextView mBtnRegister;
    @BindView(R.id.btn_forget_pwd)
    FontsTextView mBtnForgetPwd;

    @BindView(R.id.tv_region)
    TextView tvRegion;

    @BindView(R.id.userNameTIL)
    TextInputLayout llEmail;
    @BindView(R.id.userPwdTIL)
    TextInputLayout userPwdTIL;

    /**
     * Created and attached in onCreate and detached in onDestroy, so it is only usable between
     * those two calls.
     */
    private LoginPresenter presenter;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // If this screen is already in the task, the activities above it are cleared instead of a
        // new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithMessage(Context context, String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // handleIntent reads this key back and shows the message in a dialog when it is non-empty.
        intent.putExtra("KEY_CHANGE_PASSWORD_TIP", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanEventFinish(false);
        setSwipeBackEnable(false);
        //关闭其他activity
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Finish));
        // Binding must come before applyFontsAndHints, which uses the bound input layouts.
        ButterKnife.bind(this);

        applyFontsAndHints();
        createPresenter();
        handleIntent();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        // Each view inflated for this activity is passed to the helper first, then created by the
        // default inflation path.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);

        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Starts a login with the entered account and password,
     * unless a login is already in progress.
     */
    private void attemptLogin() {
        // While showLoading(true) is in effect the loading view is visible, so a second tap is
        // dropped instead of sending another login request.
        if (mLoadingView.isShown()) {
            return;
        }

        // The phone/email choice is stored before presenter.login is called, using the same
        // trimmed account text.
        checkAccount();
        String account = accountET.getText().toString().trim();
        String pwd = passwordET.getText().toString().trim();
        presenter.login(account, pwd);
    }

    private void openRegion() {
        CESRegionActivity.startActivity(LoginActivity.this, 2);
    }

    private void goToHome() {
        // The FinishGuide event is posted before the home screen starts and this screen finishes.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.FinishGuide));
        HomeActivity.startActivity(this);
        finish();
    }

    private void createPresenter() {
        presenter = new LoginPresenterImpl();
        presenter.attachView(this);
    }

    private void checkAccount() {
        String account = accountET.getText().toString().trim();
        boolean phoneLogin = !TextUtils.isEmpty(account) && !account.contains("@");

        UserInfoPrefs.saveIsLoginByPhone(phoneLogin);
    }

    private void applyFontsAndHints() {
        // The font file path comes from a string resource and is loaded from the app assets, then
        // applied to both input layouts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), com.sydalio.android.SydalioHelper.getString(LoginActivity.this, R.string.fonts_muli_regular));
        llEmail.setTypeface(typeface);
        userPwdTIL.setTypeface(typeface);

        // Any language value other than "zh-Hans" falls back to the email hint.
        if (LanguageConfig.language.equals("zh-Hans")) {
            //如果是中文，设置手机号登陆才显示
            llEmail.setHint(com.sydalio.android.SydalioHelper.getString(LoginActivity.this, R.string.hint_input_phone));
        } else {
            llEmail.setHint(com.sydalio.android.SydalioHelper.getString(LoginActivity.this, R.string.hint_input_email));
        }

    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Exact comparison: only an intent whose flags are NEW_TASK alone triggers a logout;
            // intents from startActivity or startWithMessage carry CLEAR_TOP, so they skip it.
            if (intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                UserDataCleaner.getInstance().logout();
            }

            String message = intent.getStringExtra("KEY_CHANGE_PASSWORD_TIP");
            // Both null and empty messages are ignored, so an ordinary launch shows no dialog.
            if (message != null && !message.equals("")) {
                showMsgDialog(message);
            }
        }
    }

    @Override
    public void onUserIdInvalid(String msg) {
        showMsgDialog(msg);
    }

    @Override
    public void showProgress(int strId) {
        // Shows the given string resource in a message dialog rather than a progress indicator.
        showMsgDialog(strId);
    }

    @Override
    public void onLoginSuccess(String msg) {
        goToHome();
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        showMsgDialog(msg);
    }

    @OnClick({R.id.backTV, R.id.ll_login, R.id.btn_register, R.id.btn_forget_pwd})
    public void onViewClicked(View view) {
        // The register button opens the region picker rather than a sign-up form.
        switch (view.getId()) {
            case R.id.btn_forget_pwd:
                openForgetPassword();
                break;
            case R.id.btn_register:
                openRegion();
                break;
            case R.id.backTV:
                finish();
                break;
            case R.id.ll_login:
                attemptLogin();
                break;
        }
    }

    private void openForgetPassword() {

        if (LanguageConfig.language.equals("zh-Hans")) {
            //如果是中文，就打开验证码输入界面
            ValidateActivity.startActivity(LoginActivity.this);
        } else {
            // Every language other than "zh-Hans" opens the password screen.
            PasswordActivity.startActivity(LoginActivity.this);
        }

    }

    @Override
    public void showLoading(boolean progress) {
        // Both branches switch the same set of views, so each call leaves the screen fully in
        // either the loading or the idle state. The inputs and secondary buttons are disabled
        // while loading, but the login container stays clickable and relies on the attemptLogin
        // guard.
        if (progress) {
            passwordET.setEnabled(false);
            accountET.setEnabled(false);
            mBtnForgetPwd.setEnabled(false);
            mBtnRegister.setEnabled(false);

            mTxvLogin.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            passwordET.setEnabled(true);
            accountET.setEnabled(true);
            mBtnForgetPwd.setEnabled(true);
            mBtnRegister.setEnabled(true);

            mTxvLogin.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.acticity_login_new;
    }

    @Override
    public void onNetError() {
        // Network failures show a fixed string resource instead of a server message.
        showMsgDialog(R.string.error_network_mistake);
    }
}
