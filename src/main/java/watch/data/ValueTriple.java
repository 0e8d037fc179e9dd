/*
 * Holds three ints with no logic. The fields are public, so they can be read and written directly
 * as well as through the accessors, and all three start at 0.
 */
package watch.data;

public class ValueTriple {
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public int getThirdValue() {
        return thirdValue;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setThirdValue(int thirdValue) {
        this.thirdValue = thirdValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }
}
