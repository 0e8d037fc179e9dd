package cn.pritenix.common.view.wheelview;

public interface OnWheelChangedListener {
    /** Called when the current item of the wheel changes from oldValue to newValue. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
