/*
 * Signs in and opens the exercise detail screen with no watch connected. It checks that the start
 * button shows the connect-first toast and starts no activity.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.StandIn;
import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
public class HiitDetailActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    /** No watch connected: start asks for one and opens no training (a connected Mate2's is in DeviceJobsTest). */
    @Test
    public void withoutAWatchNothingIsSent() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        // As the exercises list opens it.
        HiitDetailActivity.startWithVideo(home, -1, null);
        // The detail screen that startWithVideo launched from home.
        Activity detail = standIn.nextActivity(home);

        standIn.click(detail, R.id.btn_start);

        // The latest toast is the connect-device-first string.
        assertEquals(detail.getString(R.string.op_device_connect_device_first), ShadowToast.getTextOfLatestToast());
        // Nothing was started from the detail screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
