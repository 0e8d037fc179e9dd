/*
 * Older registration screen that switches between phone and email forms by the app language
 * instead of by region. "zh-Hans" shows the phone and verification-code rows and uses a phone
 * presenter; any other language shows the nickname and email rows with an email presenter. The
 * region label is reloaded from the stored AccountPrefs region on every resume, and the region row
 * opens a picker with request code 2. Submitting checks the stored region, then the region label,
 * then passes the fields on. Both a presenter success and an activity result carrying a success
 * flag lead to the intro screen.
 */
package cn.pritenix.uices.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.uices.account.intro.IntroActivity;
import cn.pritenix.uices.account.region.RegionActivity;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.view.CountDownTextView;

import com.sydalio.android.SydalioHelper;

import app.account.AccountPresenter;
import app.account.AccountView;
import app.account.EmailRegisterPresenter;
import app.account.PhoneRegisterPresenter;
import app.http.LanguageConfig;
import app.prefs2.AccountPrefs;

@Deprecated
public class RegisterActivity extends BaseDialogPlusActivity implements AccountView {

    /**
     * Created in initPresenter and detached in onDestroy.
     */
    private AccountPresenter presenter;

    @BindView(R.id.btn_right)
    Button mBtnNavRight;

    /**
     * 手机号
     */
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_check_code)
    CountDownTextView btnCheckCode;

    /**
     * 邮箱
     */
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    /**
     * 昵称
     */
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_check_code)
    LinearLayout llCheckCode;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    /**
     * Loaded on the first refreshRegionText call that finds a stored region, then reused for the
     * life of the activity.
     */
    private String[] regionNames;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Views must be bound before initViews and updateFormVisibility touch them. The presenter
        // is attached last.
        initViews();
        updateFormVisibility();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the region picker, so the label reflects
        // whatever region is stored by then.
        refreshRegionText();
        super.onResume();
    }

    @OnClick({R.id.ibtn_left, R.id.btn_right, R.id.btn_check_code, R.id.ll_region})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finishScreen();
                break;
            case R.id.btn_right:
                checkRegionAndSubmit();
                break;
            case R.id.ll_region:
                openRegionPicker();
                break;
            case R.id.btn_check_code:
                // Taps are ignored while the countdown started in onVerifyCodeSent is still
                // running.
                if (!btnCheckCode.isFinished()) {
                    return;
                }
                presenter.requestVerifyCode(etPhone.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showError(String error) {
        showMsgDialog(error);
    }

    @Override
    public void showProgress(int progressId) {
        showMsgDialog(progressId);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            // Unlike showProgress, this shows a wait dialog with the loading text.
            showWaitDialog(R.string.txt_loading);
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public void onVerifyCodeSent(String msg) {
        btnCheckCode.start3();
        showMsgDialog(msg);
    }

    @Override
    public void onVerifyCodeError(String error) {
        showMsgDialog(error);
    }

    @Override
    public void onRegistered(String msg) {
        // Registration success goes straight to the intro screen without saving user info, which
        // is why the two user-info callbacks below do nothing.
        IntroActivity.startActivity(this);
        finish();
    }

    @Override
    public void onUserInfoSaved(String msg) {
    }

    @Override
    public void onUserInfoError(String error) {
    }

    @Override
    public void onNetError() {
        showMsgDialog(R.string.error_network_mistake);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data counts, and the request code is not checked. A missing success
        // flag reads as false, and a missing account id is stored as an empty string rather than
        // null.
        if (resultCode == RESULT_OK && data != null) {
            final boolean isSuccess = data.getBooleanExtra("KEY_REGISTER_SUCCESS", false);
            if (isSuccess) {
                String accountId = data.getStringExtra("KEY_ACCOUNT_ID");
                if (accountId == null) {
                    accountId = "";
                }
                AccountPrefs.setAccountId(accountId);
                IntroActivity.startActivity(this);
                finish();
            }
        }
    }

    @OnClick(R.id.btn_seen_pwd_first)
    void onBtnSeenPwdFirst(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            // Checked shows the password in plain text; unchecked masks it again. The second
            // toggle below does the same for the confirmation field.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        }
    }

    @OnClick(R.id.btn_seen_second)
    void onBtnSeenSecond(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the left nav button.
        finishScreen();
    }

    private void initViews() {
    }

    private void finishScreen() {
        finish();
    }

    private void checkRegionAndSubmit() {
        if (AccountPrefs.getRegion() == null || TextUtils.isEmpty(AccountPrefs.getRegion().getRegionCode())) {
            return;
        }
        // A stored region code of "1001" ends the submit without any message; any other non-empty
        // code goes on to submitRegistration.
        if (!"1001".equals(AccountPrefs.getRegion().getRegionCode())) {
            submitRegistration();
        }
    }

    private void openRegionPicker() {
        // Request code 2; onActivityResult reacts to the result extras no matter which request
        // produced them.
        RegionActivity.startActivity(this, 2);
    }

    private void submitRegistration() {
        // The label stays empty until refreshRegionText has found a stored region, so this rejects
        // a submit made before any region was applied.
        if (TextUtils.isEmpty(tvRegion.getText())) {
            showMsgDialog(R.string.register_region_hint);
            return;
        }

        String strNewPwd = etPwd.getText().toString().trim();
        String strConfirmPwd = etConfirmPwd.getText().toString().trim();
        // Uses the same language test as initPresenter, so the phone fields go to the phone
        // presenter.
        if (LanguageConfig.language.equals("zh-Hans")) {
            /**
             * 手机号
             */
            String strMobile = etPhone.getText().toString().trim();
            // 验证码
            String strVerifyCode = etCheckCode.getText().toString().trim();
            presenter.submitPhoneRegistration(strMobile, strVerifyCode, strNewPwd, strConfirmPwd);
        } else {
            /**
             * 邮箱
             */
            String strNickname = etNick.getText().toString().trim();
            String strEmail = etEmail.getText().toString().trim();
        }
    }

    private void initPresenter() {
        // Must match the test in updateFormVisibility so that the presenter fits the visible form.
        if (LanguageConfig.language.equals("zh-Hans")) {
            presenter = new PhoneRegisterPresenter();
            presenter.attachView(this);
        } else {
            presenter = new EmailRegisterPresenter();
            presenter.attachView(this);
        }
    }

    private void refreshRegionText() {
        RegionModel regionModel = AccountPrefs.getRegion();
        if (regionModel != null) {
            if (regionNames == null) {
                regionNames = SydalioHelper.getStringArray(getResources(), R.array.region_list);
            }
            // regionNameIndex is used directly as an array index, so it must lie within
            // region_list. The default model uses index 0.
            tvRegion.setText(regionNames[regionModel.getRegionNameIndex()]);
        }
    }

    /**
     * 更新表单字段显示状态
     */
    private void updateFormVisibility() {
        if (LanguageConfig.language.equals("zh-Hans")) {
            // 中文：显示手机号，隐藏邮箱和昵称
            llPhone.setVisibility(View.VISIBLE);
            llCheckCode.setVisibility(View.VISIBLE);
            llNick.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
        } else {
            // 其他语言：隐藏手机号，显示邮箱和昵称
            llPhone.setVisibility(View.GONE);
            llCheckCode.setVisibility(View.GONE);
            llNick.setVisibility(View.VISIBLE);
            llEmail.setVisibility(View.VISIBLE);
        }
    }

}
