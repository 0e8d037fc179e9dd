/*
 * Collects sex, birthday, height and weight on a simpler intro screen and sends them to an
 * IntroPresenter, moving on to the device type screen once the save succeeds. Tapping a row opens
 * a wheel or date dialog that is built on first use and reused after that; each confirm writes its
 * value into the row's TextView, which submitInfo reads back. The height and weight wheels list
 * every integer between bounds set in resources. The presenter answers with a result: success, an
 * error message, a network error or a validation error, and the last offers to skip ahead to the
 * device type screen anyway. Pressing back submits instead of leaving.
 */
package cn.pritenix.uices.account.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.confirm.OnConfirmListener;
import app.profile.edit.IntroInputView;
import app.profile.edit.IntroPresenter;
import app.profile.edit.IntroResultView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.widget.DateWheelDialog;
import cn.pritenix.common.widget.OneWheelDialog;
import cn.pritenix.common.widget.TwoBtnDialog;
import cn.pritenix.uices.account.intro.view.GenderSelectView;
import cn.pritenix.uices.main.device.add.DeviceTypeActivity;

import com.sydalio.android.SydalioHelper;

/**
 * IntroActivity
 */

public class IntroActivity extends BaseDialogPlusActivity implements IntroResultView {

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(cn.pritenix.life.R.id.btn_right)
    Button mBtnSave;
    @BindView(R.id.gsv_sex)
    GenderSelectView mGsvSex;

    /**
     * Each dialog is created on its first open and kept for the life of the activity.
     */
    private OneWheelDialog weightDialog, heightDialog;
    private DateWheelDialog birthdayDialog;
    private IntroInputView presenter;
    private TwoBtnDialog exitDialog;


    private void showBirthdayDialog() {
        if (birthdayDialog == null) {
            // The confirmed date is shown as text, and submitInfo reads it back unchanged.
            birthdayDialog = new DateWheelDialog(this, "",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm(String value) {
                            mTvBirthday.setText(value);
                        }
                    });
        }
        birthdayDialog.show();
    }

    /**
     * Builds one label per whole number from min to max inclusive and preselects the default. For
     * example, with min 100, max 220 and default 170 the array has 121 entries and selection ends
     * at index 70.
     */
    private void showHeightDialog() {
        if (heightDialog == null) {
            int defaultValue = getResources().getInteger(R.integer.default_height);
            int min = getResources().getInteger(R.integer.default_min_height);
            int max = getResources().getInteger(R.integer.default_max_height);
            String[] values = new String[max - min + 1];
            int i = 0;

            // If the default is never met in the loop, selection stays at index 1, the second
            // entry.
            int selection = 1;

            // The loop advances min itself, so after it ends min no longer holds the lower bound.
            while (min <= max) {
                values[i] = String.valueOf(min);

                if (min == defaultValue) {
                    selection = i;
                }

                ++min;
                ++i;
            }

            heightDialog = new OneWheelDialog(this, values,
                    "cm", new OnConfirmListener() {
                @Override
                public void onConfirm(String value) {
                    mTvHeight.setText(value);
                }
            });

            heightDialog.setTitle(R.string.txt_height);

            heightDialog.setSelectedIndex(selection);
        }
        heightDialog.show();
    }

    /**
     * An empty height or weight text falls back to "170" or "50". Gender and birthday are sent
     * exactly as they stand.
     */
    private void submitInfo() {
        String heightValue = mTvHeight.getText().toString();
        String weightValue = mTvWeight.getText().toString();
        if (TextUtils.isEmpty(heightValue)) heightValue = "170";
        if (TextUtils.isEmpty(weightValue)) weightValue = "50";
        presenter.updateIntro(
                mGsvSex.getGender(),
                mTvBirthday.getText().toString(),
                heightValue,
                weightValue
        );
    }

    /**
     * Builds the range the same way as the height wheel, using the weight bounds and the "kg" unit
     * label.
     */
    private void showWeightDialog() {
        if (weightDialog == null) {
            int defaultValue = getResources().getInteger(R.integer.default_weight);
            int min = getResources().getInteger(R.integer.default_min_weight);
            int max = getResources().getInteger(R.integer.default_max_weight);
            String[] values = new String[max - min + 1];
            int i = 0;

            int selection = 1;

            while (min <= max) {
                values[i] = String.valueOf(min);

                if (min == defaultValue) {
                    selection = i;
                }

                ++min;
                ++i;
            }

            weightDialog = new OneWheelDialog(this, values,
                    "kg", new OnConfirmListener() {
                @Override
                public void onConfirm(String value) {
                    mTvWeight.setText(value);
                }
            });

            weightDialog.setTitle(R.string.txt_weight);

            weightDialog.setSelectedIndex(selection);
        }
        weightDialog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_intro;
    }

    /**
     * The bind must happen before initViews so the fields are set, and the presenter is attached
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initPresenter();
    }

    private void initViews() {
    }

    private void initPresenter() {
        presenter = new IntroPresenter();
        presenter.attachView(this);
    }

    /**
     * The save button's id comes from cn.pritenix.life.R, while the three row ids come from this
     * module's R.
     */
    @OnClick({cn.pritenix.life.R.id.btn_right, R.id.ll_birthday, R.id.ll_height, R.id.ll_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.btn_right:
                submitInfo();
                break;
            case R.id.ll_birthday:
                showBirthdayDialog();
                break;
            case R.id.ll_height:
                showHeightDialog();
                break;
            case R.id.ll_weight:
                showWeightDialog();
                break;
        }
    }

    /**
     * Finishing here means that pressing back on the device type screen does not return to this
     * one.
     */
    private void goToDeviceType() {
        DeviceTypeActivity.startActivity(this);
        finish();
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so the context given should be an Activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onNetError() {
        showToast(R.string.error_network_mistake);
    }

    @Override
    public void onSaveError(String msg) {
        showMsgDialog(msg);
    }

    @Override
    public void showProgress(int resId) {
        showMsgDialog(resId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    /**
     * Back does not close the screen. It submits, and leaving then depends on the presenter
     * answering through onSaveSuccess or through showValidationError, whose exit button moves on.
     */
    @Override
    public void onBackPressed() {
        submitInfo();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showWaitDialog(R.string.txt_loading);
        } else {
            hideWaitDialog();
        }
    }

    @Override
    public void onSaveSuccess(String response) {
        goToDeviceType();
    }

    /**
     * Built once and reused. The positive button is labelled cancel and only dismisses; the
     * negative button is labelled exit and goes to the device type screen without saving.
     */
    @Override
    public void showValidationError() {
        if (exitDialog == null) {
            exitDialog = new TwoBtnDialog(this);

            exitDialog
                    .setTitleText(SydalioHelper.getString(this, R.string.txt_hint))
                    .setContent(SydalioHelper.getString(this, R.string.hint_register_info_exit))
                    .setPositiveText(SydalioHelper.getString(this, R.string.btn_cancel))
                    .setNegativeText(SydalioHelper.getString(this, R.string.btn_exit));

            exitDialog.setPositiveListener(new TwoBtnDialog.PositiveListener() {
                @Override
                public void onPositiveClick() {
                    exitDialog.dismiss();
                }
            });

            exitDialog.setNegativeListener(new TwoBtnDialog.NegativeListener() {
                @Override
                public void onNegativeClick() {
                    exitDialog.dismiss();
                    goToDeviceType();
                }
            });
        }
        exitDialog.show();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Each view's name and attributes are passed to SydalioHelper before normal view creation
        // proceeds.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
