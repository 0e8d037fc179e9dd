/*
 * Collects the user's birth date, height and weight during sign-up and sends them to a
 * RegisterPresenter. Each input opens a dialog: a date box for birth, unit boxes that switch units
 * and convert the shown value, and value boxes that fill the fields and store the raw height and
 * weight strings that are later submitted. Height has two input groups, one for centimetres and
 * one for feet plus inches, and only one is visible at a time. Conversion and the height value box
 * both use that visibility to decide which group is active. Submitting may open a terms box, and
 * agreeing in it triggers a second submit.
 */
package cn.pritenix.uinew.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.common.widget.DateSelectBox;
import cn.pritenix.common.widget.TcPpAgreeBox;
import cn.pritenix.common.widget.UnitsSelectBox;
import cn.pritenix.common.widget.UnitsValuesBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.account.region.model.RegionModel;
import cn.pritenix.uices.main.HomeActivity;

import account.flow.RegisterPresenter;
import account.flow.RegisterView;

import app.util.NumberFormatter;
import app.util.DebugLog;
import app.util.ParseUtils;

import app.prefs2.AccountPrefs;

import org.greenrobot.eventbus.EventBus;

import app.format.UnitConverter;

public class SetupBasicsActivity extends BaseDialogPlusActivity implements RegisterView {

    @BindView(R.id.et_birth)
    FontsEditText etBirth;

    @BindView(R.id.vg_height_cm)
    ViewGroup vgHeightCm;
    @BindView(R.id.et_height_cm)
    FontsEditText etHeightCm;
    @BindView(R.id.tv_unit_cm)
    CustomFontTextView tvUnitCm;
    @BindView(R.id.vg_height_ft)
    ViewGroup vgHeightFt;
    @BindView(R.id.et_height_ft)
    FontsEditText etHeightFt;
    @BindView(R.id.et_height_in)
    FontsEditText etHeightIn;
    @BindView(R.id.tv_unit_ft)
    CustomFontTextView tvUnitFt;
    @BindView(R.id.tv_unit_in)
    CustomFontTextView tvUnitIn;

    @BindView(R.id.et_weight)
    FontsEditText etWeight;
    @BindView(R.id.tv_unit_kg)
    CustomFontTextView tvUnitKg;

    /**
     * The date box and the unit boxes are created on first use and reused. The value boxes are
     * rebuilt each time they open.
     */
    private DateSelectBox birthDateBox;
    private UnitsSelectBox heightUnitBox;
    private UnitsValuesBox heightValuesBox;
    /**
     * Holds the raw value from the height value box. It stays null until that box reports a
     * choice, unit conversion never changes it, and it is what submitSetup sends.
     */
    private String heightCmValue;
    private UnitsSelectBox weightUnitBox;
    private UnitsValuesBox weightValuesBox;
    /**
     * Follows the same rule as heightCmValue, for the weight value box.
     */
    private String weightKgValue;
    /**
     * Only showTermsRequired creates this box, and isTermsAccepted treats null as not agreed.
     */
    private TcPpAgreeBox agreeBox;

    private RegisterPresenter registerPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setup_basics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initUnitViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void initPresenter() {
        registerPresenter = new RegisterPresenter();
        registerPresenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching here pairs the bindView call in initPresenter.
        registerPresenter.detachView();
        super.onDestroy();
    }

    private void initUnitViews(){
        RegionModel regionModel = AccountPrefs.getRegion();

        // When the stored region's ISO code is JP in any letter case, the weight unit label is
        // hidden, which also removes the only tap target for the weight unit box. A null region
        // shows the label.
        if (regionModel!=null && "JP".equalsIgnoreCase(regionModel.getIsoCode())){
            tvUnitKg.setVisibility(View.GONE);
        }else {
            tvUnitKg.setVisibility(View.VISIBLE);
        }

        UnitsType unitTypeCM = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_HEIGHT);
        // Only the centimetre unit selects group 0. Any other stored height unit shows the feet
        // and inches group.
        if (UnitsType.UNIT_HEIGHT_CM == unitTypeCM) {
            toggleHeightInputs(0);
        } else {
            toggleHeightInputs(1);
        }


        // Weight has a single input field, so only its label text follows the stored unit.
        setWeightUnitText(UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT));
    }

    private void showBirthPicker() {
        if (birthDateBox == null) {
            birthDateBox = new DateSelectBox(this, new DateSelectBox.DateConfirmListener() {
                @Override
                public void onConfirm(String date) {
                    etBirth.setText(date);
                }
            });
        }
        // setDate is called with the current field text on every open, including empty text before
        // any date has been chosen.
        String birth = etBirth.getText().toString().trim();
        birthDateBox.setDate(birth);
        birthDateBox.show();
    }

    private void showHeightUnitPicker() {
        if (heightUnitBox == null) {
            // The argument 1 is the same one given to the height value box. The chosen unitType is
            // passed on as the group selection in applyHeightUnit, where 0 means the centimetre
            // group.
            heightUnitBox = new UnitsSelectBox(this, 1, new UnitsSelectBox.UnitSelectListener() {
                @Override
                public void onUnitSelected(String unit, int unitType, UnitsType oldUnit, UnitsType newUnit) {
                    applyHeightUnit(unit, unitType, oldUnit, newUnit);
                }
            });
        }
        heightUnitBox.show();
    }

    private void showHeightValuesPicker() {

        // Unlike the unit boxes, this box is rebuilt on each open, so it is seeded from whichever
        // height group is visible at that moment.
        heightValuesBox = new UnitsValuesBox(this, 1, new UnitsValuesBox.ValuesCallback() {

            @Override
            public void onValuesSelected(String valueLeft, String valueMiddle, String unit, String rawValue) {
                heightCmValue = rawValue;
                DebugLog.logWarn("SetupBasicsActivity", "mHeightCmValue=" + heightCmValue);
                // The visible group decides where the result goes: valueLeft alone fills
                // centimetres, or valueLeft and valueMiddle fill feet and inches.
                if (vgHeightCm.getVisibility() == View.VISIBLE) {
                    etHeightCm.setText(valueLeft);
                } else {
                    etHeightFt.setText(valueLeft);
                    etHeightIn.setText(valueMiddle);
                }
            }
        });
        if (vgHeightCm.getVisibility() == View.VISIBLE) {
            heightValuesBox.setValueString(etHeightCm.getText().toString());
        } else {
            heightValuesBox.selectValues(etHeightFt.getText().toString(), etHeightIn.getText().toString());
        }
        heightValuesBox.show();
    }

    private void showWeightUnitPicker() {
        if (weightUnitBox == null) {
            // Weight passes 0 where height passes 1. Weight ignores unitType because it has only
            // one field.
            weightUnitBox = new UnitsSelectBox(this, 0, new UnitsSelectBox.UnitSelectListener() {

                @Override
                public void onUnitSelected(String unit, int unitType, UnitsType oldUnit, UnitsType newUnit) {
                    applyWeightUnit(unit, oldUnit, newUnit);
                }
            });
        }
        weightUnitBox.show();
    }

    private void showWeightValuePicker() {
        weightValuesBox = new UnitsValuesBox(this, 0, new UnitsValuesBox.ValuesCallback() {

            @Override
            public void onValuesSelected(String valueLeft, String valueMiddle, String unit, String rawValue) {
                weightKgValue = rawValue;
                DebugLog.logWarn("SetupBasicsActivity", "mWeightKgValue=" + weightKgValue);
                // The two parts are joined with a dot, so valueLeft "70" and valueMiddle "5" show
                // as "70.5".
                etWeight.setText(valueLeft + "." + valueMiddle);
            }
        });
        // The box is seeded from the field text, which after a unit switch holds the converted
        // value.
        weightValuesBox.setValueString(etWeight.getText().toString());
        weightValuesBox.show();
    }

    private void submitBasics() {
        // Both the submit button and the terms box callback come through here.
        submitSetup();
    }

    private void submitSetup() {
        String birth = etBirth.getText().toString().trim();
        // Birth is read from the field, but height and weight come from the stored raw values
        // rather than the visible text. Either one is null if its value box was never confirmed.
        registerPresenter.submitBodyInfo(birth, heightCmValue, weightKgValue);
    }

    private void toggleHeightInputs(int activeSelection) {
        // Null units skip the conversion branch, so this call only switches which height group is
        // visible.
        applyHeightUnit("", activeSelection, null, null);
    }

    private void applyHeightUnit(String unit, int activeSelection, UnitsType oldUnitType, UnitsType newUnitType) {
        // Conversion runs only when both units are known. It reads the group that is visible now,
        // before the visibility switch at the end of this method, and reversing that order would
        // convert from the wrong fields.
        if (oldUnitType != null && newUnitType != null) {
            if (vgHeightCm.getVisibility() == View.VISIBLE) {
                String cmValueRaw = etHeightCm.getText().toString();
                // Empty centimetre text leaves the feet and inch fields as they were.
                if (!TextUtils.isEmpty(cmValueRaw)) {
                    //cm->feet
                    float cmValue = NumberFormatter.roundToOneDecimal(ParseUtils.parseFloatSafe(cmValueRaw)
                            / oldUnitType.getRate() * newUnitType.getRate());
                    // cmValue holds the converted height as a decimal rounded to one place. Its
                    // whole part becomes feet and its fraction times 12 becomes inches: for 5.5
                    // that gives "5" and 0.5 × 12 = 6.0 before formatting.
                    String feetValue = "" + (int) cmValue;
                    String inValue = NumberFormatter.formatWithMaxDigits(
                            ((cmValue % 1.0f) * 12.0f), 0);
                    etHeightFt.setText(feetValue);
                    etHeightIn.setText(inValue);
                }
            } else {
                //ft -> cm
                String feetValueRaw = etHeightFt.getText().toString();
                String inValueRaw = etHeightIn.getText().toString();
                // Both feet and inches must be non-empty. If either is blank, the centimetre field
                // keeps its old text.
                if (!TextUtils.isEmpty(feetValueRaw) && !TextUtils.isEmpty(inValueRaw)) {
                    float feetValue = ParseUtils.parseFloatSafe(feetValueRaw);
                    float inValue = ParseUtils.parseFloatSafe(inValueRaw);

                    feetValue = NumberFormatter.roundToOneDecimal(feetValue / oldUnitType.getRate() * newUnitType.getRate());
                    inValue = NumberFormatter.roundToOneDecimal(inValue / 0.3937008f * newUnitType.getRate());

                    // The two converted parts are summed and formatted with a digit argument of 0.
                    String cmValue = NumberFormatter.formatWithMaxDigits((feetValue + inValue), 0);
                    etHeightCm.setText(cmValue);
                }
            }
        }
        // activeSelection 0 shows centimetres, and any other value shows feet and inches.
        if (activeSelection == 0) {
            vgHeightCm.setVisibility(View.VISIBLE);
            vgHeightFt.setVisibility(View.GONE);
        } else {
            vgHeightFt.setVisibility(View.VISIBLE);
            vgHeightCm.setVisibility(View.GONE);
        }
    }

    private void setWeightUnitText(String unitString) {
        tvUnitKg.setText(unitString);
    }

    private void applyWeightUnit(String unit, UnitsType oldUnitType, UnitsType newUnitType) {
        // The label always changes. The number is converted only when the field has text and both
        // units are known.
        setWeightUnitText(unit);
        String weightValueRaw = etWeight.getText().toString();
        if (!TextUtils.isEmpty(weightValueRaw) && oldUnitType != null && newUnitType != null) {
            float weightValue = ParseUtils.parseFloatSafe(weightValueRaw);
            // The value is scaled by the new rate over the old rate and rounded to one decimal.
            // weightKgValue is left untouched.
            weightValue = NumberFormatter.roundToOneDecimal(weightValue / oldUnitType.getRate() * newUnitType.getRate());
            // Appending to "" uses float's toString, so a whole result gets a trailing ".0".
            etWeight.setText(weightValue + "");
        }
    }

    @Override
    public void showLoading(boolean showLoading) {
        setWaitDialog(showLoading);
    }

    @Override
    public void showBindError(String error) {
        showAlertMsgDialog(error);
    }

    @Override
    public void showRegisterError(String error) {
        HomeActivity.startActivity(this);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Finish));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.FinishGuide));
    }

    @Override
    public void showProgress(int stringId) {
        showAlertMsgDialog(stringId);
    }

    @Override
    public void showEmptyAccount() {
        showAlertMsgDialog("Error, account name lost");
    }

    @Override
    public void onNetError() {
        showAlertMsgDialog(R.string.error_network_mistake);
    }

    @Override
    public boolean isTermsAccepted() {
        // A phone registration on a non-standard CN channel counts as accepted without the box.
        // Otherwise the box must exist and be agreed, so this returns false until
        // showTermsRequired has run.
        if (AppUtils.isCnNonStandardChannel() && registerPresenter.isPhoneRegister())
            return true;
        else
            return agreeBox != null && agreeBox.isAgreed();
    }

    @Override
    public void showTermsRequired() {
        // The box is created once and shown again on later calls. Agreeing calls submitBasics,
        // which resends the same birth date, height and weight values.
        if (agreeBox == null) {
            agreeBox = new TcPpAgreeBox(this, new TcPpAgreeBox.AgreeCallback() {
                @Override
                public void onAgree() {
                    submitBasics();
                }
            });
        }
        agreeBox.show();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetupBasicsActivity.class));
    }

    @OnClick({cn.pritenix.life.R.id.ibtn_left, cn.pritenix.life.R.id.btn_right, R.id.et_birth, R.id.et_height_cm,
            R.id.tv_unit_cm, R.id.et_height_ft, R.id.tv_unit_ft, R.id.et_height_in,
            R.id.tv_unit_in, R.id.et_weight, R.id.tv_unit_kg})
    public void onViewClicked(View view) {
        // All three height unit labels open the same unit box, and all three height fields open
        // the value box. The left header button finishes without submitting.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.id.et_birth:
                showBirthPicker();
                break;
            case R.id.tv_unit_cm:
            case R.id.tv_unit_ft:
            case R.id.tv_unit_in:
                showHeightUnitPicker();
                break;
            case R.id.tv_unit_kg:
                showWeightUnitPicker();
                break;
            case R.id.et_height_cm:
            case R.id.et_height_ft:
            case R.id.et_height_in:
                showHeightValuesPicker();
                break;
            case R.id.et_weight:
                showWeightValuePicker();
                break;
            case cn.pritenix.life.R.id.btn_right:
                submitBasics();
                break;
            default:
                break;
        }
    }
}
