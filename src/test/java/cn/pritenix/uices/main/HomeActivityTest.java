/*
 * Tests the home screen after sign-in. MainFragment's child manager holds one fragment per tab,
 * found by tag. Home shows first, with a greeting that ends in the user's name. Clicking the
 * device tab and then the profile tab must leave the profile fragment showing. The home fragment
 * is still attached but hidden, so tabs are shown and hidden rather than replaced.
 */
package cn.pritenix.uices.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.items.MainFragment;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.home.HomeBoxFragment;
import cn.pritenix.uinew.main.profile.ProfileBoxFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final StandIn standIn = new StandIn();

    /** Signed in at the release address (the stand-in behind it): home greets the account's user by name. */
    @Test
    public void opensOnTheHomeTabAndSwitchesToTheOtherTwo() throws Exception {
        // The third argument is the name that the greeting must end with.
        standIn.signUp("ann@example.org", "pw123456", "Ann");
        HomeActivity activity = (HomeActivity) standIn.signIn("ann@example.org", "pw123456");
        // The tab fragments are children of this fragment, so they are looked up through its child
        // manager, not the activity's.
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        FragmentManager tabs = main.getChildFragmentManager();
        Fragment home = tabs.findFragmentByTag("F_TAG_HOME");
        assertTrue(home instanceof HomeBoxFragment);
        String greeting = ((TextView) home.requireView().findViewById(R.id.tv_title)).getText().toString();
        // Checks the ending only, so the words before the name may change.
        assertTrue(greeting, greeting.endsWith(" Ann"));

        main.requireView().findViewById(R.id.rb_device).performClick();
        // Idling the main looper after each click lets the queued fragment transaction commit
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        main.requireView().findViewById(R.id.rb_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tabs.findFragmentByTag("F_TAG_DEVICE") instanceof DeviceBoxFragment);
        Fragment profile = tabs.findFragmentByTag("F_TAG_PROFILE");
        assertTrue(profile instanceof ProfileBoxFragment);
        assertFalse(profile.isHidden());
        // Still found by its tag, so switching tabs hid home rather than removing it.
        assertTrue(tabs.findFragmentByTag("F_TAG_HOME").isHidden());
    }
}
