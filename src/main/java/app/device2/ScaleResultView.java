/*
 * View that shows a scale measurement result and the device it came from.
 */
package app.device2;

import cn.pritenix.base.BaseView2;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

public interface ScaleResultView<T>  extends BaseView2 {
    void showMeasureResult(ScaleMeasureResult result);
    void showDevice(T device);
}
