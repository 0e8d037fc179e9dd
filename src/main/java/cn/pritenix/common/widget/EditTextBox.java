package cn.pritenix.common.widget;

import android.content.Context;

public class EditTextBox extends Alert {

    /**
     * Protected, so only subclasses and same-package code can call this constructor.
     */
    protected EditTextBox() {
        super((Context) null, (int) 0);
    }
}
