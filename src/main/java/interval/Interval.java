/*
 * Interval type built on the Aho-Corasick library's Intervalable, exposing size, start and end.
 */
package interval;

public interface Interval extends org.ahocorasick.interval.Intervalable {
	public int size();

	public int getStart();

	public int getEnd();
}
