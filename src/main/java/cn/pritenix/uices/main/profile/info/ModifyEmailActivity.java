/*
 * Lets the user change the account email. It collects a new address and the password, asks the
 * server to send a verification mail with the "reset_email" type, and on success hands the email,
 * password and returned email id to VerifyEmailActivity. Every request outcome is moved to the UI
 * thread and funneled into onVerifyEmailResult, which hides the wait dialog and either opens
 * verification or shows the message. Back sets RESULT_CANCELED, while any result coming back to
 * this screen finishes it with RESULT_OK.
 */
package cn.pritenix.uices.main.profile.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.life.R;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.response.NetRetGetVerifyEmailEntity;
import cn.pritenix.uices.comm.VerifyEmailActivity;

import com.sydalio.android.SydalioHelper;

import app.util.EnvConfig;

import app.prefs2.AccountPrefs;
import app.prefs2.UserInfoPrefs;

import app.http.HttpCallback;

public class ModifyEmailActivity extends BaseDialogPlusActivity {
  @BindView(cn.pritenix.app.R.id.et_e_mail)
  EditText mEdtEmail;
  @BindView(cn.pritenix.app.R.id.et_pwd)
  EditText mEdtPwd;
  @BindView(R.id.btn_right)
  Button mBtnNavRight;

  /**
   * A null bundle is replaced by an empty one, so the "bundle" extra is always present. The
   * caller's onActivityResult receives request code 4096.
   */
  public static void startEditEmail(Activity activity, Bundle bundle) {

    Intent intent = new Intent(activity, ModifyEmailActivity.class);
    if (bundle == null) {
      bundle = new Bundle();
    }
    intent.putExtra("bundle", bundle);
    activity.startActivityForResult(intent, 4096);
  }

  @Override
  protected int getLayoutResId() {
    return cn.pritenix.app.R.layout.activity_modify_email;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initEmailViews();
  }

  private void initEmailViews() {}

  /**
   * These ids come from cn.pritenix.life.R, the same constants the binding uses to attach the
   * listener, so the comparisons below match.
   */
  @OnClick({R.id.ibtn_left, R.id.btn_right})
  void onBtnClick(View view) {
    // The ids compared here come from the same R class as the @OnClick list, so each branch
    // matches exactly one bound view. Any other id is ignored.
    int i = view.getId();
    if (i == R.id.btn_right) {
      requestVerifyEmail();
    } else if (i == R.id.ibtn_left) {
      onBackPressed();
    }
  }

  /**
   * Reads the trimmed inputs plus the account id, user name and channel. Nothing is sent when the
   * password or the email is empty, and neither case shows a message or the wait dialog.
   */
  private void requestVerifyEmail() {

    String pwd = mEdtPwd.getText().toString().trim();
    String email = mEdtEmail.getText().toString().trim();
    String userId = AccountPrefs.getAccountId();
    String username = UserInfoPrefs.getName();
    String channelId = EnvConfig.getInstance().getChannel();
    if (TextUtils.isEmpty(pwd)) {
      return;
    }
    if (TextUtils.isEmpty(email)) {
      return;
    }
    // Shown here and hidden only in onVerifyEmailResult, which each of the three callback outcomes
    // below reaches.
    showWaitDialog();
    AccountRequest.reqAcquireVerifyEmail(
        "reset_email",
        email,
        pwd,
        userId,
        username,
        channelId,
        new HttpCallback() {
          @Override
          public void onStart() {}

          @Override
          public void onFailure(int errorType, final String responseInfo) {
            final String error = BaseParse.parseErrorInfo(responseInfo);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onVerifyEmailResult(false, error, "");
                  }
                });
          }

          @Override
          public void onSuccess(String result) {

            final NetRetGetVerifyEmailEntity getVerifyEmailEntity =
                AccountParse.parseGetVerifyEmailResponse(result);
            // A null entity means the body did not parse as a verification response, so the same
            // body is reread as an error message.
            if (getVerifyEmailEntity != null) {
              runOnUiThread(
                  new Runnable() {
                    @Override
                    public void run() {
                      // When the server sends an empty success text, the localized req_success
                      // string is used instead. onVerifyEmailResult never displays it on success,
                      // because it shows only failure messages.
                      String successTxt = TextUtils.isEmpty(getVerifyEmailEntity.getSuccess())
                          ? SydalioHelper.getString(ModifyEmailActivity.this, cn.pritenix.app.R.string.req_success)
                          : getVerifyEmailEntity.getSuccess();
                      onVerifyEmailResult(true, successTxt, getVerifyEmailEntity.getEmail_id());
                    }
                  });
            } else {
              final String error = BaseParse.parseErrorInfo(result);
              runOnUiThread(
                  new Runnable() {
                    @Override
                    public void run() {
                      onVerifyEmailResult(false, error, "");
                    }
                  });
            }
          }

          @Override
          public void onNetError() {
            final String errorStr = SydalioHelper.getString(ModifyEmailActivity.this, cn.pritenix.app.R.string.error_network_mistake);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onVerifyEmailResult(false, errorStr, "");
                  }
                });
          }
        });
  }

  private void onVerifyEmailResult(boolean successful, String msg, String emailId) {
    hideWaitDialog();
    if (successful) {
      openVerifyEmail(emailId);
    }
    if (!successful) {
      showMsgDialog(msg);
    }
  }

  /**
   * Reads the fields again rather than reusing the values sent, so the bundle holds whatever the
   * fields contain when the response arrives.
   */
  private void openVerifyEmail(String emailId) {
    String email = mEdtEmail.getText().toString().trim();
    String pwd = mEdtPwd.getText().toString().trim();
    Bundle verifyEmailData = new Bundle();
    verifyEmailData.putString("KEY_VERIFY_EMAIL", email);
    verifyEmailData.putString("KEY_PASSWORD", pwd);
    verifyEmailData.putString("KEY_EMAIL_ID", emailId);
    verifyEmailData.putString("KEY_VERIFY_EMAIL_TYPE", "VALUE_VERIFY_TYPE_RESET_EMAIL");
    VerifyEmailActivity.start(ModifyEmailActivity.this, verifyEmailData);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // Each view is first passed to SydalioHelper.initView with its name and attributes, and is
    // then created as usual by the superclass.
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is wrapped by SydalioHelper before the activity attaches to it. This must
    // happen here because attachBaseContext runs before onCreate.
    super.attachBaseContext(SydalioHelper.createHelper(newBase));
  }

  /**
   * Any returning result, whatever its request or result code, finishes this screen with
   * RESULT_OK.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed() {
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }
}
