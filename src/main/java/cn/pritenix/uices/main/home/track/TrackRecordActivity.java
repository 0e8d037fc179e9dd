/*
 * Shows the activity_track_record layout, and otherwise only wires framework hooks: the base
 * context is wrapped by SydalioHelper.createHelper, each inflated view is first passed to
 * SydalioHelper.initView, and ButterKnife binding runs after the base class has created the
 * activity.
 */
package cn.pritenix.uices.main.home.track;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;

public class TrackRecordActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    public View onCreateView(String parent, Context context, AttributeSet attrs) {
        SydalioHelper.initView(parent, context, attrs);
        return super.onCreateView(parent, context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_track_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
