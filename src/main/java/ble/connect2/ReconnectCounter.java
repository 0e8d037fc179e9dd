/*
 * Counts reconnect attempts in a 30-minute window that starts at the first increment; reset zeroes
 * both the count and the start time.
 */
package ble.connect2;

public class ReconnectCounter {
    private int count = 0;
    private long firstTime = 0;

    /**
     * 重连计数+1
     */
    public void increment() {
        count++;
        if (0 == firstTime) {
            firstTime = System.currentTimeMillis();
        } else {
            // The increment that crosses the window leaves count at 0, not 1.
            if (System.currentTimeMillis() - firstTime > 1000 * 60 * 30) {
                firstTime = System.currentTimeMillis();
                count = 0;
            }
        }
    }

    /**
     * 获重连计数
     *
     * @return 重连计数
     */
    public int getCount() {
        return count;
    }

    /**
     * 重置
     */
    public void reset() {
        count = 0;
        firstTime = 0;
    }
}
