/*
 * Orders intervals longest first and breaks size ties by ascending start.
 */
package interval;

import java.util.Comparator;

public class LengthComparator implements Comparator<Interval> {

	@Override
	public int compare(Interval i0, Interval i1) {
		// The reversed subtraction puts larger sizes first: sizes 5 and 3 give 3 - 5 = -2, so the
		// 5-long interval sorts earlier.
		int sizeCompare = i1.size() - i0.size();
		return sizeCompare == 0 ? i0.getStart() - i1.getStart() : sizeCompare;
	}
}
