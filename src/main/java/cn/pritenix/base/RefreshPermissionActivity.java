/*
 * Pull-to-refresh base like RefreshActivity, but built on BasePermissionActivity. onCreate finds
 * the PtrClassicFrameLayout with id ll_ptr and routes each refresh start to onRefresh.
 * finishRefresh ends a refresh and autoRefresh starts one from code. enableRefresh changes how
 * horizontal drags are handled. The base context and inflated views also pass through
 * SydalioHelper.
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

public abstract class RefreshPermissionActivity extends BasePermissionActivity {
    private PtrClassicFrameLayout ptrLayout;

    /**
     * 初始化Ptr
     */
    private void initPtr() {
        // The content view must already be set once super.onCreate returns; without ll_ptr the
        // activity fails with a RuntimeException.
        ptrLayout = findViewById(R.id.ll_ptr);
        if (ptrLayout != null) {
            ptrLayout.setLastUpdateTimeRelateObject(this);
            ptrLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout refreshView) {
                    RefreshPermissionActivity.this.onRefresh(refreshView);
                }
            });
        } else {
            throw new RuntimeException("If you extends RefreshActivity, your layout must contain PtrClassicFrameLayout RemindView and id named ll_ptr");
        }
    }

    /**
     * 完成刷新
     */
    protected void finishRefresh() {
        // Needs ptrLayout, which onCreate assigns.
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
        // Each view inflated for this activity is handed to SydalioHelper.initView first; its
        // result is discarded and creation then goes on as normal.
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    protected void autoRefresh() {
        // The refresh is started 150 ms after this call, on the layout's message queue.
        ptrLayout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.autoRefresh(true);
                    }
                },
                150);
    }

    protected void enableRefresh() {
        // Makes the layout stop handling a pull once the drag moves horizontally, so horizontal
        // scrollers inside it keep the gesture; it does not turn refreshing on or off.
        ptrLayout.disableWhenHorizontalMove(true);
    }
}
