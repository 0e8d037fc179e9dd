/*
 * Shows a tip screen before a UV test. The left title button closes it, and the start button opens
 * UvTestingActivity and then finishes this screen, so going back from the test does not return to
 * the tip.
 */
package cn.pritenix.uices.main.home.uv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;

public class UvTestTipActivity extends BaseActivity {

    public static void startActivity(Context context) {

        Intent intent = new Intent(context, UvTestTipActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with SydalioHelper before the activity uses it; onCreateView
        // passes each inflated view to the same helper.
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_uv_test_tip;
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

    /**
     * Each id maps to a case below; clicks arrive through the debouncing listeners set up in
     * UvTestTipActivity_ViewBinding.
     */
    @OnClick({cn.pritenix.life.R.id.ibtn_left, R.ViewId.btn_start_test})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
            case R.ViewId.btn_start_test:
                UvTestingActivity.startActivity(this);
                finish();
                break;
            default:
                break;
        }
    }
}
