/*
 * Base for dialog-style screens that pairs the activity with a presenter and adds shortcuts for
 * launching other activities. onCreate asks the subclass for a presenter and attaches this
 * activity as its view. onDestroy detaches it and drops the reference. Context wrapping and view
 * inflation both go through SydalioHelper before the superclass sees them.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.mvp.WeakViewPresenter;

import cn.pritenix.base.BaseDialogPlusActivity;

import com.sydalio.android.SydalioHelper;

import app.view.MvpView;

public abstract class BaseDialogMvpActivity<P extends WeakViewPresenter> extends BaseDialogPlusActivity implements MvpView {

    /**
     * Only non-null between onCreate and onDestroy.
     */
    protected P presenter;

    protected void openActivity(@NonNull Class cl) {
        Intent intent = new Intent(this, cl);
        startActivity(intent);
    }

    protected void openActivityForResult(@NonNull Class cl, final int requestCode) {
        Intent intent = new Intent(this, cl);
        startActivityForResult(intent, requestCode);
    }

    protected void openActivityWithBundle(@NonNull Class cl, Bundle bundle, final int requestCode) {
        Intent intent = new Intent(this, cl);
        // The bundle is nested under the key "bundle". BottleLizPlusNotifyActivity.handleIntent
        // reads it back with getBundleExtra("bundle").
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Called once per onCreate. It must return non-null, because attachView is called on the
     * result straight away.
     */
    protected abstract P createPresenter();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SydalioHelper.createHelper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The presenter is detached after super.onDestroy, so it stops holding this view.
        presenter.clearView();
        presenter = null;
    }

}
