/*
 * Lets the user pick the new family member's weight on a slider, in a unit chosen with three unit
 * buttons, then stores it in the shared AppUserHelper draft and submits the draft. The slider runs
 * from zero to the width of the range, and every read or write adds or subtracts minWeight to turn
 * that offset into a real weight. A loading dialog is shown while the upload and the add run, and
 * a successful add opens MainActivity and finishes the current activity.
 */
package cn.pritenix.uinew.main.family;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.FragmentUserWeightBinding;
import cn.pritenix.base.BaseVBFragment;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.uices.main.MainActivity;

import com.google.android.material.slider.Slider;

import app.format.UnitConverter;
import app.localize.LocalizedStrings;
import app.ui.dialog2.DialogUtils;
import app.util.DebugLog;
import app.util.NumberFormatter;

public class UserWeightFragment extends BaseVBFragment<FragmentUserWeightBinding> {
  private final String tag = "UserWeightFragment";
  private NavController navController;
  private int unitIndex;
  private AppUserHelper userHelper;
  private UnitsType unitsType;
  /**
   * Bounds and default in the current unit, set by setupSlider. Slider positions are offsets from
   * minWeight, so position 0 means minWeight.
   */
  private float minWeight = 0f;
  private float maxWeight = 0;
  private float defaultWeight = 0f;
  private DialogUtils loadingDialog;

  /**
   * Turns a slider offset into display text with at most one decimal and the unit label; in lbs an
   * offset of 121 shows as 154.
   */
  private String formatWeight(float value) {
    return NumberFormatter.formatWithMaxDigits((value + minWeight), 1)
        + LocalizedStrings.localize(unitsType.getResKey());
  }

  private void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.hideLoading(requireActivity());
    }
  }

  /**
   * Sets the bounds for the current unit, then sizes the slider to max minus min before moving it
   * to the default, so that the value falls inside the new range. Lbs uses 33 to 330 (range 297,
   * default offset 121) and st uses 4 to 22. The half-kg unit doubles the kg resource values and
   * moves in steps of 1, while the other units step by 0.1.
   */
  private void setupSlider() {
    float stepSize = 0.1f;
    switch (unitsType) {
      case UNIT_WEIGHT_KG:
        minWeight = context.getResources().getInteger(R.integer.default_min_weight);
        maxWeight = context.getResources().getInteger(R.integer.default_max_weight);
        defaultWeight = context.getResources().getInteger(R.integer.default_weight);
        break;
      case UNIT_WEIGHT_LBS:
        minWeight = 33f;
        maxWeight = 330f;
        defaultWeight = 154f;
        break;
      case UNIT_WEIGHT_ST:
        minWeight = 4f;
        maxWeight = 22f;
        defaultWeight = 11f;
        break;
      case UNIT_WEIGHT_HALF_KG:
        minWeight = 2 * context.getResources().getInteger(R.integer.default_min_weight);
        maxWeight = 2 * context.getResources().getInteger(R.integer.default_max_weight);
        defaultWeight = 2 * context.getResources().getInteger(R.integer.default_weight);
        stepSize = 1f;
        break;
    }
    binding.slider.setValueTo(maxWeight - minWeight);
    binding.slider.setStepSize(stepSize);
    // Updates the label on every change, including the programmatic setValue below, which fires
    // with fromUser false.
    binding.slider.addOnChangeListener(
        new Slider.OnChangeListener() {
          @Override
          public void onValueChange(
              @NonNull Slider slider, float value, boolean fromUser) {
            binding.value.setText(formatWeight(value));
          }
        });
    setSelectedWeight(defaultWeight);
  }

  /**
   * Each switch resets the slider to the new unit's default instead of converting the current
   * value, then marks only the chosen button active.
   */
  private void switchToKg() {
    unitsType = UnitsType.UNIT_WEIGHT_KG;
    setupSlider();
    binding.unitKg.setActivated(true);
    binding.unitLb.setActivated(false);
    binding.unitSt.setActivated(false);
  }

  private void switchToLbs() {
    unitsType = UnitsType.UNIT_WEIGHT_LBS;
    setupSlider();
    binding.unitLb.setActivated(true);
    binding.unitKg.setActivated(false);
    binding.unitSt.setActivated(false);
  }

  private void switchToSt() {
    unitsType = UnitsType.UNIT_WEIGHT_ST;
    setupSlider();
    binding.unitSt.setActivated(true);
    binding.unitKg.setActivated(false);
    binding.unitLb.setActivated(false);
  }

  private void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new DialogUtils();
    }
    loadingDialog.showLoading(requireActivity());
  }

  @Override
  protected FragmentUserWeightBinding createBinding(View view) {
    return FragmentUserWeightBinding.bind(view);
  }

  /**
   * Adds minWeight back to the slider offset to get the weight in the current unit.
   */
  protected float getSelectedWeight() {
    return minWeight + binding.slider.getValue();
  }

  /**
   * Converts a weight to an offset and clamps it into 0 to max minus min, which keeps
   * Slider.setValue within range. In lbs, 20 becomes offset 0 (shown as 33) and 400 becomes 297
   * (shown as 330).
   */
  public void setSelectedWeight(float value) {
    value = value - minWeight;
    if (value <= 0f) {
      value = 0;
    } else if (value >= (maxWeight - minWeight)) {
      value = maxWeight - minWeight;
    }
    binding.slider.setValue(value);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_user_weight;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    navController = Navigation.findNavController(view);
    userHelper = AppUserHelper.getInstance();
    // Replaces any earlier listener on the shared helper, so its callbacks now drive this
    // fragment's dialog.
    userHelper.setListener(
        new AppUserHelper.AddUserListener() {
          @Override
          public void onAddFinished(boolean isSuccess) {
            dismissLoading();
            if (isSuccess) {
              MainActivity.startActivity(requireActivity());
              requireActivity().finish();
            }
          }

          @Override
          public void onUploadStart() {
            showLoading();
          }

          @Override
          public void onAddStart() {
            showLoading();
          }

          // A successful upload keeps the dialog up, since the add request follows and
          // onAddFinished dismisses it.
          @Override
          public void onUploadFinished(boolean isSuccess) {
            if (!isSuccess) {
              dismissLoading();
            }
          }
        });

    binding.title.setIBtnLeftClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requireActivity().onBackPressed();
          }
        });
    binding.title.setBtnRightClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Divides the selected weight by the unit's rate, rounds to one decimal and stores it
            // on the draft as a string before submitting.
            String weight =
                "" + NumberFormatter.roundToOneDecimal(getSelectedWeight() / unitsType.getRate());
            userHelper.getUserInfo().setWeight(weight);
            DebugLog.logWarn(tag, String.format("addUserHelper userInfoModel:%s",
                userHelper.getUserInfo().toString()));
            userHelper.submitUserInfo();
          }
        });

    binding.titleText.setText(
        LocalizedStrings.formatString(
            context,
            R.string.when_is_user_s_weight,
            userHelper.getUserInfo().getName()));

    binding.unitKg.setActivated(true);
    binding.unitKg.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            switchToKg();
          }
        });

    binding.unitLb.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            switchToLbs();
          }
        });

    binding.unitSt.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            switchToSt();
          }
        });

    // The initial unit comes from UnitConverter index 0, and setupSlider then applies that unit's
    // bounds and default.
    unitIndex = 0;
    unitsType = UnitConverter.getInstance().getUnitType(unitIndex);
    setupSlider();
  }
}
