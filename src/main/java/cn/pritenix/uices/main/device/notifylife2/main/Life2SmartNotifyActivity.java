/*
 * Activity for the same activity_life2_smart_notify layout that Life2NotifyMainActivity uses, but
 * with no handlers or presenter. It binds views with ButterKnife and applies the same
 * SydalioHelper context wrap and view-creation hook.
 */
package cn.pritenix.uices.main.device.notifylife2.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;

@Deprecated
public class Life2SmartNotifyActivity extends BaseActivity {

    /*------允许Activity注入语言包-------*/
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        // The layout id comes from cn.pritenix.app.R.
        return R.layout.activity_life2_smart_notify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding runs only after super.onCreate has returned.
        ButterKnife.bind(this);
    }


    /**
     * SydalioHelper.initView sees each view name and attribute set before the superclass creates the view.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }
}
