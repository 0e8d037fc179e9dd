/*
 * Fourth step of the add-user flow. A Material slider picks a height in centimeters or feet, and
 * the title's right button saves it into the AppUserHelper user info before moving to the weight
 * screen. The slider works in offsets from minValue: setupSlider sets its range to maxValue minus
 * minValue for the current unit, getSelectedHeight adds minValue back, and setSliderValue
 * subtracts it and clamps. Switching unit rebuilds the range and resets the slider to that unit's
 * default.
 */
package cn.pritenix.uinew.main.family;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.pritenix.app.R;
import cn.pritenix.app.databinding.FragmentUserHeightBinding;
import cn.pritenix.base.BaseVBFragment;
import cn.pritenix.common.consts.UnitsType;

import com.google.android.material.slider.Slider;

import app.util.NumberFormatter;

import app.format.UnitConverter;

import app.localize.LocalizedStrings;

public class UserHeightFragment extends BaseVBFragment<FragmentUserHeightBinding> {

    private AppUserHelper userHolder;
    private NavController navController;
    private UnitsType unitsType;
    /**
     * The range and default for the current unit, filled in by setupSlider; the slider itself
     * holds the value minus minValue.
     */
    private float minValue = 0;
    private float maxValue = 0;
    private float defaultValue = 0;
    /**
     * Passed to UnitConverter once to pick the starting unit type.
     */
    private int unitIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_height;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        userHolder = AppUserHelper.getInstance();
        binding.title.setIBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().onBackPressed();
            }
        });
        binding.title.setBtnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected absolute height is divided by the unit type's rate and formatted
                // with at most zero fraction digits, so the saved string has no fractional part.
                String height = NumberFormatter.formatWithMaxDigits(
                        getSelectedHeight() / unitsType.getRate(), 0
                );
                userHolder.getUserInfo().setHeight(height);
                if (navController.getCurrentDestination() != null &&
                        navController.getCurrentDestination().getId() == R.id.navigation_user_height) {
                    navController.navigate(R.id.action_navigation_user_height_to_navigation_user_weight);
                }
            }
        });
        binding.titleText.setText(
                LocalizedStrings.formatString(
                        context,
                        R.string.when_is_user_s_height,
                        userHolder.getUserInfo().getName()
                )
        );
        // The cm button starts activated regardless of the unit type chosen below.
        binding.unitCm.setActivated(true);
        binding.unitCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCentimeters();
            }
        });
        binding.unitFt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFeet();
            }
        });

        unitIndex = 1;
        unitsType = UnitConverter.getInstance().getUnitType(unitIndex);
        setupSlider();
    }

    @Override
    protected FragmentUserHeightBinding createBinding(@NonNull View rootView) {
        return FragmentUserHeightBinding.bind(rootView);
    }

    /**
     * Turns a slider offset back into a height label. For example, in feet an offset of 3.7 shows
     * 5.7 followed by the unit's localized suffix.
     */
    private String formatHeight(float value) {
        return NumberFormatter.formatWithMaxDigits(minValue + value, 1) +
                LocalizedStrings.localize(unitsType.getResKey());
    }

    private void setupSlider() {
        // Feet keep steps of 0.1; centimeters switch to whole steps below.
        float stepSize = 0.1f;
        switch (unitsType) {
            case UNIT_HEIGHT_CM:
                minValue = context.getResources().getInteger(R.integer.default_min_height);
                maxValue = context.getResources().getInteger(R.integer.default_max_height);
                defaultValue = context.getResources().getInteger(R.integer.default_height);
                stepSize = 1.f;
                break;
            case UNIT_HEIGHT_FT: {
                // The feet range is 2.0 to 7.0, so the slider spans 0 to 5.0 and the default of
                // 5.7 sits at offset 3.7.
                minValue = 2.0f;
                maxValue = 7.0f;
                defaultValue = 5.7f;
            }
            // falls through: feet keep the default step size
            default:
                break;
        }
        // The range is applied before the value, so the clamped default lands inside it.
        binding.slider.setValueTo(maxValue - minValue);
        binding.slider.setStepSize(stepSize);
        // Updates the label on every change, including the programmatic set just below.
        binding.slider.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                binding.value.setText(formatHeight(value));
            }
        });
        setSliderValue(defaultValue);
    }

    private void selectCentimeters() {
        unitsType = UnitsType.UNIT_HEIGHT_CM;
        setupSlider();
        binding.unitCm.setActivated(true);
        binding.unitFt.setActivated(false);

    }

    private void selectFeet() {
        unitsType = UnitsType.UNIT_HEIGHT_FT;
        setupSlider();
        binding.unitFt.setActivated(true);
        binding.unitCm.setActivated(false);
    }

    /**
     * Returns the absolute height in the current unit.
     */
    protected float getSelectedHeight() {
        return this.minValue + binding.slider.getValue();
    }

    public void setSliderValue(float height) {
        float values = height - this.minValue;
        // Clamps to the slider's span. In feet, 1.5 gives -0.5 and becomes 0, and 8.0 gives 6.0
        // and becomes 5.0.
        if (values <= 0) {
            values = 0;
        } else if (values >= (this.maxValue - this.minValue)) {
            values = (this.maxValue - this.minValue);
        }
        binding.slider.setValue(values);
    }
}
