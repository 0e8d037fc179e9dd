/*
 * Opens DateWheelDialog on a Robolectric activity with a starting date and a callback that
 * collects confirmed dates, then clicks its close button. The dialog must be dismissed and the
 * callback never called.
 */
package cn.pritenix.common.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateWheelDialogTest {

    /** The close button of the birthday picker dismisses it without reporting a date. */
    @Test
    public void closeDismissesWithoutADate() {
        List<String> confirmed = new ArrayList<>();
        // Any date the dialog confirmed would land in this list through confirmed::add.
        DateWheelDialog dialog = new DateWheelDialog(Robolectric.setupActivity(Activity.class), "1990-05-07", confirmed::add);
        dialog.show();
        dialog.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click

        assertFalse(dialog.isShowing());
        // An empty list means the close path skipped the confirm callback.
        assertTrue(confirmed.isEmpty());
    }
}
