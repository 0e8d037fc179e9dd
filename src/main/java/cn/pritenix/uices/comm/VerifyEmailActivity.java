/*
 * A screen telling the user a verification email was sent and letting them confirm they acted on
 * it. initFromIntent reads the "bundle" extra for the verify type, email id and relogin flag and
 * picks texts for reset email, reset password or register; any other type keeps the layout's
 * texts. Tapping the verify button asks the server whether the email id is verified, and each
 * callback posts to the UI thread, where showVerifyOutcome hides the wait dialog and either shows
 * a message or moves on: relogin, a user info update followed by the device type page, or closing
 * the page.
 */
package cn.pritenix.uices.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.UserRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.response.NetRetQueryHadVerifyEmailEntity;
import cn.pritenix.uices.account.login.LoginActivity;
import cn.pritenix.uices.main.device.add.DeviceTypeActivity;

import com.sydalio.android.SydalioHelper;

import app.activity.ActivityStack;
import app.http.HttpCallback;
import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

/**
 * 验证邮箱页
 **/
public class VerifyEmailActivity extends BaseDialogPlusActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_had_verify)
    FontsTextView mBtnHadVerify;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Only set true, by a register-type response with allow true; the OR keeps an earlier success
     * from being cleared by a later failed query.
     */
    private boolean verified = false;

    private String emailId;
    private String verifyType;
    private String verifyEmail;
    /**
     * Read from KEY_IS_READY_LOGIN; when true, a successful check logs the user out and reopens
     * login instead of continuing.
     */
    private boolean readyLogin = false;


    private void onQueryVerifyResponse(NetRetQueryHadVerifyEmailEntity entity) {
        // Only the exact string "true" counts as verified; null or any other value is treated as
        // not verified.
        boolean allow = "true".equals(entity.getIf_email_verify());
        // For registration the account id from the response is stored even when the email is not
        // yet verified.
        if ("VALUE_VERIFY_TYPE_REGISTER".equals(verifyType)) {
            AccountPrefs.setAccountId(entity.getAccount_id());
            verified = verified | allow;
        }

        // Both branches prefer the server's success text and fall back to a local string only when
        // it is empty, so a not-verified message can also come from the success field.
        String text = allow ?
                (TextUtils.isEmpty(entity.getSuccess())
                        ? SydalioHelper.getString(this, R.string.req_email_verify_success)
                        : entity.getSuccess())
                : (TextUtils.isEmpty(entity.getSuccess())
                ? SydalioHelper.getString(this, R.string.req_email_hadnot_verify)
                : entity.getSuccess());
        showVerifyOutcome(allow, text);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        // With no intent the page closes at once, since onBackPressed here only calls finish.
        if (intent == null) {
            onBackPressed();
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        // Defaults cover missing keys; an absent type becomes "" and matches none of the branches
        // below, leaving the layout's own texts.
        readyLogin = bundle.getBoolean("KEY_IS_READY_LOGIN", false);
        verifyEmail = bundle.getString("KEY_VERIFY_EMAIL", "");
        emailId = bundle.getString("KEY_EMAIL_ID", "");
        verifyType = bundle.getString("KEY_VERIFY_EMAIL_TYPE", "");
        if ("VALUE_VERIFY_TYPE_RESET_EMAIL".equals(verifyType)) {//验证重置邮箱
            mTvDesc.setText(SydalioHelper.getString(this, R.string.verify_email_reset_email_desc));
            mBtnHadVerify.setText(SydalioHelper.getString(this, R.string.acty_verify_activated));
            mTvTip.setText(SydalioHelper.getString(this, R.string.acty_verify_not_activated));
            mTvTitle.setText(SydalioHelper.getString(this, R.string.acty_modify_email_title));
            mTvHint.setText(SydalioHelper.getString(this, R.string.acty_verify_email_sent_hint));
        } else if ("VALUE_VERIFY_TYPE_RESET_PASSWORD".equals(verifyType)) {//验证重置密码邮箱
            mTvDesc.setText(SydalioHelper.getString(this, R.string.verify_email_reset_password_desc));
            mBtnHadVerify.setText(SydalioHelper.getString(this, R.string.acty_verify_got_it));
            mTvTip.setText(SydalioHelper.getString(this, R.string.acty_verify_not_got_it));
            mTvTitle.setText(SydalioHelper.getString(this, R.string.acty_verify_email_reset_pwd));
            mTvHint.setText(SydalioHelper.getString(this, R.string.acty_verify_email_sent_hint_2));
        } else if ("VALUE_VERIFY_TYPE_REGISTER".equals(verifyType)) {//验证新注册账户邮箱
            mTvDesc.setText(SydalioHelper.getString(this, R.string.verify_email_create_account_desc));
            mBtnHadVerify.setText(SydalioHelper.getString(this, R.string.acty_verify_activated));
            mTvTip.setText(SydalioHelper.getString(this, R.string.acty_verify_not_activated));
            mTvTitle.setText(SydalioHelper.getString(this, R.string.acty_modify_email_title));
            mTvHint.setText(SydalioHelper.getString(this, R.string.acty_verify_email_sent_hint));
        }
    }

    private void showVerifyOutcome(boolean verified, String text) {
        // Every callback of the verify query ends here, so the wait dialog shown in onBtnHadVerify
        // is always hidden.
        hideWaitDialog();
        if (verified) {
            // readyLogin takes priority over the verify type: with it set, even a register
            // verification goes to relogin instead of the user info update.
            if (readyLogin) {
                logoutAndRelogin();
            } else {
                //注册后验证成功，更新用户信息
                if ("VALUE_VERIFY_TYPE_REGISTER".equals(verifyType)) {
                    updateUserInfoAndContinue();
                } else {
                    onBackPressed();
                }
            }
        }
        // The parameter verified shadows the field of the same name, so this checks the query
        // result, not the stored flag.
        if (!verified) {
            showMsgDialog(text);
        }
    }

    private void updateUserInfoAndContinue() {
        // Sends the profile cached in UserInfoPrefs with the account id stored by
        // onQueryVerifyResponse, so it must run after that store; on success every activity in
        // ActivityStack is finished before the device type page opens.
        UserRequest.updateAppUserInfoIntroNew(AccountPrefs.getAccountId(),
                UserInfoPrefs.getHeaderImgUrl(), UserInfoPrefs.getName(), UserInfoPrefs.getGender(),
                UserInfoPrefs.getBirthday(), UserInfoPrefs.getHeight(), UserInfoPrefs.getWeight(),
                new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        ActivityStack.getInstance().finishAll();
                        openDeviceTypePage();
                    }

                    @Override
                    public void onFailure(int code, String errorList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The raw errorList is shown as it is, unlike the verify query,
                                // which passes its errors through BaseParse.parseErrorInfo.
                                showMsgDialog(errorList);
                            }
                        });
                    }

                    @Override
                    public void onNetError() {
                        final String error = SydalioHelper.getString(VerifyEmailActivity.this, R.string.error_network_mistake);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMsgDialog(error);
                            }
                        });
                    }
                });
    }

    private void logoutAndRelogin() {
        // Reached only when readyLogin is true, so msg below is always the relogin tip and the
        // empty fallback is never used from this class.
        UserDataCleaner.getInstance().logout();
        String msg = readyLogin ?
                SydalioHelper.getString(this, R.string.tip_change_pwd_relogin)
                : "";
        LoginActivity.startWithMessage(this, msg);
        finish();
    }

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle is replaced so initFromIntent can read its keys directly; callers pass the
        // type, email id, email and relogin flag under the KEY_ names read there, and request code
        // 4096 lets the caller match the result.
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.setClass(activity, VerifyEmailActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, 4096);
    }

    private void openDeviceTypePage() {
        DeviceTypeActivity.startActivity(this);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_verify_email_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initFromIntent, which writes to the bound text views.
        ButterKnife.bind(this);
        initFromIntent();
    }

    @OnClick(R.id.btn_had_verify)
    void onBtnHadVerify(View view) {
        String emailId = this.emailId;
        // The wait dialog stays up until showVerifyOutcome hides it on whichever callback arrives.
        showWaitDialog();
        AccountRequest.reqQueryEmailHadVerify(emailId, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                NetRetQueryHadVerifyEmailEntity entity = AccountParse
                        .parseQueryHadVerifyEmail(data);
                // A response that cannot be parsed is reported with the network error text.
                if (entity != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onQueryVerifyResponse(entity);
                        }
                    });
                } else {
                    final String error = SydalioHelper.getString(VerifyEmailActivity.this, R.string.error_network_mistake);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showVerifyOutcome(false, error);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String errorList) {
                final String error = BaseParse.parseErrorInfo(errorList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVerifyOutcome(false, error);
                    }
                });
            }

            @Override
            public void onNetError() {
                final String error = SydalioHelper.getString(VerifyEmailActivity.this, R.string.error_network_mistake);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVerifyOutcome(false, error);
                    }
                });
            }
        });
    }

    /**
     * 返回按钮
     *
     * @param view 视图
     */
    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onBtnNavBack(View view) {
        onBackPressed();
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
    public void onBackPressed() {
        finish();
    }
}
