/*
 * App-notification settings screen that inherits all behaviour from NotifyAppActivity, adding a
 * static launcher plus the same SydalioHelper context wrap and view-creation hook used by the
 * other screens in this package.
 */
package cn.pritenix.uices.main.device.notifylife2.appnotify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.uices.main.device.notify.appalarm.NotifyAppActivity;

import com.sydalio.android.SydalioHelper;

public class KtNotifyAppActivity extends NotifyAppActivity {

    /**
     * Starts the screen with an explicit Intent that carries no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, KtNotifyAppActivity.class));
    }


    /*-----------允许Activity注入语言包---------*/
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before super attaches it; it cannot be replaced after attachment.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // initView sees the name and attributes first; its result is ignored.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
