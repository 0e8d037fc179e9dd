/*
 * Declares an Alert subclass whose only constructor is protected and passes null and 0 to Alert.
 */
package cn.pritenix.common.widget;

public class WeightTargetBox extends Alert{
    protected WeightTargetBox() {
        super(null, 0);
    }
}
