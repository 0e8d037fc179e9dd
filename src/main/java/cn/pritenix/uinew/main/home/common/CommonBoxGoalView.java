/*
 * Shows a titled goal box whose look switches between an in-progress style and a completed style,
 * depending on the progress bar's value. The title comes from the view's styleable attributes when
 * the view is built. setProgress compares the value with the bar's maximum and then changes the
 * icon, title colour, bar, divider and background all together. The two-argument form sets the
 * maximum first, so that comparison uses the new maximum.
 */
package cn.pritenix.uinew.main.home.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;

import com.sydalio.android.SydalioHelper;

public class CommonBoxGoalView extends BaseViewLayout {
    /**
     * These child views are assigned by the generated binding class, so they must stay non-private
     * and keep these ids.
     */
    @BindView(R.ViewId.pb_goal_progress)
    ProgressBar pbGoalProgress;
    @BindView(R.ViewId.tv_goal_title)
    FontsTextView tvGoalTitle;
    @BindView(R.ViewId.vg_background)
    View vgBackground;
    @BindView(R.ViewId.tv_goal_title_icon)
    View vGoalTitleIcon;
    @BindView(R.ViewId.v_line)
    View vLine;
    private Context context10;

    public CommonBoxGoalView(Context context) {
        // Delegates with null attributes, so loadAttributes runs with no attribute set.
        this(context, null);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Uses context10, so it only works after the two-argument constructor has stored the
        // context, which that constructor does before calling this method.
        TypedArray ta = context10.obtainStyledAttributes(attrs,
                R.styleable.CommonBoxGoalView);
        // Index 0 is the first attribute declared in the CommonBoxGoalView styleable, read before
        // the array is recycled.
        String title = SydalioHelper.getTypedString(ta, 0);
        ta.recycle();
        setTitle(title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_common_box_goal;
    }

    public void setProgress(int progress) {
        pbGoalProgress.setProgress(progress);
        // At or above the maximum counts as complete; for example, with max 100, a progress of 100
        // or 120 takes the completed branch and 99 does not.
        if (progress >= pbGoalProgress.getMax()) {
            vGoalTitleIcon.setVisibility(VISIBLE);
            tvGoalTitle.setTextColor(Color.WHITE);
            pbGoalProgress.setVisibility(INVISIBLE);
            vLine.setVisibility(GONE);
            vgBackground.setBackgroundColor(Color.parseColor("#00C460"));
        } else {
            // Each branch sets all five views, so repeated calls can move the box back and forth
            // between the two styles without leftover state.
            vGoalTitleIcon.setVisibility(GONE);
            tvGoalTitle.setTextColor(ContextCompat.getColor(context10, R.color.color_7e7e7e));
            pbGoalProgress.setVisibility(VISIBLE);
            vLine.setVisibility(VISIBLE);
            // An alpha of zero makes the background fully transparent.
            vgBackground.setBackgroundColor(0x00000000);
        }
    }

    public void setProgress(int max, int progress) {
        // The maximum must be set before delegating, because the one-argument form decides
        // completion against getMax().
        pbGoalProgress.setMax(max);
        setProgress(progress);
    }

    public void setTitle(String title) {
        tvGoalTitle.setText(title);
    }

    public CommonBoxGoalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context10 = context;
        loadAttributes(attrs);
    }
}
