/*
 * Orders intervals by ascending start only, so two intervals with equal starts compare as equal
 * whatever their ends are.
 */
package interval;

import java.util.Comparator;

public class StartComparator implements Comparator<Interval> {

	@Override
	public int compare(Interval i0, Interval i1) {
		return i0.getStart() - i1.getStart();
	}
}
