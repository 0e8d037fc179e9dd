package cn.pritenix.uinew.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
public class LizPlusBannerActivityTest {

    @Test
    public void showsThreePagesAndOnlyTheLastOpensTheLink() {
        LizPlusBannerActivity activity = Robolectric.buildActivity(LizPlusBannerActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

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
        assertEquals(R.drawable.ic_liz_plus_page_3, shadowOf(image.getDrawable()).getCreatedFromResId());

        last.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
    }
}
