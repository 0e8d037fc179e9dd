package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;

import mvp.MvpView;

import pointer.BasePresenter;

/**
 * Holds a presenter from onCreate until onDestroy. It is null outside that span, so subclasses
 * check it in late callbacks.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements MvpView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return a non-null presenter, because a(this) is called on it
        // straight away.
        presenter = createPresenter();
        presenter.a(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.b();
        presenter = null;
    }

}
