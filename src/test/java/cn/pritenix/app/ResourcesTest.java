/*
 * Checks that R's ids and strings match the packed resources. One test inflates a layout and
 * compares its view binding with lookups by R ids; the other resolves two strings, one with a
 * format argument.
 */
package cn.pritenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import cn.pritenix.app.databinding.ActivityLizPlusBannerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hand-written R and the packed resources agree: a layout inflates and binds through R's ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void layoutInflatesAndBindsThroughPinnedIds() {
        // The application is wrapped with AppTheme so that theme attributes the layout refers to
        // resolve while inflating.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_liz_plus_banner, null);

        ActivityLizPlusBannerBinding binding = ActivityLizPlusBannerBinding.bind(root);

        // The binding and findViewById must give the very same view. The id must also resolve back
        // to the entry name viewPager.
        assertSame(root.findViewById(R.id.viewPager), binding.viewPager);
        assertEquals("viewPager", context.getResources().getResourceEntryName(R.id.viewPager));
    }

    @Test
    public void stringsResolveWithTheirCallersArguments() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        // average_title takes one format argument, filled here with Steps.
        assertEquals("Average title Steps", resources.getString(R.string.average_title, "Steps"));
        assertEquals("fonts/muli_regular.ttf", resources.getString(R.string.fonts_muli_regular));
    }
}
