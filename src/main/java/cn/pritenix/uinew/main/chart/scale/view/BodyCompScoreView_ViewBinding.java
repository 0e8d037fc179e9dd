/*
 * Binds the score text, tip text and progress bar into a BodyCompScoreView, and routes debounced
 * clicks on the score box area to its `onViewClicked`. `unbind` clears those fields, removes the
 * click listener and throws if called twice.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.progress.ThumbProgressBar;

public class BodyCompScoreView_ViewBinding implements Unbinder {
    private BodyCompScoreView target;
    /**
     * Held only so `unbind` can remove the listener; the score box view has no field on the
     * target.
     */
    private View scoreBoxView;

    @UiThread
    public BodyCompScoreView_ViewBinding(BodyCompScoreView target, View source) {
        this.target = target;

        target.tvScore = Utils.findRequiredViewAsType(source, R.ViewId.tv_score, "field 'tvScore'", FontsTextView.class);
        target.scoreTip = Utils.findRequiredViewAsType(source, R.ViewId.score_tip, "field 'scoreTip'", FontsTextView.class);
        target.scoreProgress = Utils.findRequiredViewAsType(source, R.ViewId.score_progress, "field 'scoreProgress'", ThumbProgressBar.class);
        // Looked up only for its click listener; the target gets no field for this view.
        View view = Utils.findRequiredView(source, R.ViewId.vg_score_box, "method 'onViewClicked'");
        scoreBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BodyCompScoreView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second `unbind` reaches the exception rather than the nulled views.
        this.target = null;

        target.tvScore = null;
        target.scoreTip = null;
        target.scoreProgress = null;

        // Removing the listener drops the reference from the view to the target.
        scoreBoxView.setOnClickListener(null);
        scoreBoxView = null;
    }
}
