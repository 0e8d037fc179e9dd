/*
 * Lets the user change the account phone number in two server steps: first requesting a
 * verification code for the new number, then submitting the password, number and code. A
 * CountDownTextView gates the code request so it is not resent while the countdown runs. Each
 * request's callbacks are moved to the UI thread and into a result method that shows the server's
 * message. The modified flag records whether any submission succeeded, and back reports it to the
 * caller of startEditPhone as RESULT_OK or RESULT_CANCELED.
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
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.life.R;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.view.CountDownTextView;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;

import app.http.HttpCallback;

public class ModifyPhoneActivity extends BaseDialogPlusActivity {
  @BindView(cn.pritenix.app.R.id.et_pwd)
  EditText mEdtPwd;
  @BindView(cn.pritenix.app.R.id.et_check_code)
  EditText mEdtVerifyCode;
  @BindView(cn.pritenix.app.R.id.btn_check_code)
  CountDownTextView mCdtView;
  @BindView(cn.pritenix.app.R.id.et_phone)
  EditText mEdtPhone;

  @BindView(R.id.btn_right)
  Button mBtnNavRight;
  /**
   * Once true, it stays true, so a later failed retry does not undo an earlier success in the
   * result sent back.
   */
  private boolean modified = false;

  /**
   * A null bundle becomes an empty one, so the "bundle" extra is always set. The caller receives
   * the result under request code 4096.
   */
  public static void startEditPhone(Activity activity, Bundle bundle) {

    Intent intent = new Intent(activity, ModifyPhoneActivity.class);
    if (bundle == null) {
      bundle = new Bundle();
    }
    intent.putExtra("bundle", bundle);
    activity.startActivityForResult(intent, 4096);
  }

  @Override
  protected int getLayoutResId() {
    return cn.pritenix.app.R.layout.activity_modify_phone;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initPhoneViews();
  }

  private void initPhoneViews() {}

  @OnClick({
    R.id.ibtn_left,
    R.id.btn_right,
    cn.pritenix.app.R.id.btn_check_code
  })
  void onBtnClick(View view) {
    // btn_right and ibtn_left compare against cn.pritenix.life.R while btn_check_code uses the app
    // R, matching the ids in the @OnClick list.
    int i = view.getId();
    if (i == R.id.btn_right) {
      submitNewPhone();
    } else if (i == R.id.ibtn_left) {
      onBackPressed();
    } else if (i == cn.pritenix.app.R.id.btn_check_code) {
      requestPhoneVerifyCode();
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure with a toast: empty password, empty
   * phone, empty code, then password length. Because emptiness is checked first, an empty password
   * reports error_pwd_empty rather than error_pwd_short.
   */
  private void submitNewPhone() {

    String pwd = mEdtPwd.getText().toString().trim();
    String phone = mEdtPhone.getText().toString().trim();
    String verifyCode = mEdtVerifyCode.getText().toString().trim();
    String userId = AccountPrefs.getAccountId();

    if (pwd.length() == 0) {
      ToastUtils.showShortToast(
          ModifyPhoneActivity.this, SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.error_pwd_empty));
      return;
    }
    if (phone.length() == 0) {
      ToastUtils.showShortToast(
          ModifyPhoneActivity.this, SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.error_phone_empty));
      return;
    }
    if (verifyCode.length() == 0) {
      ToastUtils.showShortToast(
          ModifyPhoneActivity.this, SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.error_check_code_empty));
      return;
    }
    // Accepted lengths are 6 to 100 trimmed characters inclusive. For example, "abc12" (5
    // characters) gets error_pwd_short, and a 101-character password gets error_pwd_long.
    if (pwd.length() < 6) {
      ToastUtils.showShortToast(
          ModifyPhoneActivity.this, SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.error_pwd_short));
      return;
    }
    if (pwd.length() > 100) {
      ToastUtils.showShortToast(
          ModifyPhoneActivity.this, SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.error_pwd_long));
      return;
    }
    // Hidden again in onModifyPhoneResult, which all three callback outcomes reach.
    showWaitDialog();
    AccountRequest.reqModifyPhone(
        userId,
        pwd,
        phone,
        verifyCode,
        new HttpCallback() {
          @Override
          public void onStart() {}

          @Override
          public void onSuccess(String result) {
            final String info = BaseParse.parseSuccessInfo(result);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onModifyPhoneResult(true, info);
                  }
                });
          }

          @Override
          public void onFailure(int errorType, final String responseInfo) {
            final String info = BaseParse.parseErrorInfo(responseInfo);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onModifyPhoneResult(false, info);
                  }
                });
          }

          @Override
          public void onNetError() {
            final String error = SydalioHelper.getString(ModifyPhoneActivity.this, cn.pritenix.app.R.string.error_network_mistake);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onModifyPhoneResult(false, error);
                  }
                });
          }
        });
  }

  /**
   * modified is set before the dialog opens, so on success the confirm button's onBackPressed
   * returns RESULT_OK. On failure, confirm leaves the screen open so the user can retry.
   */
  private void onModifyPhoneResult(final boolean success, String info) {
    modified |= success;
    hideWaitDialog();
    showMsgDialog(
        info,
        new Alert.AlertCallback() {

          @Override
          public void onConfirm() {
            if (success) {
              onBackPressed();
            }
          }
        });
  }

  private void requestPhoneVerifyCode() {
    // While the countdown is still running, a tap does nothing, which keeps a second code request
    // from being sent.
    if (!mCdtView.isFinished()) {
      return;
    }
    String phone = mEdtPhone.getText().toString().trim();
    // Only emptiness of the number is checked here, and its format is left to the server.
    if (TextUtils.isEmpty(phone)) {
      showToast(cn.pritenix.app.R.string.error_phone_empty);
      return;
    }
    // The countdown starts before the request goes out, so the button is already gated while the
    // request is in flight.
    mCdtView.start3();
    AccountRequest.getVerifyCode(
        phone,
        "reset_phone",
        new HttpCallback() {
          @Override
          public void onStart() {}

          @Override
          public void onSuccess(String result) {
            final String info = BaseParse.parseSuccessInfo(result);

            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onVerifyCodeResult(true, info);
                  }
                });
          }

          @Override
          public void onFailure(int errorType, final String responseInfo) {
            final String info = BaseParse.parseErrorInfo(responseInfo);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onVerifyCodeResult(false, info);
                  }
                });
          }

          @Override
          public void onNetError() {
            final String error = SydalioHelper.getString(getResources(), cn.pritenix.app.R.string.error_network_mistake);
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    onVerifyCodeResult(false, error);
                  }
                });
          }
        });
  }

  /**
   * Success calls start3 again and failure calls reset. In both cases the server's or network
   * message is shown.
   */
  private void onVerifyCodeResult(boolean success, String info) {
    if (success) {
      mCdtView.start3();
    } else {
      mCdtView.reset();
    }
    showMsgDialog(info);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    SydalioHelper.initView(name, context, attrs);
    return super.onCreateView(name, context, attrs);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(SydalioHelper.createHelper(newBase));
  }

  /**
   * Reached both from the back button and from the success dialog's confirm, so either way the
   * caller receives RESULT_OK after any successful change.
   */
  @Override
  public void onBackPressed() {
    if (modified) {
      setResult(Activity.RESULT_OK);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    super.onBackPressed();
  }
}
