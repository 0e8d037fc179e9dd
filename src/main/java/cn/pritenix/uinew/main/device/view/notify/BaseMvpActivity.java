/*
 * Gives the same presenter lifecycle as the dialog variant, but on BaseDialogActivity and without
 * launch helpers. A presenter is created and attached in onCreate, then cleared and nulled in
 * onDestroy. Context and inflated views pass through SydalioHelper first.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import app.mvp.WeakViewPresenter;

import cn.pritenix.base.BaseDialogActivity;

import com.sydalio.android.SydalioHelper;

import app.view.MvpView;

public abstract class BaseMvpActivity<P extends WeakViewPresenter> extends BaseDialogActivity implements MvpView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created after super.onCreate. Subclasses can use it only once their own
        // call to super.onCreate has returned.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.clearView();
        presenter = null;
    }
}
