/*
 * Closed integer interval [start, end] that orders by start and then end, and counts as equal to
 * any Interval with the same two bounds.
 */
package interval;

public class SimpleInterval implements Interval {
	private int start;
	private int end;

	/**
	 * @param start
	 *            The start (inclusive)
	 * @param end
	 *            The end (inclusive)
	 */
	public SimpleInterval(int start, int end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Orders by start, then by end.
	 */
	@Override
	public int compareTo(Object o) {
		if (o instanceof Interval) {
			Interval i = (Interval) o;

			// Example: 3:8 against 3:5 gives c = 0, so the ends decide: 8 - 5 = 3, and 3:8 sorts
			// after.
			int c = start - i.getStart();

			return c == 0 ? end - i.getEnd() : c;
		}

		// Any non-Interval object makes this interval compare as smaller.
		return -1;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Interval) {
			Interval other = (Interval) obj;
			// Equality is checked through the Interval getters, so a SimpleInterval equals any
			// other Interval implementation with the same bounds.
			return start == other.getStart() && end == other.getEnd();
		}

		return false;
	}

	@Override
	public int getEnd() {
		return end;
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields that equals compares, so equal intervals hash alike. For
		// example, 3:105 gives 3 + 5 = 8.
		return start % 100 + end % 100;
	}

	public int size() {
		// Both ends are inclusive: 2:4 has size 3, and a single point 7:7 has size 1.
		return (end - start + 1);
	}

	@Override
	public String toString() {
		// Renders as start:end, for example "2:4".
		return start + ":" + end;
	}
}
