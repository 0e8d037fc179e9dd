package cn.pritenix;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's animation clock moves on by a frame each time a scroller or an animation reads it, as a phone's
 * clock moves while its main thread runs. Under Robolectric's paused looper the clock otherwise stands still,
 * and a scroll that posts itself again until its time is up (pull-to-refresh's ScrollChecker) never ends.
 * Registered for every test in robolectric.properties.
 */
@Implements(AnimationUtils.class)
public class ShadowAnimationClock {

    private static final Duration FRAME = Duration.ofMillis(16);

    @Implementation
    protected static long currentAnimationTimeMillis() {
        ShadowSystemClock.advanceBy(FRAME);
        return SystemClock.uptimeMillis();
    }
}
