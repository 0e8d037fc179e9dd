/*
 * Registration screen that chooses phone or email sign-up from the stored region ISO code. "CN"
 * shows the phone form and uses a phone presenter; any other code shows the email form and an
 * email presenter. onCreate binds the views, sets which form is visible, builds the agreement link
 * text and then creates and attaches the presenter. A tap on Next checks the stored region and the
 * agreement checkbox before passing the trimmed field values to the presenter, which answers
 * through the AccountView callbacks below. A successful registration leads to a user-info save,
 * and either result of that save clears the activity stack and opens the main screen.
 */
package cn.pritenix.uices.account.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.view.CountDownTextView;

import com.sydalio.android.SydalioHelper;
import com.google.android.material.textfield.TextInputLayout;

import app.account.AccountPresenter;
import app.account.AccountView;
import app.account.EmailRegisterPresenter;
import app.account.PhoneRegisterPresenter;
import app.activity.ActivityStack;
import app.prefs2.AccountPrefs;

@Deprecated
public class CESRegisterActivity extends BaseDialogPlusActivity implements AccountView {
    /**
     * Set in initPresenter during onCreate; onDestroy calls detachView on it, so it must be
     * assigned before the activity can be destroyed.
     */
    private AccountPresenter presenter;

    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.emailLayout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.phoneLayout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.btn_check_code)
    CountDownTextView mCheckCode;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.checkbox)
    CheckBox mBox;
    @BindView(R.id.privacyPolicyView)
    FontsTextView mPrivacyPolicyView;
    @BindView(R.id.et_email_confirm)
    EditText etEmailConfirm;
    @BindView(R.id.emailLL)
    LinearLayout emailLL;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ces_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before updateFormVisibility, because that method and setupAgreementText use the
        // bound view fields.
        ButterKnife.bind(this);
        updateFormVisibility();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same "CN" test as the form choice, so the logged page name ends in Zh exactly
        // when the phone form is shown.
        if ("CN".equals(AccountPrefs.getRegionIsoCode())) {
            FirebaseUtils.getInstance().logPage(this, "CESRegisterActivityZh");
        } else {
            FirebaseUtils.getInstance().logPage(this, "CESRegisterActivityEn");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view that initPresenter attached.
        presenter.detachView();
    }

    @OnClick({R.id.btnNext, R.id.btn_check_code, R.id.ibtn_left, R.id.privacyPolicyView})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                checkAndSubmit();
                break;
            case R.id.btn_check_code:
                // While the countdown started by onVerifyCodeSent is still running, taps are
                // ignored, so a new code can only be requested once it has finished.
                if (!mCheckCode.isFinished()) {
                    return;
                }
                presenter.requestVerifyCode(mEtPhone.getText().toString().trim());
                break;
            case R.id.ibtn_left:
                finish();
                break;
            // Nothing happens here; the agreement links are handled by the ClickableSpans that
            // setupAgreementText installs.
            case R.id.privacyPolicyView:
                break;
        }
    }

    @Override
    public void showError(String error) {
        showMsgDialog(error);
    }

    @Override
    public void showProgress(int progressId) {
        // Shows the resource id as a message dialog rather than a wait dialog.
        showMsgDialog(progressId);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) showWaitDialog(); else hideWaitDialog();
    }

    @Override
    public void onVerifyCodeSent(String msg) {
        // Starts the countdown that makes onViewClicked ignore further code requests until it
        // ends.
        mCheckCode.start3();
        showMsgDialog(msg);
    }

    @Override
    public void onVerifyCodeError(String error) {
        showMsgDialog(error);
    }

    @Override
    public void onRegistered(String msg) {
        // Registration success does not navigate directly; it asks the presenter to save user
        // info, and the result arrives in onUserInfoSaved or onUserInfoError.
        presenter.saveUserInfo();
    }

    @Override
    public void onUserInfoSaved(String msg) {
        goToMain();
    }

    @Override
    public void onUserInfoError(String error) {
        // A failed user-info save still continues to the main screen, so registration is never
        // blocked at this step.
        goToMain();
    }

    @Override
    public void onNetError() {
        showMsgDialog(R.string.error_network_mistake);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by SydalioHelper before it is attached, so the activity
        // works through the wrapped context.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    private void checkAndSubmit() {
        // With no stored region, or one whose region code is empty, the submit ends silently
        // without any message.
        if (AccountPrefs.getRegion() == null || TextUtils.isEmpty(AccountPrefs.getRegion().getRegionCode())) {
            return;
        }
        // The agreement checkbox must be ticked; otherwise a toast is shown and nothing is sent.
        if (!mBox.isChecked()) {
            showToast(R.string.please_tick_the_privacy_agreement);
            return;
        }
        submitRegistration();
    }

    private void submitRegistration() {
        String strNewPwd = mEtPwd.getText().toString().trim();
        String strConfirmPwd = mEtConfirmPwd.getText().toString().trim();
        // This test matches initPresenter, so the phone presenter receives phone fields and the
        // email presenter receives email fields. The email call also passes this activity.
        if ("CN".equals(AccountPrefs.getRegionIsoCode())) {
            String strMobile = mEtPhone.getText().toString().trim();
            String strVerifyCode = mEtCheckCode.getText().toString().trim();
            presenter.submitPhoneRegistration(strMobile, strVerifyCode, strNewPwd, strConfirmPwd);
            return;
        }
        String strEmail = mEtEmail.getText().toString().trim();
        String strEmailConfirm = etEmailConfirm.getText().toString().trim();
        presenter.submitEmailRegistration(this, strEmail, strEmailConfirm, strNewPwd, strConfirmPwd);
    }

    private void openPrivacyPolicy() {
        // The link is a string resource id from AppUtils, resolved through SydalioHelper like the
        // title.
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.privacy_policy_title), SydalioHelper.getString(this, AppUtils.getPrivacyPolicyLink()));
    }

    private void openTermsAndConditions() {
        WebViewActivity.launch(this, SydalioHelper.getString(this, R.string.terms_and_conditions_title), SydalioHelper.getString(this, AppUtils.getTermsLink()));
    }

    private void initPresenter() {
        if ("CN".equals(AccountPrefs.getRegionIsoCode())) {
            presenter = new PhoneRegisterPresenter();
        } else {
            presenter = new EmailRegisterPresenter();
        }

        presenter.attachView(this);
    }

    private void updateFormVisibility() {
        String isoCode = AccountPrefs.getRegionIsoCode();
        boolean isPhoneRegistration = "CN".equals(isoCode);
        mPhoneLayout.setVisibility(isPhoneRegistration ? View.VISIBLE : View.GONE);
        emailLL.setVisibility(isPhoneRegistration ? View.GONE : View.VISIBLE);
        // The agreement text is built only from here, which onCreate calls once.
        setupAgreementText();
    }

    private void setupAgreementText() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(SydalioHelper.getString(getResources(), R.string.ces_i_accept_the)).append(" ");
        // Each offset marks where a link begins or ends. For example, with a 12-character prefix
        // plus its space, start1 is 13; a 20-character terms title plus its space then gives stop1
        // = 34. The trailing space falls inside the first link.
        int start1 = stringBuilder.length();

        stringBuilder.append(SydalioHelper.getString(getResources(), R.string.terms_and_conditions_title)).append(" ");
        int stop1 = stringBuilder.length();

        stringBuilder.append(SydalioHelper.getString(getResources(), R.string.ces_and)).append(" ");
        int start2 = stringBuilder.length();

        stringBuilder.append(SydalioHelper.getString(getResources(), R.string.privacy_policy_title));

        // Both links get the same colour. The EXCLUSIVE_EXCLUSIVE flag keeps a span from growing
        // if text is inserted at its edges.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1D63A3")), start1, stop1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1D63A3")), start2, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // updateDrawState only turns the underline off and does not call super, so ClickableSpan's
        // default link colour is not applied and the ForegroundColorSpan colour stays visible.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                openTermsAndConditions();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start1, stop1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mPrivacyPolicyView.setText(stringBuilder);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        mPrivacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void goToMain() {
        // The activity stack is cleared before main is started, and this activity is finished as
        // well so it cannot remain behind the main screen.
        ActivityStack.getInstance().finishAll();
        MainActivity.startActivity(this);
        finish();
    }

    //-------------------------------------------------------------------------
    //  Start Activity
    //-------------------------------------------------------------------------
    public static void startActivity(Context context) {
        // No extras are passed; the form and presenter depend only on the AccountPrefs region at
        // creation time.
        Intent starter = new Intent(context, CESRegisterActivity.class);
        context.startActivity(starter);
    }

}
