/*
 * Adds the shared plumbing for dashboard boxes on top of BaseLayout's lifecycle. It inflates the
 * subclass layout and binds its views with ButterKnife while the view is being constructed, and it
 * runs onViewReady once the first window attach reaches onActivityCreated2. When usesEventBus says
 * so, it registers with the default EventBus on attach and unregisters in onDetach, and subclasses
 * then receive MessageEvent posts on the main thread through handleEventBusAction.
 */
package cn.pritenix.uinew.main.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.event.MessageEvent;

import com.sydalio.android.SydalioHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBoxLayout extends BaseLayout {

    protected BaseDialogPlusActivity dialogActivity;

    public BaseBoxLayout(@NonNull Activity activity) {
        super(activity);
        // The hosting Activity must be a BaseDialogPlusActivity, or this cast throws
        // ClassCastException; super has already set activity through onAttach3 by this point.
        dialogActivity = (BaseDialogPlusActivity) this.activity;

    }


    @Override
    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);

        onViewReady();
    }

    @Override
    public void onAttach2(Context context) {
        super.onAttach2(context);

        // This runs from the BaseLayout constructor, before any subclass field initializers, so an
        // override of usesEventBus cannot rely on subclass fields.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding happens inside the super constructor, so the bound views exist before any
        // subclass constructor body runs.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int getViewType();

    public abstract int getViewOrder();

    public String getViewId() {
        return "";
    }

    protected boolean usesEventBus() {
        return false;
    }

    protected abstract int getLayoutResId();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusAction(MessageEvent event) {

    }

    protected void onViewReady() {

    }

    public int getSpanSize() {
        return 1;
    }

    /**
     * Gives an empty string rather than null when no activity is set.
     */
    public String getString(@StringRes int id) {
        if (activity != null) {
            return SydalioHelper.getString(activity, id);
        }
        return "";
    }

    protected String getFormattedString(@StringRes int resid, Object... formatArgs) {
        if (activity != null) {
            return SydalioHelper.getFormattedString(activity, resid, formatArgs);
        }
        return "";
    }

}
