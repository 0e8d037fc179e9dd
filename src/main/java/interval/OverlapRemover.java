/*
 * Drops intervals that overlap a longer one, keeping the longest ones and the earlier ones among
 * equal lengths. The constructor builds the library's IntervalNode tree once, and every overlap
 * lookup in removeOverlaps queries that tree, not the list passed in. The list given to
 * removeOverlaps is sorted, trimmed and returned in place.
 */
package interval;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.ahocorasick.interval.IntervalNode;

public class OverlapRemover {
	private IntervalNode intervalNode = null;

	public OverlapRemover(List<Interval> intervals) {
		// The raw List cast lets the Interval list feed IntervalNode, which takes Intervalable
		// elements; every Interval is one.
		intervalNode = new IntervalNode((List) intervals);
	}

	public List<Interval> findOverlaps(Interval interval) {
		return (List) intervalNode.findOverlaps(interval);
	}

	/**
	 * Example: [0,9], [5,6], [12,14] sort longest first, [0,9] marks [5,6] as overlapping, and the
	 * result is [0,9], [12,14] sorted by start.
	 */
	public List<Interval> removeOverlaps(List<Interval> intervals) {
		// Sort intervals
		Collections.sort(intervals, new LengthComparator());

		// Store overlapping elements
		// A set to remove duplicates
		Set<Interval> overlap = new TreeSet<Interval>();

		// Determine overlaps
		for (Interval interval : intervals) {
			// An interval already marked by a longer one is skipped, so it cannot mark others.
			// This keeps a chain from cascading: a short interval that was removed cannot also
			// remove its neighbours.
			if (overlap.contains(interval))
				continue;

			// The TreeSet dedupes by compareTo, so an interval reached from several kept intervals
			// is stored and removed once.
			overlap.addAll(findOverlaps(interval));
		}

		// Remove overlaps
		for (Interval interval : overlap)
			intervals.remove(interval);

		// Sort by start
		Collections.sort(intervals, new StartComparator());

		// Returns the same list object the caller passed in, now modified.
		return intervals;
	}
}
