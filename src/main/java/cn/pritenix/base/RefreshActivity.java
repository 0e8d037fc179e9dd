/*
 * Base activity whose layout must contain a PtrClassicFrameLayout with id ll_ptr. Every
 * pull-to-refresh start is forwarded to the subclass's onRefresh. Subclasses end the refresh with
 * finishRefresh, or start one from code with autoRefresh. The base context and each inflated view
 * also pass through SydalioHelper.
 */
package cn.pritenix.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.app.R;

import com.sydalio.android.SydalioHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * 含刷新View的基类
 */

public abstract class RefreshActivity extends BaseActivity {
    private PtrClassicFrameLayout ptrLayout;

    /**
     * 初始化Ptr
     */
    private void initPtr() {
        // This runs right after super.onCreate, so the content view must already be set when that
        // call returns; a layout without ll_ptr fails at once with a RuntimeException.
        ptrLayout = findViewById(R.id.ll_ptr);
        if (ptrLayout != null) {
            ptrLayout.setLastUpdateTimeRelateObject(this);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout refreshView) {
                    RefreshActivity.this.onRefresh(refreshView);
                }
            });
        } else {
            throw new RuntimeException("If you extends RefreshActivity, your layout must contain PtrClassicFrameLayout RemindView and id named ll_ptr");
        }
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // Only valid after onCreate, because ptrLayout is assigned there.
        ptrLayout.refreshComplete();
    }

    protected abstract void onRefresh(PtrFrameLayout refreshView);

    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(SydalioHelper.createHelper(baseContext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPtr();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // SydalioHelper.initView is called for every inflated view before the normal creation.
        SydalioHelper.initView(name, context, attrs);
        // SydalioHelper.initView's result is not used, so the returned view always comes from the
        // normal creation path.
        return super.onCreateView(name, context, attrs);
    }

    protected void autoRefresh() {
        // autoRefresh(true) runs 150 ms later on the layout's message queue, not at once; like
        // finishRefresh, it needs onCreate to have run first.
        ptrLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.autoRefresh(true);
                    }
                },
                150);
    }
}
