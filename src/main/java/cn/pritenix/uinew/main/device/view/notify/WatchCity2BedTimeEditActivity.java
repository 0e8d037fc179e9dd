/*
 * Reuses the alarm edit screen for the bed-time reminder: it supplies an AlarmPresenter, passes
 * the base context and each inflated view through SydalioHelper, and after the parent's onCreate
 * has run it replaces the title with the bed-time string.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.device.view.alarm.WatchAlarmEditActivity;

import com.sydalio.android.SydalioHelper;

import presenter2.AlarmPresenter;

public class WatchCity2BedTimeEditActivity extends WatchAlarmEditActivity {

    @Override
    protected app.alarm.AlarmItemPresenter createPresenter() {
        return new AlarmPresenter();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        mTitleView.setTitle(SydalioHelper.getString(this, R.string
                .notify_bed_time));
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
