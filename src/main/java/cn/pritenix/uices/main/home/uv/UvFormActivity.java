/*
 * Shows a vertical list built by UVFormAdapter in the rv_form RecyclerView, and the left header
 * button closes the screen. The base context is wrapped through SydalioHelper.createHelper, and
 * each inflated view is passed to SydalioHelper.initView before default creation.
 */
package cn.pritenix.uices.main.home.uv;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseActivity;
import cn.pritenix.uices.main.home.uv.adapter.UVFormAdapter;

import com.sydalio.android.SydalioHelper;

public class UvFormActivity extends BaseActivity {
    @BindView(R.id.rv_form)
    RecyclerView _rv_form;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_uv_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initViews, because _rv_form stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        _rv_form.setLayoutManager(new LinearLayoutManager(this));
        _rv_form.setAdapter(new UVFormAdapter(this));
    }

    /**
     * Only the left button is bound here, so the switch has a single case, and finish returns to
     * the previous screen.
     */
    @OnClick(cn.pritenix.life.R.id.ibtn_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case cn.pritenix.life.R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public View onCreateView(String parent, Context context, AttributeSet attrs) {
        SydalioHelper.initView(parent, context, attrs);
        return super.onCreateView(parent, context, attrs);
    }
}
