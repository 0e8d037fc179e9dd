/*
 * Imitates a Fragment lifecycle on a FrameLayout so that view code can be hosted directly in an
 * Activity. Construction runs the attach, create, create-view and start steps in order and adds
 * the returned view as a child. The first window attach then fires onActivityCreated2 and
 * onResume2, later attaches fire a visible hint and onResume2, and each detach fires a hidden
 * hint. Lifecycle logging goes through ToastUtils only when DEBUG is true.
 */
package cn.pritenix.uinew.main.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.common.utils.ToastUtils;

public abstract class BaseLayout extends FrameLayout {


    private static final Boolean DEBUG = Boolean.FALSE;
    /**
     * Starts as an empty Bundle, so getArguments never returns null unless setArguments is given
     * null.
     */
    private Bundle argumentBundle = new Bundle();
    private boolean firstAttach = true;
    protected Activity activity;
    protected boolean activityCreated = false;
    protected Context appContext;
    /**
     * True until the first window attach; isDetached reports this value.
     */
    private boolean detached = true;


    public BaseLayout(@NonNull Activity activity) {
        super(activity);
        init(activity);
    }


    private void init(Activity activity) {

        // Runs inside the constructor, before subclass fields are initialized. appContext is set
        // before activity, so onAttach2 overrides must not use activity.
        onAttach2(activity.getApplicationContext());
        onAttach3(activity);
        onCreate2(null);
        setClipChildren(false);
        // Subclasses must return a view here, because the result is added directly as a child.
        View view = onCreateView2(LayoutInflater.from(activity), this, null);

        addView(view);
        onStart2();


    }

    private void logLifecycle(String tag, String callbackName) {
        if (DEBUG) {
            ToastUtils.logInfo(tag, "\n" + getClass().getSimpleName() + "|" + callbackName);
        }
    }

    protected boolean isDetached() {
        return detached;
    }

    public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
        activityCreated = true;
        logLifecycle("BaseLayout", "onActivityCreated(Bundle)");
    }

    public void onAttach3(Activity activity) {
        logLifecycle("BaseLayout", "onAttach(Activity)");

        this.activity = activity;
    }

    public void onAttach2(Context context) {
        logLifecycle("BaseLayout", "onAttach(Context)");

        this.appContext = context;
    }

    public void onCreate2(Bundle savedInstanceState) {
        logLifecycle("BaseLayout", "onCreate(Bundle)");

    }

    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("BaseLayout", "onCreateView()");

        return null;
    }

    public void onDetach() {

    }

    public void onResume2() {
        logLifecycle("BaseLayout", "onResume()");

    }

    public void onStart2() {
        logLifecycle("BaseLayout", "onStart()");

    }

    protected Activity getActivity() {
        return activity;
    }

    protected Bundle getArguments() {
        return argumentBundle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // onActivityCreated2 fires once per instance, on the first attach only, even if the view
        // is later detached and reattached.
        if (firstAttach) {
            firstAttach = false;
            onActivityCreated2(null);
            onResume2();
        } else {
            setUserVisibleHint(true);
            onResume2();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // The view is marked detached before the superclass runs its own detach work.
        setUserVisibleHint(false);
        super.onDetachedFromWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logLifecycle("BaseLayout", "onFinishInflate()");


    }

    protected void setArguments(Bundle argumentBundle) {
        this.argumentBundle = argumentBundle;
    }


    public void setUserVisibleHint(boolean isVisibleToUser) {
        logLifecycle("BaseLayout", "setUserVisibleHint().isVisibleToUser=" + isVisibleToUser);


    }

}
