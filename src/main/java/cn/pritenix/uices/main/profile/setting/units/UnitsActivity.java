/*
 * Shows the user's current weight, height, distance, pressure and hydration units as rows and lets
 * each one be changed through a picker dialog. onCreate reads each stored unit from UnitsSettings,
 * localizes it, then refreshUnitViews writes the strings into the rows and sets row visibility
 * from two flags. The companion binder sends row and back-button clicks to onViewClicked, which
 * opens that row's picker. A selection replaces the cached string and the row text, and for every
 * row except height it posts a Unit MessageEvent on the default EventBus, tagged with the kind of
 * unit.
 */
package cn.pritenix.uices.main.profile.setting.units;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.FeatureFlags;
import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.CustomItemView;
import cn.pritenix.common.widget.UnitsSelectBox;
import cn.pritenix.event.MessageEvent;

import app.prefs2.UnitsSettings;

import app.localize.LocalizedStrings;

import org.greenrobot.eventbus.EventBus;

public class UnitsActivity extends BaseActivity {

    @BindView(R.id.ll_weight)
    CustomItemView llWeight;
    @BindView(R.id.ll_height)
    CustomItemView llHeight;
    @BindView(R.id.ll_distance)
    CustomItemView llDistance;
    @BindView(R.id.ll_pressure)
    CustomItemView llPressure;
    @BindView(R.id.ll_hydration)
    CustomItemView llHydration;

    /**
     * Each box is built on the first tap of its row and kept, so later taps show the same dialog
     * instance again.
     */
    private UnitsSelectBox weightBox;
    private UnitsSelectBox heightBox;
    private UnitsSelectBox distanceBox;
    private UnitsSelectBox pressureBox;
    private UnitsSelectBox hydrationBox;

    /**
     * These hold the localized text shown in each row. initRes fills them, and the matching picker
     * callback overwrites them.
     */
    private String weightUnit;
    private String heightUnit;
    private String distanceUnit;
    private String pressureUnit;
    private String hydrationUnit;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by SydalioHelper before the superclass attaches it, so
        // the activity runs on the wrapped context.
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_units;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initRes must run before refreshUnitViews, because refreshUnitViews reads the five
        // strings; in the other order every row would get null text.
        initRes();
        refreshUnitViews();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Every view name inflated for this activity goes through SydalioHelper.initView before
        // the default inflation runs.
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * ibtn_left comes from the cn.pritenix.life R class, not this module's, so the id must stay
     * fully qualified here and in the binder.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.id.ll_weight, R.id.ll_height, R.id.ll_distance, R.id.ll_pressure, R.id.ll_hydration})
    public void onViewClicked(View view) {
        // The back button closes the screen and each row opens its own picker; an id not listed
        // here falls through and does nothing.
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.id.ll_weight:
                showWeightUnits();
                break;
            case R.id.ll_height:
                showHeightUnits();
                break;
            case R.id.ll_distance:
                showDistanceUnits();
                break;
            case R.id.ll_pressure:
                showPressureUnits();
                break;
            case R.id.ll_hydration:
                showHydrationUnits();
                break;
        }
    }

    private void initRes() {
        weightUnit = LocalizedStrings.localize(UnitsSettings.getWeightUnit());
        heightUnit = LocalizedStrings.localize(UnitsSettings.getHeightUnit());
        distanceUnit = LocalizedStrings.localize(UnitsSettings.getDistanceUnit());
        // The pressure row takes its text from getPulseUnit and the hydration row from
        // getVolumeUnit, not from methods named after the rows.
        pressureUnit = LocalizedStrings.localize(UnitsSettings.getPulseUnit());
        hydrationUnit = LocalizedStrings.localize(UnitsSettings.getVolumeUnit());
    }

    private void refreshUnitViews() {
        // The pressure row is hidden unless addBpm is set. Its text is still set below, so
        // only visibility depends on the flag.
        if (!FeatureFlags.addBpm) {
            llPressure.setVisibility(View.GONE);
        }
        // The weight row is hidden when AppUtils.isFeatureEnabled() returns true and is set
        // visible otherwise, so each refresh sets its visibility explicitly. Its text is still set
        // below either way.
        if (AppUtils.isFeatureEnabled()) {
            llWeight.setVisibility(View.GONE);
        } else {
            llWeight.setVisibility(View.VISIBLE);
        }
        llWeight.setRightText(weightUnit);
        llHeight.setRightText(heightUnit);
        llDistance.setRightText(distanceUnit);
        llPressure.setRightText(pressureUnit);
        llHydration.setRightText(hydrationUnit);
    }
    //============ Unit ================//

    private void showWeightUnits() {
        // The int argument differs per row (weight 0, height 1, distance 2, pressure 3, hydration
        // 4) and goes to UnitsSelectBox unchanged.
        if (weightBox == null) {
            weightBox = new UnitsSelectBox(this, 0, new UnitsSelectBox.UnitSelectListener() {
                @Override
                public void onUnitSelected(String unit, int index, UnitsType sourceUnitKey, UnitsType targetUnitKey) {
                    // Only the display string is kept; the index and the two UnitsType keys passed
                    // to the listener go unused here.
                    weightUnit = unit;
                    llWeight.setRightText(unit);
                    // Subscribers to Unit events tell the unit kinds apart by the message string,
                    // here "unit_weight".
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Unit).setMsg("unit_weight"));
                }
            });
        }
        weightBox.show();
    }

    private void showHeightUnits() {
        if (heightBox == null) {
            heightBox = new UnitsSelectBox(this, 1, new UnitsSelectBox.UnitSelectListener() {
                @Override
                public void onUnitSelected(String unit, int index, UnitsType sourceUnitKey, UnitsType targetUnitKey) {
                    // Unlike the other four pickers, a height selection posts no EventBus message,
                    // so only this row's text changes.
                    heightUnit = unit;
                    llHeight.setRightText(unit);
                }
            });
        }
        heightBox.show();
    }

    private void showDistanceUnits() {
        if (distanceBox == null) {
            distanceBox = new UnitsSelectBox(this, 2, new UnitsSelectBox.UnitSelectListener() {
                @Override
                public void onUnitSelected(String unit, int index, UnitsType sourceUnitKey, UnitsType targetUnitKey) {
                    distanceUnit = unit;
                    llDistance.setRightText(unit);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Unit).setMsg("unit_distance"));
                }
            });
        }
        distanceBox.show();
    }

    private void showPressureUnits() {
        if (pressureBox == null) {
            pressureBox = new UnitsSelectBox(this, 3, new UnitsSelectBox.UnitSelectListener() {
                @Override
                public void onUnitSelected(String unit, int index, UnitsType sourceUnitKey, UnitsType targetUnitKey) {
                    pressureUnit = unit;
                    llPressure.setRightText(unit);
                    // The pressure change is tagged "unit_bpm", which matches the addBpm flag that
                    // controls this row's visibility.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Unit).setMsg("unit_bpm"));
                }
            });
        }
        pressureBox.show();
    }

    private void showHydrationUnits() {
        if (hydrationBox == null) {
            hydrationBox = new UnitsSelectBox(this, 4, new UnitsSelectBox.UnitSelectListener() {
                @Override
                public void onUnitSelected(String unit, int index, UnitsType sourceUnitKey, UnitsType targetUnitKey) {
                    hydrationUnit = unit;
                    llHydration.setRightText(unit);
                    // Hydration changes are tagged "unit_volume", in line with the volume setting
                    // read in initRes.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.Unit).setMsg("unit_volume"));
                }
            });
        }
        hydrationBox.show();
    }

    /**
     * Starts the screen with no extras. All state is read from UnitsSettings in onCreate.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UnitsActivity.class);
        context.startActivity(intent);
    }

}
