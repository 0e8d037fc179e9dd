package cn.pritenix.uices.main.profile.setting.units;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.format.UnitConverter;
import app.prefs2.UnitsSettings;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.view.wheelview.WheelView;

@RunWith(RobolectricTestRunner.class)
public class UnitsActivityTest {

    /** ButterKnife's click debounce is static and re-enabled by a post to the main looper: run it. */
    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savingADistanceUnitStoresItWhereTheAppReadsIt() {
        UnitsActivity activity = Robolectric.buildActivity(UnitsActivity.class).setup().get();
        assertEquals(UnitsType.UNIT_DISTANCE_KM.getResKey(), UnitsSettings.getDistanceUnit());

        activity.findViewById(cn.pritenix.app.R.id.ll_distance).performClick();
        ShadowLooper.idleMainLooper();
        Dialog box = ShadowDialog.getLatestDialog();
        // The distance wheel lists km then miles.
        ((WheelView) box.findViewById(cn.pritenix.app.R.id.wv)).setCurrentItem(1);
        box.findViewById(cn.pritenix.life.R.id.btn_save).performClick();

        assertEquals(UnitsType.UNIT_DISTANCE_MILES.getResKey(), UnitsSettings.getDistanceUnit());
        assertEquals(UnitsType.UNIT_DISTANCE_MILES, UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_DISTANCE));
    }
}
