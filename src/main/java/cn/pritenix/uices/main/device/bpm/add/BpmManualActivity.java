/*
 * Standalone screen for entering a Bpm serial number in a SuperEditText, validated through the
 * same presenter and SerialInputView callback as AddBpmDeviceActivity. A valid serial closes the
 * activities tracked by ActivityStack, opens NamedSavedBpmActivity with the serial and finishes
 * this screen. An invalid one shows the message in the error text view.
 */
package cn.pritenix.uices.main.device.bpm.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.ActivityStack;
import cn.pritenix.common.view.SuperEditText;

public class BpmManualActivity extends BaseDialogPlusActivity implements SerialInputView {

    @BindView(R.id.edt_bpm_serial_num)
    SuperEditText mEdtSerialNum;

    @BindView(R.id.tv_error_tip)
    TextView mErrorView;

    private BpmAddPresenterImpl presenter;


    /**
     * A null bundle is replaced by an empty one, so start always stores a non-null bundle under
     * the "bundle" extra.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, BpmManualActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bpm_manual;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * The scan link and the back button both just finish this screen.
     */
    @OnClick({R.id.tv_into_scan, R.id.ibtn_left})
    void onNavBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new BpmAddPresenterImpl(this, this);
    }




    @Override
    public void onSerialValidated(boolean bool, String serialNum, String message) {
        if (bool) {
            // The error text is cleared before leaving; NamedSavedBpmActivity is started after
            // finishAll, and this screen finishes last.
            Bundle bundle = createSerialBundle(serialNum);
            mErrorView.setText("");
            ActivityStack.getInstance().finishAll();
            NamedSavedBpmActivity.start(this, bundle);
            finish();
        } else {
            // The screen stays open with the message for another try.
            mErrorView.setText(message);
        }
    }


    @OnClick(R.id.btn_next)
    void btnNext() {
        // The cells go to the presenter as entered, without the ":" between them. Unlike the
        // manual fragment, the value is not trimmed here.
        String superEditTextValue = mEdtSerialNum.getSuperEditTextValue().replace(":", "");
        presenter.validateSerial(superEditTextValue);
    }

    /**
     * Same key as AddBpmDeviceActivity's helper, so both paths hand the next screen an identical
     * bundle.
     */
    private Bundle createSerialBundle(String serialNum) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SERIAL_NUM", serialNum);
        return bundle;
    }


}
