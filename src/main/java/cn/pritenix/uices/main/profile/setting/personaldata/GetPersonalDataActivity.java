/*
 * Screen where the user asks for their account data. It takes a password and an email address,
 * checks them locally, and sends them with the stored account id through
 * SettingRequest.get_all_data. The send button runs onDownLoad, which validates the input and then
 * calls requestAllData. The request callback shows a wait dialog on start. On success, failure or
 * network error it hides the dialog and shows a toast, and only success also closes the screen.
 */
package cn.pritenix.uices.main.profile.setting.personaldata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import cn.pritenix.request.SettingRequest;
import cn.pritenix.request.parse.BaseParse;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import app.http.HttpCallback;

public class GetPersonalDataActivity extends BaseDialogPlusActivity {

    @BindView(R.id.etPwd)
    EditText mPwdText;
    @BindView(R.id.etEmail)
    EditText mEmailText;

    /**
     * Callers need only an Activity; the Intent carries no extras, so this screen takes no input
     * from its caller.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, GetPersonalDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_get_personal_data;
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fills mPwdText and mEmailText and attaches both click listeners through
        // GetPersonalDataActivity_ViewBinding; the click handlers read those fields, so they must
        // not be used before this call.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void initViews() {
    }

    @OnClick(R.id.btnAskDownload)
    void onDownLoad() {
        // Both inputs are trimmed, so a password of only spaces counts as empty. The password is
        // checked first, so with both fields empty only the password toast appears.
        String str_pwd = mPwdText.getText().toString().trim();
        String str_email = mEmailText.getText().toString().trim();
        String str_accountid = AccountPrefs.getAccountId();

        if (TextUtils.isEmpty(str_pwd)) {
            showToast(R.string.error_pwd_empty);
            return;
        }

        // The email check only needs an @ in non-empty text: "a@b" passes, "ab" fails.
        if (TextUtils.isEmpty(str_email) || !str_email.contains("@")) {
            showToast(R.string.error_email_invalid);
            return;
        }

        requestAllData(str_accountid, str_email, str_pwd);
    }

    private void requestAllData(String accountId, String email, String pwd) {
        SettingRequest.get_all_data(accountId, email, pwd,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                        showWaitDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Each outcome moves to the UI thread with runOnUiThread before touching
                        // the dialog, toasts or finish, whichever thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog();
                                showToast(R.string.download_app_success);
                                // Only the success path closes the screen; failure and network
                                // error leave it open so the user can try again.
                                GetPersonalDataActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorNo, final String strMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog();
                                showToast(BaseParse.parseErrorInfo(strMsg));
                            }
                        });
                    }

                    @Override
                    public void onNetError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog();
                                showToast(R.string.error_network_mistake);
                            }
                        });
                    }
                });
    }
}
