/*
 * Fills the box view's bound fields from the inflated layout and sends clicks on tv_suggest and
 * btn_sterilize to onViewClicked through debouncing listeners. unbind clears every bound field,
 * detaches both listeners and then calls the base unbind. Like other bindings it may run only
 * once, because a second call finds target null and throws.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsReadMoreTextView;
import cn.pritenix.common.view.BorderLightView;
import cn.pritenix.common.view.viewpager.SimpleIndicator;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;
import cn.pritenix.uinew.main.home.common.CommonBoxGoalView;

public class BottleHomeLizPlusBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
    private BottleHomeLizPlusBoxView target;
    private View cardView;
    private View sterilizeButton;

    @UiThread
    public BottleHomeLizPlusBoxView_ViewBinding(BottleHomeLizPlusBoxView target, View source) {
        super(target, source);
        this.target = target;

        target.vgPlusContent = Utils.findRequiredView(source, R.id.vg_plus_content, "field 'vgPlusContent'");
        // tv_suggest is looked up once as a plain View so it can be both the click target and the
        // field. castView then checks that it is a FontsReadMoreTextView.
        cardView = Utils.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest' and method 'onViewClicked'");
        target.tvSuggest = Utils.castView(cardView, R.id.tv_suggest, "field 'tvSuggest'", FontsReadMoreTextView.class);
        cardView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Each lookup fails if the id is missing or the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RecyclerView.class);
        target.simpleIndicator = Utils.findRequiredViewAsType(source, R.id.simpleIndicator, "field 'simpleIndicator'", SimpleIndicator.class);
        target.borderLightView = Utils.findRequiredViewAsType(source, R.id.borderLightView, "field 'borderLightView'", BorderLightView.class);
        target.goalView = Utils.findRequiredViewAsType(source, R.id.box_goal_view, "field 'goalView'", CommonBoxGoalView.class);

        // The button is bound only for its click; the reference is kept so unbind can remove the
        // listener.
        sterilizeButton = Utils.findRequiredView(source, R.id.btn_sterilize, "method 'onViewClicked'");
        sterilizeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is used so this.target can be cleared first while the old target's fields
        // are still nulled.
        BottleHomeLizPlusBoxView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vgPlusContent = null;
        target.tvSuggest = null;
        target.recyclerView = null;
        target.viewPager = null;
        target.simpleIndicator = null;
        target.borderLightView = null;
        target.goalView = null;

        cardView.setOnClickListener(null);
        cardView = null;

        sterilizeButton.setOnClickListener(null);
        sterilizeButton = null;

        super.unbind();
    }
}
