/*
 * Collects a phone number or email address and a consent tick, and hands the account to
 * LoginPresenter. The presenter answers through the LoginView callbacks, which open the
 * verification-code, password, profile-setup or home screen. onCreate creates and attaches the
 * presenter before refreshRegion, because updateRegionUi reads the presenter's state. The region
 * picker sends the chosen RegionModel back to the presenter and then relabels the form.
 * WindowHelper is attached in initPresenter and on each resume, and it is detached in onDestroy
 * together with the presenter.
 */
package cn.pritenix.uinew.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import account.flow.LoginPresenter;
import account.flow.LoginView;

import app.localize.LocalizedStrings;

import org.greenrobot.eventbus.EventBus;

import cn.pritenix.analytics.FirebaseUtils;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.LinkTextHelper;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.common.widget.RegionListBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uices.main.HomeActivity;
import cn.pritenix.uices.webview.WebViewActivity;

import com.sydalio.android.SydalioHelper;

import accountlogin.LoginEventBus;
import social.WindowHelper;

public class EnterAccountActivity extends BaseDialogPlusActivity implements LoginView {

    @BindView(R.id.tv_label)
    FontsTextView tvTitle;
    @BindView(R.id.et_account)
    FontsEditText etAccount;
    @BindView(R.id.tv_region)
    FontsTextView tvRegion;
    @BindView(R.id.btn_google_s)
    CustomBoxLayout btnGoogleS;
    @BindView(R.id.btn_we_chat_s)
    CustomBoxLayout btnWeChatS;
    @BindView(R.id.v_space)
    Space vSpace;
    @BindView(R.id.vg_tcpp)
    View vgTcPp;
    @BindView(R.id.cb_tcpp)
    CheckBox cbTcPp;
    @BindView(R.id.tv_tcpp)
    FontsTextView tvTcPp;
    @BindView(R.id.tv_tcpp_link)
    FontsTextView tvTcPpLink;

    /**
     * Created in initPresenter during onCreate. The click handlers and updateRegionUi all
     * dereference it, so none of them may run before onCreate.
     */
    private LoginPresenter accountPresenter;


    /**
     * Built on the first picker open and reused on later opens, so the picker and its listener are
     * created once per activity.
     */
    private RegionListBox regionListBox;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_enter_account;
    }


    /**
     * Handles every bound click. The back and submit ids come from the cn.pritenix.life R class,
     * and the other three from this module's R. An id not listed in the switch does nothing.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.vg_card, R.id.btn_google_s, R.id.btn_we_chat_s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case cn.pritenix.life.R.id.btn_right:
                submitAccount();
                break;
            case R.id.vg_card:
                showRegionPicker();
                break;
            case R.id.btn_google_s:
                loginWithGoogle();
                break;
            case R.id.btn_we_chat_s:
                loginWithWeChat();
                break;
        }
    }

    private void loginWithGoogle() {
        // Stops here when the consent row is shown but unticked. The message goes through
        // showProgress, which in this class opens an alert dialog.
        if (isAgreementUnchecked()) {
            showProgress(R.string.please_tick_the_privacy_agreement);
            return;
        }
        accountPresenter.resetLoginHelper();
    }

    private void submitAccount() {
        if (isAgreementUnchecked()) {
            showProgress(R.string.please_tick_the_privacy_agreement);
            return;
        }
        // Trimmed so surrounding spaces never reach the presenter. An empty field is still passed
        // on as "", and checking it is left to submitAccount.
        String account = etAccount.getText().toString().trim();
        accountPresenter.submitAccount(account);

    }

    private void showRegionPicker() {
        if (regionListBox == null) {
            regionListBox = new RegionListBox(this, new RegionListBox.RegionSelectListener() {
                @Override
                public void onRegionSelected(String regionCode, String regionName, RegionModel regionModel) {
                    // The presenter is told first because updateRegionUi reads isPhoneAccount and
                    // must see the newly chosen region.
                    accountPresenter.onRegionSelected(regionModel);
                    updateRegionUi(regionCode);
                }
            });
        }
        // Preselects the entry that matches the label text now shown, so a reopened picker starts
        // at the current value.
        regionListBox.selectRegion(tvRegion.getText().toString());
        regionListBox.show();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the result of SydalioHelper.createHelper before the
        // framework attaches it. The password and code screens do the same.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each view name and attribute set being inflated is passed to SydalioHelper.initView
        // before default inflation returns the view.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void loginWithWeChat() {
        if (isAgreementUnchecked()) {
            showProgress(R.string.please_tick_the_privacy_agreement);
            return;
        }
        accountPresenter.resetLoginHelper();
    }


    /**
     * Starts the screen with no extras; all of its state comes from the presenter.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, EnterAccountActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: refreshRegion calls getAccountName and isPhoneAccount, so the
        // presenter must exist first.
        initPresenter();
        refreshRegion();
        setupAgreementLinks();
    }


    private void initPresenter() {
        WindowHelper.attach(this);
        accountPresenter = new LoginPresenter();
        accountPresenter.attachView(this);
    }

    private void showTermsPage() {
        openTermsPage();
    }

    private void showPrivacyPage() {
        openPrivacyPolicy();
    }

    private boolean isAgreementUnchecked() {
        // Returns false whenever the consent container is hidden, so a hidden row never blocks
        // login. For example, a visible row with the box unchecked returns true and stops
        // submission.
        return vgTcPp.getVisibility() == View.VISIBLE && !cbTcPp.isChecked();
    }

    private void setupAgreementLinks() {
        // Builds the instruction text with two tappable spans, terms and privacy, each opening its
        // page in WebViewActivity through the method references.
        tvTcPpLink.setText(LinkTextHelper.Companion.createLinkText(
                LocalizedStrings.replaceFormatTokens(SydalioHelper.getString(this, R.string.signup_tc_instructions)),
                SydalioHelper.getString(this, R.string.terms_and_conditions_title),
                this::showTermsPage,
                SydalioHelper.getString(this, R.string.privacy_policy_title),
                this::showPrivacyPage));
        // LinkMovementMethod is what lets the clickable spans receive taps. The transparent
        // highlight hides the colored flash when a link is pressed.
        tvTcPpLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvTcPpLink.setHighlightColor(Color.TRANSPARENT);
    }

    private void refreshRegion() {
        // Writes the presenter's account name into the region label and lays out the form to
        // match.
        updateRegionUi(accountPresenter.getAccountName());
    }


    public void updateRegionUi(String regionCode) {
        tvRegion.setText(regionCode);
        // Phone mode sets the phone keypad, hides Google sign-in and logs the page as
        // "EnterAccountActivityZh". Email mode sets the email keyboard, shows Google only if
        // LoginEventBus reports it available, and logs "EnterAccountActivityEn".
        if (accountPresenter.isPhoneAccount()) {
            SydalioHelper.setText(tvTitle, R.string.signup_phone_number_label);
            SydalioHelper.setHint(etAccount, R.string.hint_input_phone);
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            btnGoogleS.setVisibility(View.GONE);
            FirebaseUtils.getInstance().logPage(this, "EnterAccountActivityZh");
        } else {
            SydalioHelper.setText(tvTitle, R.string.signup_email_address_label);
            SydalioHelper.setHint(etAccount, R.string.hint_input_email);
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (LoginEventBus.getInstance().isAvailable()) {
                btnGoogleS.setVisibility(View.VISIBLE);
            } else {
                btnGoogleS.setVisibility(View.GONE);
            }
            FirebaseUtils.getInstance().logPage(this, "EnterAccountActivityEn");
        }
        // The field is cleared after each mode switch so text typed for one kind of account isn't
        // carried into the other input type. Focus then returns to the field.
        etAccount.setText("");
        etAccount.requestFocus();
        btnWeChatS.setVisibility(View.GONE);
        if (btnGoogleS.getVisibility() == View.VISIBLE && btnWeChatS.getVisibility() == View.VISIBLE) {
            vSpace.setVisibility(View.VISIBLE);
        } else {
            vSpace.setVisibility(View.GONE);
        }
    }

    //网络异常
    @Override
    public void onNetError() {
        showAlertMsgDialog(R.string.error_network_mistake);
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
    public void onRegisterResult(boolean success, boolean phone) {
        // Only a failed result for a phone account goes to the verification-code screen. For
        // example, (false, true) opens EnterVCodeActivity, while (false, false) or any success
        // opens EnterPasswordActivity.
        if (!success && phone) {
            EnterVCodeActivity.startActivity(this);
        } else {
            EnterPasswordActivity.startActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what initPresenter attached, presenter first and then WindowHelper, before the
        // superclass teardown runs.
        accountPresenter.detachView();
        WindowHelper.detach();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Attached again on every resume, in addition to the attach in initPresenter, so
        // WindowHelper refers to this activity whenever it returns to the foreground.
        WindowHelper.attach(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the data reach LoginEventBus; resultCode is not forwarded.
        LoginEventBus.getInstance().onActivityResult(requestCode, data);
    }

    private void openPrivacyPolicy() {
        // The title and the URL are both resolved through SydalioHelper.getString. The URL's
        // string resource id comes from AppUtils.
        WebViewActivity.launch(this,
                SydalioHelper.getString(mContext, R.string.privacy_policy_title),
                SydalioHelper.getString(mContext, AppUtils.getPrivacyPolicyLink()));
    }

    private void openTermsPage() {
        WebViewActivity.launch(this,
                SydalioHelper.getString(mContext, R.string.terms_and_conditions_title),
                SydalioHelper.getString(mContext, AppUtils.getTermsLink()));
    }


    @Override
    public void onLoginResult(boolean success, String userName) {
        // On success it opens home and posts Finish and then FinishGuide on the default EventBus
        // for any subscribers. On failure it goes to profile setup instead.
        if (success) {
            HomeActivity.startActivity(this);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Finish));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.FinishGuide));
        } else {
            SetupProfileActivity.startActivity(this);
        }
    }

}
