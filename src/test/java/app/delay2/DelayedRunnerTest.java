/*
 * Checks that onDelayedRun in a DelayedRunner subclass runs exactly once after schedule, once the
 * main looper has been advanced seven seconds.
 */
package app.delay2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DelayedRunnerTest {

    private int runs;

    @Test
    public void aSubclassRunsItsOwnActionAfterTheDelay() {
        DelayedRunner runner = new DelayedRunner() {
            protected void onDelayedRun() {
                runs++;
            }
        };
        runner.schedule();
        // Seven seconds of looper time is enough to cover the delay, and runs counts the calls.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(1, runs);
    }
}
