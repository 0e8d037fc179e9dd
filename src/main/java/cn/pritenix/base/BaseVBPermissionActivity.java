/*
 * Binding activity that passes its base context through SydalioHelper.createHelper and reports
 * each created view to SydalioHelper.initView, then hands both on to the binding activity's own
 * handling.
 */
package cn.pritenix.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sydalio.android.SydalioHelper;

public abstract class BaseVBPermissionActivity<VB extends ViewBinding> extends BaseVBActivity<VB> {


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
