package cn.pritenix.common.widget;

import android.content.Context;

public class WeightTargetBox extends Alert{
    /**
     * Passes a null context and layout 0 to Alert.
     */
    protected WeightTargetBox() {
        super((Context) null, (int) 0);
    }
}
