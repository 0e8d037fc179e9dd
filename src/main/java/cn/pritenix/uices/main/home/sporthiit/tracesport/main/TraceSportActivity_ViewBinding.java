/*
 * Connects TraceSportActivity's annotated fields and click handlers to the views under a source
 * view. The constructor looks up each required view by id, stores it in the activity, and attaches
 * debouncing click listeners that call btnLocation, btnExit, ibtnRight and ibtnLeft. It keeps
 * references to the four clickable views so unbind can detach their listeners. unbind nulls the
 * activity's view fields and may run only once.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class TraceSportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as released.
     */
    private TraceSportActivity target;

    /**
     * Hold the four views that received click listeners so unbind can remove those listeners
     * later.
     */
    private View view2131296490;
    private View view2131296487;
    private View view2131296971;
    private View view2131296972;

    @UiThread
    public TraceSportActivity_ViewBinding(final TraceSportActivity target, View source) {
        this.target = target;

        View view;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", FrameLayout.class);
        // btnLocation is both a field and a click target, so it is looked up once, cast into the
        // field, and given a listener.
        view = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'btnLocation'");
        target.btnLocation = Utils.castView(view, R.id.btnLocation, "field 'btnLocation'", ImageButton.class);
        view2131296490 = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'btnExit'");
        target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", ImageButton.class);
        view2131296487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnExit();
            }
        });
        target.cesMenuWrapper = Utils.findRequiredViewAsType(source, R.id.cesMenuWrapper, "field 'cesMenuWrapper'", FrameLayout.class);
        target.gMapContainer = Utils.findRequiredViewAsType(source, R.id.gMapContainer, "field 'gMapContainer'", FrameLayout.class);
        target.fContainer = Utils.findRequiredViewAsType(source, R.id.fContainer, "field 'fContainer'", FrameLayout.class);
        target.vMenuHiit = Utils.findRequiredView(source, R.id.viewMenuHiit, "field 'vMenuHiit'");
        target.vMenuYoga = Utils.findRequiredView(source, R.id.viewMenuYoga, "field 'vMenuYoga'");
        target.vMenuWalk = Utils.findRequiredView(source, R.id.viewMenuWalk, "field 'vMenuWalk'");
        target.vMenuRun = Utils.findRequiredView(source, R.id.viewMenuRun, "field 'vMenuRun'");
        target.vMenuCycle = Utils.findRequiredView(source, R.id.viewMenuCycle, "field 'vMenuCycle'");
        // ibtn_right and ibtn_left come from another module's R class and are only click targets,
        // with no field in the activity.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'ibtnRight'");
        view2131296972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ibtnRight();
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'ibtnLeft'");
        view2131296971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ibtnLeft();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TraceSportActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.btnLocation = null;
        target.btnExit = null;
        target.cesMenuWrapper = null;
        target.gMapContainer = null;
        target.fContainer = null;
        target.vMenuHiit = null;
        target.vMenuYoga = null;
        target.vMenuWalk = null;
        target.vMenuRun = null;
        target.vMenuCycle = null;

        // Listeners are removed before the references are dropped, so these views can no longer
        // call into the released activity.
        view2131296490.setOnClickListener(null);
        view2131296490 = null;
        view2131296487.setOnClickListener(null);
        view2131296487 = null;
        view2131296972.setOnClickListener(null);
        view2131296972 = null;
        view2131296971.setOnClickListener(null);
        view2131296971 = null;
    }
}
