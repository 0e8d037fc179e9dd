/*
 * BottomSheetDialog subclass whose show override only calls the superclass; its protected
 * constructor gives a null context.
 */
package cn.pritenix.common.widget;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MyBottomSheetDialog extends BottomSheetDialog {
    @Override
    public void show() {
        super.show();
    }

    protected MyBottomSheetDialog() {
        super(null);
    }
}
