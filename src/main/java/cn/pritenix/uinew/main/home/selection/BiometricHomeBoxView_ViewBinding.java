/*
 * Assigns the card's view fields from their layout ids after the base binding has run.
 * ButterKnife's required lookups throw if an id is missing or has the wrong type. unbind clears
 * these fields and then the base ones, and refuses a second call.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsIconTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;

public class BiometricHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
    /**
     * Non-null only while bound. unbind nulls it before clearing the fields, so a repeated unbind
     * throws.
     */
    private BiometricHomeBoxView target;

    @UiThread
    public BiometricHomeBoxView_ViewBinding(BiometricHomeBoxView target, View source) {
        // The base binding runs first, so inherited fields are set before this card's own.
        super(target, source);

        this.target = target;

        target.boxGoalView = Utils.findRequiredViewAsType(source, R.id.box_goal_view, "field 'boxGoalView'", CommonBoxGoalView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", FontsTextView.class);
        target.pbScore = Utils.findRequiredViewAsType(source, R.id.pb_score, "field 'pbScore'", ProgressBar.class);
        target.vAdd = Utils.findRequiredView(source, R.id.v_add, "field 'vAdd'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvIconScore = Utils.findRequiredViewAsType(source,
                R.id.tv_icon, "field 'tvIconScore'", FontsIconTextView.class);
    }

    @Override
    public void unbind() {
        BiometricHomeBoxView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.boxGoalView = null;
        target.tvScore = null;
        target.pbScore = null;
        target.vAdd = null;
        target.recyclerView = null;
        target.tvIconScore = null;

        // The card's fields are cleared before the base fields are unbound.
        super.unbind();
    }
}
