/*
 * An Alert subclass whose protected constructor passes null and 0 to Alert.
 */
package cn.pritenix.common.widget;

public class DrinkTargetBox extends Alert {

    protected DrinkTargetBox() {
        super(null, 0);
    }
}
