/*
 * Offers a Health Connect switch for one device or account, then sends the user on to the next
 * screen. The request type from the intent picks which id keys the stored on/off flag in
 * FitnessPrefs. Turning the toggle on asks HealthConnectHelper for permissions, falling back to
 * the system permission launcher. Turning it off, or a refused grant, stores false. For a blood
 * pressure monitor it also records which of two users is chosen before the next step.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.view.togglebutton.ToggleButton;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.bpm.config.BpmConfigActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.AccountPrefs;
import app.prefs2.FitnessPrefs;
import app.memory.MemoryStore;

import java.util.Set;
import java.util.UnknownFormatConversionException;

@Deprecated
public class FitnessTipActivity extends BaseActivity {
    private static final String EXTRA_KEY_REQUEST_TYPE = "extra_key_request_type";
    private static final String EXTRA_KEY_DEVICE_MODEL = "extra_key_device_model";

    /**
     * Defaults to 96 when the intent has no value. initRes maps 96 to 99 onto a device id, bottle
     * id, BPM id or account id, and any other value leaves fitnessType null.
     */
    private int requestType = 96;
    private DeviceModel deviceModel;
    private String fitnessType;

    @BindView(R.id.btn_toggle_gf)
    ToggleButton btnToggleGf;
    @BindView(R.id.radio_user_a)
    RadioButton radioUserA;
    @BindView(R.id.radio_user_b)
    RadioButton radioUserB;

    @BindView(R.id.vg_bpm)
    ViewGroup vgBpm;

    @BindView(R.id.toggle_wrapper_gf)
    FrameLayout toggleWrapperGf;
    @BindView(R.id.tv_fitness_enable)
    TextView tvFitnessEnable;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires. Results go to onPermissionResult.
     */
    ActivityResultLauncher<Set<String>> permissionLauncher = registerForActivityResult(HealthConnectHelper.getInstance().getPermissionContract(), this::onPermissionResult);

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            requestType = intent.getIntExtra(EXTRA_KEY_REQUEST_TYPE, 96);
            deviceModel = (DeviceModel) intent.getSerializableExtra(EXTRA_KEY_DEVICE_MODEL);
        }

    }

    private void initRes() {
        switch (requestType) {
            case 96:
                fitnessType = DeviceUtils.getCurrentDeviceId();
                break;
            case 97:
                fitnessType = DeviceUtils.getCurrentBottleId();
                break;
            case 98:
                fitnessType = DeviceUtils.getCurrentBpmDeviceId();
                break;
            case 99:
                fitnessType = AccountPrefs.getAccountId();
                break;
        }
    }

    /**
     * Succeeds only if the granted set contains every permission the helper lists for this request
     * type; a partial grant counts as failure.
     */
    private void onPermissionResult(Set permission) {
        boolean activeGf = permission.containsAll(HealthConnectHelper.getInstance().getPermissions(requestType));

        updateToggle(requestType, activeGf);
    }

    private void setupToggle() {
        String gfFormat;
        try {
            // If the localized pattern has a bad conversion, the label becomes empty rather than
            // crashing the screen.
            gfFormat = String.format(SydalioHelper.getString(this, R.string.fitness_add_device_enable_title_google_fit), SydalioHelper.getString(this, R.string.fitness_type_health_connect));
        } catch (UnknownFormatConversionException e) {
            gfFormat = "";
            e.printStackTrace();
        }
        tvFitnessEnable.setText(gfFormat);
        btnToggleGf.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // The helper answers with isActive. If true, the flag is stored at once; if
                    // false, the system request is launched for the needed permissions.
                    HealthConnectHelper.getInstance().requestPermissions(requestType, isActive -> requestFitnessPermission(isActive));
                } else {
                    FitnessPrefs.setHealthConnectActivatedFor(fitnessType, false);
                }
            }

            private void requestFitnessPermission(boolean isActive) {
                if (isActive) {
                    FitnessPrefs.setHealthConnectActivatedFor(fitnessType, true);
                } else {
                    Set<String> grantedPermissions = HealthConnectHelper.getInstance().getPermissions(requestType);
                    permissionLauncher.launch(grantedPermissions);
                }
            }
        });

        toggleWrapperGf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the wrapper are forwarded to the toggle, so the whole row switches it.
                btnToggleGf.performClick();
            }
        });
    }

    /**
     * The requestType argument is not read; the flag is keyed by fitnessType. On failure the
     * toggle is also switched off so it matches the stored false.
     */
    public void updateToggle(int requestType, boolean isSuccess) {
        if (isSuccess) {
            FitnessPrefs.setHealthConnectActivatedFor(fitnessType, true);
        } else {
            FitnessPrefs.setHealthConnectActivatedFor(fitnessType, false);
            btnToggleGf.toggleOff();
        }
    }

    private void goNext() {
        // The user choice is stored only when the BPM group is visible, as true for user A and
        // false for user B, and BpmConfigActivity is then started.
        if (vgBpm.getVisibility() == View.VISIBLE) {
            boolean isUserA = radioUserA.isChecked();
            String deviceId = DeviceUtils.getCurrentBpmDeviceId();
            FitnessPrefs.setBpmUserEnabled(deviceId, isUserA);
            BpmConfigActivity.start(this, new Bundle());
        }

        // These starts are not exclusive: with a model and a listed scale or bottle type, both
        // AppAdviceActivity and MainActivity are started before finish.
        if (deviceModel != null) {
            AppAdviceActivity.launch(this, deviceModel);
        }
        DeviceTypeName deviceTypeName = MemoryStore.getInstance().getDeviceType();
        if (deviceTypeName== DeviceTypeName.SCALE_MINIMI_P1){
            MainActivity.startActivity(this);
        }else if (deviceTypeName==DeviceTypeName.SCALE_MINIMI||deviceTypeName==DeviceTypeName.SCALE_VITA||deviceTypeName==DeviceTypeName.SCALE_SENSORI||deviceTypeName==DeviceTypeName.SCALE_SENSORI_P1||deviceTypeName==DeviceTypeName.SCALE_KILI){
            MainActivity.startActivity(this);
        }else if (deviceTypeName==DeviceTypeName.BOTTLE_LIZ||deviceTypeName==DeviceTypeName.BOTTLE_LIZ_PLUS){
            MainActivity.startActivity(this);
        }

        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fitness_tip;
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity; super.onBackPressed then finishes this screen.
        MainActivity.startActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must come before initRes, because initRes picks fitnessType from
        // requestType.
        handleIntent();
        initRes();
        setupToggle();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.vg_user_a, R.id.vg_user_b, cn.pritenix.life.R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                onBackPressed();
                break;
            case cn.pritenix.life.R.id.btn_next:
                goNext();
                break;
            // The user A and user B rows act as a pair: checking one unchecks the other by hand.
            case R.id.vg_user_a:
                radioUserB.setChecked(false);
                radioUserA.setChecked(true);
                break;
            case R.id.vg_user_b:
                radioUserA.setChecked(false);
                radioUserB.setChecked(true);
                break;
        }

    }
}
