/*
 * Shows a static performance screen: BaseActivity inflates the layout that getLayoutResId returns,
 * and a button closes the screen. The layout id comes from cn.pritenix.app.R. The click handler
 * compares against cn.pritenix.life.R, the same class its binding uses to find the button.
 */
package cn.pritenix.uinew.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;

public class LizPlusPerformanceActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the imported helper's context before resources are used.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_liz_plus_performance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPerformanceView();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    private void setupPerformanceView() {

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LizPlusPerformanceActivity.class));
    }

    /**
     * The annotation names the id from cn.pritenix.app.R, but the check compares with
     * cn.pritenix.life.R.id.ibtn_right. Only a click whose id equals the life id calls finish.
     */
    @OnClick(R.id.ibtn_right)
    public void onViewClicked(View view) {
        if (view.getId() == cn.pritenix.life.R.id.ibtn_right) {
            finish();
        }
    }
}
