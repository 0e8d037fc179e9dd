package cn.pritenix.common.widget;

import android.content.Context;

public class DrinkTargetBox extends Alert {

    /**
     * Protected, so only subclasses and same-package code can call this constructor.
     */
    protected DrinkTargetBox() {
        super((Context) null, (int) 0);
    }
}
