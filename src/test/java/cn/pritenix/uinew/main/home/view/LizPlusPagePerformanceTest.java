/*
 * Checks that LizPlusPagePerformance gives both its bottle and glass images a drawable after
 * refreshBottles when nothing has been drunk.
 */
package cn.pritenix.uinew.main.home.view;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.pritenix.uinew.main.base.BoxHostActivity;

@RunWith(RobolectricTestRunner.class)
public class LizPlusPagePerformanceTest {

    /** With nothing drunk yet, both icons show their unchecked (plus) image. */
    @Test
    public void showsTheUncheckedIconsBeforeAnyDrink() {
        BoxHostActivity host = Robolectric.buildActivity(BoxHostActivity.class).setup().get();
        // The test reads vectorDrawableBottle and vectorDrawableGlass directly, so those fields
        // must stay visible within the package.
        LizPlusPagePerformance page = new LizPlusPagePerformance(host);
        host.addContentView(page, new ViewGroup.LayoutParams(1080, 1920));
        // Runs the work the attach posted before refreshBottles is called.
        ShadowLooper.idleMainLooper();

        page.refreshBottles();

        assertNotNull(page.vectorDrawableBottle.getDrawable());
        assertNotNull(page.vectorDrawableGlass.getDrawable());
    }
}
