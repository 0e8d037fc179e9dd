package cn.pritenix.common.view;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeCircleViewTest {

    /** Records the end points of the lines drawn, which are the two hands, and the colour and width of rectangles. */
    private static class LineRecorder extends Canvas {
        final List<float[]> lines = new ArrayList<>();
        final List<String> rects = new ArrayList<>();

        @Override
        public void drawRect(RectF rect, Paint paint) {
            rects.add(Integer.toHexString(paint.getColor()) + " " + rect.width());
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
        }
    }

    @Test
    public void handsPointAtTheAnglesOfTheTime() {
        TimeCircleView view = new TimeCircleView(RuntimeEnvironment.getApplication());
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 200, 200);
        // 15:30: minute hand at 180 degrees (straight down), hour hand at 105 degrees.
        view.setTime(15, 30);

        LineRecorder canvas = new LineRecorder();
        view.draw(canvas);

        assertEquals(2, canvas.lines.size());
        float[] hour = canvas.lines.get(0);
        float[] minute = canvas.lines.get(1);
        // Radius 100: the hour hand is 50 long, the minute hand 70, both from the centre.
        assertEquals(100 + 50 * (float) Math.cos(Math.toRadians(15)), hour[2], 0.01f);
        assertEquals(100 + 50 * (float) Math.sin(Math.toRadians(15)), hour[3], 0.01f);
        assertEquals(100f, minute[2], 0.01f);
        assertEquals(170f, minute[3], 0.01f);
    }

    /** A background set on a clock already on screen is drawn across the clock. */
    @Test
    public void backgroundSetOnScreenIsDrawn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TimeCircleView view = new TimeCircleView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        view.setBackgroundImg(R.drawable.acty_edit_weight_bg);
        shadowOf(Looper.getMainLooper()).idle();

        LineRecorder canvas = new LineRecorder();
        view.draw(canvas);
        assertEquals("[ffb2d861 200.0]", canvas.rects.toString());
    }
}
