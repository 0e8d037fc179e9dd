package cn.pritenix.uices.main.device.notifylife2.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.uices.main.device.notify.alarm.C06AlarmActivity;

import com.sydalio.android.SydalioHelper;

/**
 * Alarm screen opened from Life2NotifyMainActivity. All alarm behaviour is inherited from
 * C06AlarmActivity; this class only adds a launcher and routes context and view creation through
 * SydalioHelper.
 */
public class KtLife2AlarmActivity extends C06AlarmActivity {

    /**
     * The intent carries no extras. Callers are expected to check that the device is ready first.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, KtLife2AlarmActivity.class));
    }

    /*-----允许Activity注入语言包------*/
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
