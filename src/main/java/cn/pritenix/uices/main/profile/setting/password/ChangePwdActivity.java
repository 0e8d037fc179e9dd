/*
 * Lets a signed-in user change the password. onBtnSave trims and checks the three inputs, then
 * updatePassword sends the old and new password with the saved account id through
 * AccountRequest.update_password. On success the session is cleared, and an alert sends the user
 * to GuideActivity once it is dismissed. A 453 failure opens a dialog offering a reset flow,
 * chosen by whether a phone number is saved. Other failures and network errors show a message
 * dialog. ChangePwdActivity_ViewBinding wires the fields and both click handlers.
 */
package cn.pritenix.uices.main.profile.setting.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.uices.account.password.PasswordActivity;
import cn.pritenix.uices.account.validate.ValidateActivity;
import cn.pritenix.uices.welcome.GuideActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import app.prefs2.UserInfoPrefs;

import app.http.HttpCallback;

public class ChangePwdActivity extends BaseDialogPlusActivity {

    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;

    /**
     * Delegates to UserDataCleaner's logout. It runs before the relogin alert, so the session is
     * already gone when the alert shows.
     */
    private void clearUserSession() {
        UserDataCleaner.getInstance().logout();
    }

    private void onPasswordUpdated() {
        clearUserSession();
        // Only dismissing the alert moves on: GuideActivity starts and this screen finishes.
        showAlertMsgDialog(SydalioHelper.getString(mContext, R.string.tip_change_pwd_relogin), false, new Alert.AlertCallback() {
            @Override
            public void onDismiss() {
                GuideActivity.startActivity(ChangePwdActivity.this);
                ChangePwdActivity.this.finish();
            }
        });
    }

    /**
     * Runs only after onBtnSave's checks pass, and the values arrive already trimmed.
     */
    private void updatePassword(String oldPwd, String newPwd) {
        AccountRequest.update_password(AccountPrefs.getAccountId(),
                oldPwd, newPwd,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                        // The wait dialog is shown directly here, while every other callback hides
                        // it inside runOnUiThread.
                        showWaitDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, final String serverInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog();
                                // Status 453 gets a dialog with a cancel button and a second
                                // button. Any other failure status shows the message that
                                // BaseParse.parseErrorInfo extracts from the server reply.
                                if (statusCode == 453) {
                                    showTwoBtnDialog(SydalioHelper.getString(ChangePwdActivity.this, R.string.txt_passwrod_incorrect),
                                            SydalioHelper.getString(ChangePwdActivity.this, R.string.txt_passwrod_incorrect_content),
                                            SydalioHelper.getString(ChangePwdActivity.this, R.string.cancel),
                                            SydalioHelper.getString(ChangePwdActivity.this, R.string.txt_passwrod_incorrect_forget_label),
                                            new Alert.AlertCallback() {
                                                @Override
                                                public void onDismiss() {
                                                    // Cancel only calls the inherited onDismiss, and
                                                    // nothing here leaves the screen.
                                                    super.onDismiss();
                                                }
                                            }, new Alert.AlertCallback() {
                                                @Override
                                                public void onClick() {
                                                    // With a saved phone number the user goes to
                                                    // ValidateActivity. Otherwise PasswordActivity opens
                                                    // with two empty strings. This screen is not
                                                    // finished in either case.
                                                    if (UserInfoPrefs.hasPhoneNumber()) {
                                                        ValidateActivity.startWithLoginState(ChangePwdActivity.this, true);
                                                    } else {
                                                        PasswordActivity.launchWithVerification(ChangePwdActivity.this, "", "", true);
                                                    }
                                                }
                                            });
                                } else {
                                    showMsgDialog(BaseParse.parseErrorInfo(serverInfo));
                                }
                            }
                        });
                    }

                    @Override
                    public void onNetError() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog();
                                // A network error uses a fixed string from resources rather than
                                // any server text.
                                showMsgDialog(SydalioHelper.getString(getResources(), R.string.error_network_mistake));
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog();
                                // Nothing is read from responseInfo; only the fact of success
                                // matters.
                                onPasswordUpdated();
                            }
                        });
                    }
                });
    }

    //======================================================================================Activity展示
    public static void startActivity(Activity activity) {
        // Takes an Activity rather than any Context, and passes no extras.
        activity.startActivity(new Intent(activity, ChangePwdActivity.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_pwd;
    }

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and returns. The order is:
     * old or new empty, new shorter than 6, new longer than 100, then new differing from confirm.
     * Lengths count characters after trimming, so both 6 and 100 are allowed. For example, "
     * abc12 " trims to 5 characters and gets the too-short dialog. An empty confirm field is
     * caught by the mismatch check.
     */
    @OnClick(cn.pritenix.life.R.id.btn_right)
    void onBtnSave(View btn_save) {

        String oldPwd = et_old_pwd.getText().toString().trim();
        String newPwd = et_new_pwd.getText().toString().trim();
        String confirmPwd = et_confirm_pwd.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            showMsgDialog(SydalioHelper.getString(this, R.string.change_pwd_empty_input_title), SydalioHelper.getString(this, R.string.change_pwd_empty_input_content));
            return;
        }

        if (newPwd.length() < 6) {
            showMsgDialog(SydalioHelper.getString(this, R.string.change_pwd_jusdge_input_title), SydalioHelper.getString(this, R.string.error_pwd_short));
            return;
        }

        if (newPwd.length() > 100) {
            showMsgDialog(SydalioHelper.getString(this, R.string.change_pwd_jusdge_input_title), SydalioHelper.getString(this, R.string.error_pwd_long));
            return;
        }

        if (!newPwd.equals(confirmPwd)) {
            showMsgDialog(SydalioHelper.getString(this, R.string.change_pwd_jusdge_input_title), SydalioHelper.getString(this, R.string.change_pwd_jusdge_input_content));
            return;
        }

        updatePassword(oldPwd, newPwd);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    void onNavBack(View ibtn_left) {
        // Uses onBackPressed, the same path as the system back key.
        onBackPressed();
    }
}
