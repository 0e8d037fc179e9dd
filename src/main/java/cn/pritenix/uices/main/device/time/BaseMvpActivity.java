/*
 * Base activity that pairs each screen with a WeakViewPresenter. Subclasses supply the presenter
 * through createPresenter. onCreate attaches the activity as the presenter's view, and onDestroy
 * clears the view and drops the presenter, so presenter is null after destruction.
 */
package cn.pritenix.uices.main.device.time;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.base.BaseActivity;

import com.sydalio.android.SydalioHelper;

import app.view.MvpView;

import app.mvp.WeakViewPresenter;

public abstract class BaseMvpActivity<P extends WeakViewPresenter> extends BaseActivity implements MvpView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SydalioHelper.createHelper(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must return a non-null presenter, because attachView(this) is called on it
        // straight away.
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
        // super.onDestroy runs first, so a subclass that still needs the presenter on teardown
        // must use it before calling super, as City2TimeActivity does.
        presenter.clearView();
        presenter = null;
    }

}
