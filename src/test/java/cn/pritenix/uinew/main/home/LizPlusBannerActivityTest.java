/*
 * One Robolectric test signs in, opens the Liz Plus banner screen from home and checks its pager
 * holds three pages. It jumps to the last page and searches the pager's child views for those
 * whose button group is visible, expecting exactly one. That one must show the third page's image,
 * and its button must start an ACTION_VIEW intent.
 */
package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.StandIn;
import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
public class LizPlusBannerActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void showsThreePagesAndOnlyTheLastOpensTheLink() throws Exception {
        // Sign-up comes first so that the sign-in with the same address and password succeeds and
        // returns the home activity.
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        // As home's Liz Plus banner card opens it.
        LizPlusBannerActivity.startActivity(home);
        Activity activity = standIn.nextActivity(home);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        // Index 2 is the third page; false skips the scroll animation so the page is current at
        // once, and the idle lets its view be laid out.
        pager.setCurrentItem(2, false);
        standIn.idle();

        // ViewPager holds only the pages near the current one as children, in no guaranteed order,
        // so the page is found by its visible button rather than by index.
        View last = null;
        int withButton = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.vgButton).getVisibility() == View.VISIBLE) {
                withButton++;
                last = page;
            }
        }
        assertEquals(1, withButton);
        ImageView image = last.findViewById(R.id.ivBackground);
        // The drawable's source resource shows that the page with the button is the third page.
        assertEquals(R.drawable.ic_liz_plus_page_3, shadowOf(image.getDrawable()).getCreatedFromResId());

        // The click must start an ACTION_VIEW intent from the banner screen; its target address is
        // not checked.
        last.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
    }
}
