/*
 * Starts the app the way the launcher does and checks where the splash screen routes. With no
 * stored account it goes to the guide, and after a sign-in it goes straight home. When the intent
 * carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, it starts nothing.
 */
package cn.pritenix.uices.welcome;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.StandIn;
import cn.pritenix.NoerdenApp;
import cn.pritenix.uices.main.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launcher() {
        // Uses the package manager's launch intent for this package, so the test opens whichever
        // activity the manifest marks as the launcher.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void startsAndLeadsToGuideWithoutStoredAccount() throws Exception {
        // Confirms that Robolectric created the manifest's application class for the run.
        assertTrue(app instanceof NoerdenApp);
        Activity splash = standIn.open(launcher());

        assertTrue(standIn.nextActivity(splash) instanceof GuideActivity);
        // The splash also finishes itself after handing over to the guide.
        assertTrue(splash.isFinishing());
    }

    /** Signed in once: the next start goes straight home. */
    @Test
    public void storedAccountLeadsToHome() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        standIn.signIn("ann@example.org", "pw123456");

        assertTrue(standIn.launch() instanceof HomeActivity);
    }

    /** The system brings the running app's task to the front: the splash closes without routing. */
    @Test
    public void broughtToFrontClosesWithoutRouting() throws Exception {
        Activity splash = standIn.open(launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));

        assertTrue(splash.isFinishing());
        // Not a single activity is started when the flag is set.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
