package cn.pritenix.uices.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.provider.FirebaseInitProvider;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.items.MainFragment;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.home.HomeBoxFragment;
import cn.pritenix.uinew.main.profile.ProfileBoxFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The manifest's FirebaseInitProvider, which Robolectric does not install on its own. */
    @Before
    public void installManifestProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "cn.pritenix.life.firebaseinitprovider");
    }

    @Test
    public void opensOnTheHomeTabAndSwitchesToTheOtherTwo() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        FragmentManager tabs = main.getChildFragmentManager();
        assertTrue(tabs.findFragmentByTag("F_TAG_HOME") instanceof HomeBoxFragment);

        main.requireView().findViewById(R.id.rb_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.requireView().findViewById(R.id.rb_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tabs.findFragmentByTag("F_TAG_DEVICE") instanceof DeviceBoxFragment);
        Fragment profile = tabs.findFragmentByTag("F_TAG_PROFILE");
        assertTrue(profile instanceof ProfileBoxFragment);
        assertFalse(profile.isHidden());
        assertTrue(tabs.findFragmentByTag("F_TAG_HOME").isHidden());
    }
}
