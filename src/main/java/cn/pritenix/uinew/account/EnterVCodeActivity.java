/*
 * Asks for a verification code as soon as the screen is created, then sends the trimmed code the
 * user types to VerifyCodePresenter. A successful check opens the password screen. A failed check
 * shows an error dialog and leaves the user on this screen to try again.
 */
package cn.pritenix.uinew.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import account.flow.VerifyCodePresenter;
import account.flow.VerifyCodeView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.fonts.FontsEditText;

import com.sydalio.android.SydalioHelper;

public class EnterVCodeActivity extends BaseDialogPlusActivity implements VerifyCodeView {

    @BindView(R.id.et_v_code)
    FontsEditText etVCode;

    /**
     * Created in onCreate; submitVCode and onDestroy both dereference it.
     */
    private VerifyCodePresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_enter_vcode;
    }


    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case cn.pritenix.life.R.id.btn_right:
                submitVCode();
                break;
        }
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


    public static void startActivity(Context context) {
        Intent starter = new Intent(context, EnterVCodeActivity.class);
        context.startActivity(starter);
    }

    private void submitVCode() {
        // Trimmed before sending; an empty field is still passed on as "".
        String vCode = etVCode.getText().toString().trim();
        presenter.submitVerifyCode(vCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new VerifyCodePresenter();
        presenter.attachView(this);
        // Records "register" with the presenter before the request that follows it.
        presenter.saveVerifyCode("register");
        // Runs on every onCreate, so each launch of the screen asks for a new code.
        presenter.requestVerifyCode();
    }


    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading(boolean show) {
        setWaitDialog(show);
    }

    @Override
    public void showError(String msg) {
        showAlertMsgDialog(msg);
    }

    @Override
    public void showCodeSent(String phone) {
        // Shows a fixed success message from resources; the phone argument is not displayed.
        showAlertMsgDialog(R.string.otp_success_message);
    }

    //resource dialog
    @Override
    public void showProgress(int res) {
        showAlertMsgDialog(res);
    }

    //网络异常
    @Override
    public void onNetError() {
        showAlertMsgDialog(R.string.error_network_mistake);
    }

    @Override
    public void onVerifyResult(boolean success) {
        // For example, true opens EnterPasswordActivity, while false shows
        // req_verification_code_error and keeps this screen open.
        if (success) {
            EnterPasswordActivity.startActivity(this);
        } else {
            showAlertMsgDialog(R.string.req_verification_code_error);
        }
    }
}
