/*
 * Runs OverlapRemover on four intervals given out of order, and checks which ones survive and in
 * what order.
 */
package interval;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverlapRemoverTest {

    @Test
    public void longerIntervalsWinAndTheRestStaySortedByStart() {
        // 0-5 and 4-6 overlap between 4 and 5. 0-5 is longer (5 against 2), so 4-6 is dropped,
        // while 10-12 and 20-30 overlap nothing.
        List<Interval> intervals = new ArrayList<>(Arrays.<Interval>asList(
                new SimpleInterval(10, 12), new SimpleInterval(0, 5), new SimpleInterval(4, 6), new SimpleInterval(20, 30)));
        List<Interval> kept = new OverlapRemover(intervals).removeOverlaps(intervals);
        // The survivors come back sorted by start, although 10-12 came first in the input.
        assertEquals(Arrays.<Interval>asList(new SimpleInterval(0, 5), new SimpleInterval(10, 12), new SimpleInterval(20, 30)), kept);
    }
}
