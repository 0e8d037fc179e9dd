/*
 * Shows a final advice screen after a device is added, with a toggle that is always on and cannot
 * be changed. The device model arrives through the launch intent and is stored in onCreate after
 * view binding. Both the next button and the back paths lead to MainActivity and close this
 * screen, so the user cannot return here with the back key.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;

import com.sydalio.android.SydalioHelper;

public class AppAdviceActivity extends BaseDialogPlusActivity {
    private static final String EXTRA_KEY_DEVICE_MODEL = "extra_key_device_model";

    private DeviceModel deviceModel;

    @BindView(R.id.btn_toggle)
    ToggleButton toggleButton;


    /**
     * Starts MainActivity before finishing, so closing this screen never leaves the user on the
     * screen below it in the task.
     */
    private void goToMain() {
        MainActivity.startActivity(this);
        finish();
    }

    /**
     * The toggle is set on and then both disabled and made unclickable, so it acts only as a fixed
     * indicator that the user cannot switch off.
     */
    private void setupToggle() {
        toggleButton.setToggleOn();
        toggleButton.setEnabled(false);
        toggleButton.setClickable(false);
    }

    /**
     * Pairs with handleIntent: the model is put under EXTRA_KEY_DEVICE_MODEL as a Serializable and
     * read back under the same key.
     */
    public static void launch(Context context, DeviceModel deviceModel) {
        Intent intent = new Intent(context, AppAdviceActivity.class);
        intent.putExtra(EXTRA_KEY_DEVICE_MODEL, deviceModel);
        context.startActivity(intent);
    }

    private void handleIntent() {
        deviceModel = (DeviceModel) getIntent().getSerializableExtra(EXTRA_KEY_DEVICE_MODEL);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with SydalioHelper before the activity uses it, the same way the
        // other activities here do.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_advice;
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity first; super.onBackPressed then finishes this activity.
        MainActivity.startActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before setupToggle, because toggleButton is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        handleIntent();
        setupToggle();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }


    /**
     * The left button goes through onBackPressed, so both buttons end at MainActivity.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_next:
                goToMain();
                break;
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
