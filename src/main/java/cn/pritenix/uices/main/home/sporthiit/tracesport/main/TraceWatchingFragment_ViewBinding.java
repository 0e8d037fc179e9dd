/*
 * Connects a trace-watching fragment to its layout. The constructor looks up each required view in
 * source, stores the ones the fragment keeps as fields, and attaches debounced click listeners
 * that forward to the fragment's handler methods. Five clickable views are also kept in this
 * binder so that unbind can detach their listeners. unbind clears the fragment's fields, removes
 * the listeners and drops the target, and a second call throws.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.home.sporthiit.tracesport.view.ReadyCntDownView;

public class TraceWatchingFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private TraceWatchingFragment target;

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View readyCntView;
    private View btnPause;
    private View btnMap;
    private View btnResume;
    private View btnStop;

    @UiThread
    public TraceWatchingFragment_ViewBinding(final TraceWatchingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.readyCntView, "field 'mReadyCntView' and method 'onReadyCntView'");
        // castView throws if the found view is not a ReadyCntDownView, so the layout element must
        // be of that type.
        target.mReadyCntView = Utils.castView(view, R.id.readyCntView, "field 'mReadyCntView'", ReadyCntDownView.class);
        readyCntView = view;
        // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap reaches
        // onReadyCntView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReadyCntView();
            }
        });
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainFragment, "field 'mMainLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPause, "field 'mBtnPause' and method 'onBtnPause'");
        target.mBtnPause = Utils.castView(view, R.id.btnPause, "field 'mBtnPause'", ImageButton.class);
        btnPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPause();
            }
        });
        target.mWrapperLayout = Utils.findRequiredViewAsType(source, R.id.startWrapper, "field 'mWrapperLayout'", LinearLayout.class);
        target.mTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'mTotalDistance'", TextView.class);
        target.mDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'mDistanceUnit'", TextView.class);
        // These three ids come from the cn.pritenix.life R class, but they must still name views
        // inside source.
        target.mTvAvg = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tvAvg, "field 'mTvAvg'", TextView.class);
        target.mTvCal = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tvCal, "field 'mTvCal'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tvDuration, "field 'mTvDuration'", TextView.class);
        target.mTvTraceStatus = Utils.findRequiredViewAsType(source, R.id.tvTraceStatus, "field 'mTvTraceStatus'", TextView.class);
        // This button is bound only for its click handler; the fragment has no field for it, and
        // the same holds for btnResume and btnStop below.
        view = Utils.findRequiredView(source, R.id.btnMap, "method 'onBtnMap'");
        btnMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnMap();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnResume, "method 'onBtnResume'");
        btnResume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnResume();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStop, "method 'onBtnStop'");
        btnStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnStop();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TraceWatchingFragment target = this.target;
        // A second unbind finds target null and throws here, before touching listener views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReadyCntView = null;
        target.mMainLayout = null;
        target.mBtnPause = null;
        target.mWrapperLayout = null;
        target.mTotalDistance = null;
        target.mDistanceUnit = null;
        target.mTvAvg = null;
        target.mTvCal = null;
        target.mTvDuration = null;
        target.mTvTraceStatus = null;

        // Each anonymous listener captures the fragment, so removing it stops the views from
        // keeping the fragment reachable.
        readyCntView.setOnClickListener(null);
        readyCntView = null;
        btnPause.setOnClickListener(null);
        btnPause = null;
        btnMap.setOnClickListener(null);
        btnMap = null;
        btnResume.setOnClickListener(null);
        btnResume = null;
        btnStop.setOnClickListener(null);
        btnStop = null;
    }
}
