/*
 * A single callback that delivers an integer result code with a typed result.
 */
package app.callback3;

public interface ResultListener<T> {
    void onResult(int resultCode, T result);
}
