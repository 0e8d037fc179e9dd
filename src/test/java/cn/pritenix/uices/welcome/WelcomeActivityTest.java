package cn.pritenix.uices.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs2.AccountPrefs;
import cn.pritenix.NoerdenApp;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Other tests sign in, and AccountPrefs keeps the account id in a static across tests. */
    @Before
    public void signOut() {
        AccountPrefs.clearAccountInfo();
    }

    /** The splash waits on its own thread, then posts to the main looper. */
    private static Intent awaitNextActivity(WelcomeActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void startsAndLeadsToGuideWithoutStoredAccount() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NoerdenApp);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Intent next = awaitNextActivity(activity);
        assertNotNull("the splash never routed on", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broughtToFrontClosesWithoutRouting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
