/*
 * Alarm screen whose behaviour comes entirely from C06AlarmActivity. It only wraps the base
 * context with SydalioHelper and hooks view creation, and unlike KtLife2AlarmActivity it offers no
 * static launcher.
 */
package cn.pritenix.uices.main.device.notifylife2.alarm;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.uices.main.device.notify.alarm.C06AlarmActivity;

import com.sydalio.android.SydalioHelper;

@Deprecated
public class Life2AlarmActivity extends C06AlarmActivity {


    /*-----允许Activity注入语言包------*/
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before super attaches the context, because
        // attachBaseContext runs before onCreate and the base context cannot be swapped once set.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the superclass setup.
        super.onCreate(savedInstanceState);

    }

    /**
     * SydalioHelper.initView receives each view name and attribute set before the superclass creates the view.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The return value of initView is not used; the view returned is always the one the
        // superclass creates.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
