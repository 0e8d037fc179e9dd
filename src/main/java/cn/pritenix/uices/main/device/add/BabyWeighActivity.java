/*
 * Runs a three-step baby weighing flow: an adult is weighed, then weighed holding the baby, and
 * the difference is saved as the baby's weight. The launch bundle supplies the user and device.
 * Each step fragment calls back into this activity: step 1 through onScaleResult, step 2 through
 * onNextStep and step 3 through onMeasureComplete. Each callback swaps in the next fragment and
 * updates the step text and the progress bar. The two measurements are held in firstResult and
 * secondResult until step 3 ends, when records are saved and the app returns to MainActivity.
 */
package cn.pritenix.uices.main.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.ActivityBabyWeighBinding;
import cn.pritenix.base.BaseVBActivity;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.MainActivity;
import cn.pritenix.uices.main.device.add.fragment.BabyWeighStep1Fragment;
import cn.pritenix.uices.main.device.add.fragment.BabyWeighStep2Fragment;
import cn.pritenix.uices.main.device.add.fragment.BabyWeighStep3Fragment;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import com.sydalio.android.SydalioHelper;

import app.util.NumberFormatter;
import app.localize.LocalizedStrings;
import app.ui.dialog2.DialogUtils;
import app.prefs2.AccountPrefs;
import app.scale2.RecordUtils;

import java.util.Date;

public class BabyWeighActivity
        extends BaseVBActivity<ActivityBabyWeighBinding>
        implements BabyWeighStep1Fragment.ScaleResultListener, BabyWeighStep2Fragment.NextStepListener, BabyWeighStep3Fragment.MeasureCompleteListener {
    private Bundle bundle;
    private UserInfoModel userInfo;
    private DeviceModel deviceModel;

    /**
     * Holds the step 1 measurement. onMeasureComplete casts it to ScaleMeasureResult, so step 1
     * must deliver that type.
     */
    private Object firstResult;
    private Object secondResult;

    private static final String EXTRA_KEY_BUNDLE = "extra_key_bundle";

    /**
     * Each call replaces whatever fragment is in layout_container, and no back stack entry is
     * added. commitAllowingStateLoss means a commit made after state is saved does not throw, but
     * the change may be lost.
     */
    private void replaceFragment(Fragment fragment, String tag, boolean addToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.layout_container, fragment, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Back arrow and system back both go to confirmExit. Step 1 is shown here, so the flow always
     * starts at step 1 on create.
     */
    private void setupListeners() {
        binding.titleView.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        showStep1();
    }

    private void confirmExit() {
        // Yes opens MainActivity and finishes, discarding any measurement taken so far.
        DialogUtils.createRedAlertFromRes(
                this, R.string.tip, R.string.are_you_sure_cancel, R.string.btn_yes, R.string.btn_no, new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        MainActivity.startActivity(BabyWeighActivity.this);
                        finish();
                    }
                }).show();
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BabyWeighActivity.class);
        intent.putExtra(EXTRA_KEY_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * The format pattern receives the step number and the fixed total, "1" and "3" here. The
     * progress bar gets the same count of completed segments.
     */
    private void showStep1() {
        if (deviceModel != null) {
            deviceModel.getMac();
        }
        BabyWeighStep1Fragment step1Fragment = BabyWeighStep1Fragment.newInstance(bundle);
        replaceFragment(step1Fragment, "STEP_1", false);
        String stepString = SydalioHelper.getString(BabyWeighActivity.this, R.string.baby_weighing_progress);
        String stepDes = LocalizedStrings.formatPattern(stepString);
        String stepDesFormat = String.format(stepDes, "1", "3");
        binding.stepText.setText(stepDesFormat);
        binding.stepProgressBar.setCompletedSegments(1);
    }

    private void showStep2() {
        if (deviceModel != null) {
            deviceModel.getMac();
        }
        BabyWeighStep2Fragment step2Fragment = BabyWeighStep2Fragment.newInstance(bundle);
        replaceFragment(step2Fragment, "STEP_2", false);
        String stepString = SydalioHelper.getString(BabyWeighActivity.this, R.string.baby_weighing_progress);
        String stepDes = LocalizedStrings.formatPattern(stepString);
        String stepDesFormat = String.format(stepDes, "2", "3");
        binding.stepText.setText(stepDesFormat);
        binding.stepProgressBar.setCompletedSegments(2);
    }

    private void showStep3() {
        if (deviceModel != null) {
            deviceModel.getMac();
        }
        BabyWeighStep3Fragment step3Fragment = BabyWeighStep3Fragment.newInstance(bundle);
        replaceFragment(step3Fragment, "STEP_3", false);
        String stepString = SydalioHelper.getString(BabyWeighActivity.this, R.string.baby_weighing_progress);
        String stepDes = LocalizedStrings.formatPattern(stepString);
        String stepDesFormat = String.format(stepDes, "3", "3");
        binding.stepText.setText(stepDesFormat);
        binding.stepProgressBar.setCompletedSegments(3);
    }

    /**
     * Reads the Serializable extras "userInfo" and "deviceInfo" from the nested bundle. If the
     * bundle is absent, userInfo and deviceModel stay null.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_KEY_BUNDLE)) {
            Bundle b = intent.getBundleExtra(EXTRA_KEY_BUNDLE);
            bundle = b;
            if (bundle != null) {
                UserInfoModel userInfoModel = (UserInfoModel) bundle.getSerializable("userInfo");
                DeviceModel deviceModel = (DeviceModel) bundle.getSerializable("deviceInfo");
                userInfo = userInfoModel;
                this.deviceModel = deviceModel;
            }
        }
    }

    /**
     * Only SCALE_MINIMI_P1 and SCALE_SENSORI_P1 pass this check. Any other type shows a toast and
     * calls finish, but onCreate still goes on to setupListeners. A null deviceModel skips the
     * check entirely.
     */
    private void initRes() {
        if (deviceModel != null) {
            DeviceTypeName deviceTypeName = DeviceUtils.getDeviceTypeName(deviceModel);
            if (DeviceTypeName.SCALE_MINIMI_P1 != deviceTypeName &&
                    DeviceTypeName.SCALE_SENSORI_P1 != deviceTypeName) {
                Toast.makeText(appContext, "Sorry, Baby weighing is only support MINIMI+ and SENSORI+", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected ActivityBabyWeighBinding inflateBinding() {
        return ActivityBabyWeighBinding.inflate(getLayoutInflater());
    }

    /**
     * Keeping the step 1 result and moving straight to step 2 is the only path from step 1
     * forward.
     */
    @Override
    public void onScaleResult(Object msg) {
        this.firstResult = msg;
        showStep2();
    }

    @Override
    public void onMeasureComplete(BabyWeighStep3Fragment fragment, Object msg) {
        this.secondResult = msg;
        if (firstResult != null && secondResult != null) {
            ScaleMeasureResult firstMeasureResult = (ScaleMeasureResult) this.firstResult;
            ScaleMeasureResult secondMeasureResult = (ScaleMeasureResult) this.secondResult;
            Records firstRecords = firstMeasureResult.getFirstRecord();
            Records secondRecords = secondMeasureResult.getFirstRecord();
            // Only the first record of each result is used, and its weight is read as a float.
            float firstTime = Float.valueOf(firstRecords.getRweight());
            float secondTime = Float.valueOf(secondRecords.getRweight());
            float differenceValue = secondTime - firstTime;
            // A zero or negative difference means the baby added no weight. The result is hidden,
            // and the dialog offers a retry from step 1 or a return to MainActivity. The early
            // return keeps this path from also reaching the code at the end.
            if (differenceValue <= 0) {
                fragment.hideResult();
                DialogUtils.createRedAlertWithListeners(BabyWeighActivity.this,
                        R.string.baby_weighing_data_error_title,
                        R.string.baby_weighing_data_error_message,
                        R.string.btn_yes,
                        R.string.btn_no, new Alert.AlertCallback() {
                            @Override
                            public void onConfirm() {
                                showStep1();
                            }
                        }, new Alert.AlertCallback() {
                            @Override
                            public void onCancel() {
                                MainActivity.startActivity(BabyWeighActivity.this);
                                finish();
                            }
                        }).show();
                return;
            } else {

                Records records = new Records();
                // The difference goes through NumberFormatter.roundDouble to 2 places. Every
                // body-composition field is set to zero because only weight is known for the baby.
                records.setRweight(NumberFormatter.roundDouble(Math.abs(differenceValue), 2));
                records.setRbmi(0.0f);
                records.setRbodyfat(0.0f);
                records.setRmuscle(0.0f);
                records.setRbodywater(0.0f);
                records.setRvisceralfat(0.0f);
                records.setRbmr(0.0f);
                records.setRbone(0.0f);
                records.setBodyAge(0);
                records.setHeartRate(0);
                records.setRecordTime(RecordUtils.formatDate(new Date()));
                // deviceModel must be non-null here, because its entity is passed to both saves.
                final DeviceEntity deviceEntity = deviceModel.getDeviceEntity();
                // The adult's own step 1 record is saved under the logged-in user's id with both
                // flags false. The baby record goes under AccountPrefs' family user id with both
                // flags true.
                CESHomeDataFactory.getInstance().saveRecordsWithSync(firstRecords, userInfo.getUser_id(), false, false, deviceEntity);
                CESHomeDataFactory.getInstance().saveRecordsWithSync(records, AccountPrefs.getFamilyUserId(), true, true, deviceEntity);
                // Posts a BabyWeight event on the default EventBus after both saves so that
                // subscribers can react.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.BabyWeight));
            }
        }
        MainActivity.startActivity(BabyWeighActivity.this);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    /**
     * Step 2 only advances; it passes no data, so secondResult comes only from step 3.
     */
    @Override
    public void onNextStep() {
        showStep3();
    }

    @Override
    public void onBackPressed() {
        // System back asks for confirmation rather than closing at once.
        confirmExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run before initRes and the step fragments, because both read
        // deviceModel and bundle.
        handleIntent();
        initRes();
        setupListeners();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

}
