/*
 * Opens the original sleep data screen for a signed-in user and taps each visible text view among
 * the layout root's direct children whose label contains "clear", in any case. Each tap must raise
 * the success toast, and exactly one such button must be found.
 */
package cn.pritenix.uices.main.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SleepDataActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Each clear button the screen shows clears the sleep data when tapped; none is left dead. */
    @Test
    public void everyShownClearButtonClears() throws Exception {
        standIn.signUp("ann@example.org", "pw123456", "Ann");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        SleepDataActivity.startActivity(home, SleepDataActivity.SLEEP_DATA_TYPE_ORIGINAL);
        // The intent that startActivity fired is taken from home's shadow and the screen is built
        // from it, so its extras reach the activity.
        SleepDataActivity activity = Robolectric.buildActivity(SleepDataActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the direct children of the layout's root are searched; nested views are not
        // visited.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int buttons = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i);
            // Hidden views and views with no height are skipped, so only buttons a user could
            // actually tap are counted.
            if (!(view instanceof TextView) || !view.isShown() || view.getHeight() == 0) continue;
            String label = ((TextView) view).getText().toString();
            if (!label.toLowerCase().contains("clear")) continue;
            // Toasts are reset before each tap so the assertion sees only this button's toast; the
            // label serves as the failure message.
            ShadowToast.reset();
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(label, "清除成功!", ShadowToast.getTextOfLatestToast());
            buttons++;
        }
        assertEquals(1, buttons);
    }
}
