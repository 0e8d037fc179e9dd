/*
 * Walks a signed-in user from the Me tab through settings, account settings and units, then
 * changes the distance unit in its wheel dialog. The test checks the stored setting before and
 * after the change. It also checks that UnitConverter, which answers unit questions by category,
 * follows the saved value.
 */
package cn.pritenix.uices.main.profile.setting.units;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import app.format.UnitConverter;
import app.prefs2.UnitsSettings;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

@RunWith(RobolectricTestRunner.class)
public class UnitsActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    /** Me tab, settings, account settings, units. */
    @Test
    public void savingADistanceUnitStoresItWhereTheAppReadsIt() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        Activity activity = standIn.signIn("ann@example.org", "pw123456");
        standIn.click(activity, R.id.rb_profile);
        for (int entry : new int[] {R.id.settingLL, R.id.ll_account_settings, R.id.ll_units}) {
            standIn.click(activity, entry);
            // Each tap opens the next screen, so activity always holds the screen whose row is
            // tapped next.
            activity = standIn.nextActivity(activity);
        }
        // Kilometres is the starting value for a new account.
        assertEquals(UnitsType.UNIT_DISTANCE_KM.getResKey(), UnitsSettings.getDistanceUnit());

        standIn.click(activity, R.id.ll_distance);
        Dialog box = ShadowDialog.getLatestDialog();
        // The distance wheel lists km then miles.
        ((WheelView) box.findViewById(R.id.wv)).setCurrentItem(1);
        // The dialog's save button takes its id from the life package's R, not the app's.
        box.findViewById(cn.pritenix.life.R.id.btn_save).performClick();

        assertEquals(UnitsType.UNIT_DISTANCE_MILES.getResKey(), UnitsSettings.getDistanceUnit());
        // Checking the converter as well means a value that is saved but never picked up for
        // conversion still fails.
        assertEquals(UnitsType.UNIT_DISTANCE_MILES, UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_DISTANCE));
    }
}
