package cn.pritenix.uinew.main.base;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;

/** Test host for the home boxes, which need a BaseDialogPlusActivity as on the home screen. */
public class BoxHostActivity extends BaseDialogPlusActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }
}
