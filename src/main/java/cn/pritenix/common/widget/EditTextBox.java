/*
 * An Alert subclass whose protected constructor passes null and 0 to Alert.
 */
package cn.pritenix.common.widget;

public class EditTextBox extends Alert {

    protected EditTextBox() {
        super(null, 0);
    }
}
