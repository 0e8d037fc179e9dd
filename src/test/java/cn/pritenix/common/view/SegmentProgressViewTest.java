/*
 * Checks that SegmentProgressView gives each segment a share of its laid-out width in proportion
 * to its value over the given maximum, and that a tap reports the segment under it to the
 * selection listener. Taps go straight to onTouchEvent, so no window or event dispatch is
 * involved.
 */
package cn.pritenix.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SegmentProgressViewTest {

    /**
     * Sends a down and an up at the same point and time, the shortest sequence the view can read
     * as a tap.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void segmentsTakeTheirShareOfTheWidthAndEmptyOnesAreSkipped() {
        SegmentProgressView view = new SegmentProgressView(RuntimeEnvironment.getApplication());
        int width = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        // Measuring and laying out at 200 by 100 gives the view the width the segment bounds are
        // cut from.
        view.measure(width, height);
        view.layout(0, 0, 200, 100);
        SegmentProgressView.Segment walk = new SegmentProgressView.Segment(Color.GREEN, 30);
        SegmentProgressView.Segment none = new SegmentProgressView.Segment(Color.GRAY, 0);
        SegmentProgressView.Segment run = new SegmentProgressView.Segment(Color.BLUE, 50);
        // The zero-valued gray segment between the two has no width, so no tap can return it; the
        // values sum to 80 of the maximum 100, which leaves the bar's right end uncovered.
        view.setSegments(Arrays.asList(walk, none, run), 100);

        List<SegmentProgressView.Segment> picked = new ArrayList<>();
        view.setSegmentItemSelectedListener(picked::add);

        // Width 200 of a maximum 100: walk spans 0..60 and run 60..160, along the bar's bottom.
        tap(view, 30, 95);
        tap(view, 100, 95);
        // Past the last segment nothing is hit.
        tap(view, 180, 95);

        // Two entries, in tap order: the third tap added nothing and the empty segment never
        // appeared.
        assertEquals(Arrays.asList(walk, run), picked);
    }
}
