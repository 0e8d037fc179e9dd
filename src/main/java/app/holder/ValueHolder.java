/*
 * Holds one mutable int; neither constructor sets any state.
 */
package app.holder;

final class ValueHolder {
    int value;

    ValueHolder(ComponentFlags componentFlags) {
    }

    private ValueHolder() {
    }
}
