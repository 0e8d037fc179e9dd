/*
 * A callback that takes one value of type T and returns nothing.
 */
package app.content;

public interface ValueConsumer<T> {
	void execute(T value);
}
