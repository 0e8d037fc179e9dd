package ble.manager;

/**
 * Mutable int counter that can be incremented, read, set to three or reset to zero.
 */
public class Counter {
    private int count = 0;
    private int flag = 0;

    public void increment() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public void setToThree() {
        count = 3;
    }

    public void reset() {
        count = 0;
    }
}
