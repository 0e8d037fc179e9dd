/*
 * Shows a difficulty level as three identical glyphs: the first N are coloured ces_main_red and
 * the rest color_e2e2e2. The constructor inflates the layout into this view, binds the three text
 * views and fills each with the glyph string. After that, setLevel only changes their colours.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

import com.sydalio.android.SydalioHelper;

public class YogaLevelView extends LinearLayout {

    @BindView(R.id.tv_level_1)
    FontsTextView tvLevel1;
    @BindView(R.id.tv_level_2)
    FontsTextView tvLevel2;
    @BindView(R.id.tv_level_3)
    FontsTextView tvLevel3;

    /**
     * Kept so that setLevel can resolve colour resources after construction.
     */
    private final Context context;
    private String levelGlyph;

    public YogaLevelView(Context context) {
        this(context, null);
    }

    public YogaLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the children here and returns this view, which
        // is then bound as the target.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_yoga_level, this));
        levelGlyph = SydalioHelper.getString(context.getResources(), R.string.glyph_unicode_yoga);
        tvLevel1.setText(levelGlyph);
        tvLevel2.setText(levelGlyph);
        tvLevel3.setText(levelGlyph);
    }

    /**
     * Level 2, for example, turns glyphs one and two ces_main_red and the third color_e2e2e2. Any
     * level other than 1, 2 or 3 leaves the current colours unchanged.
     */
    public void setLevel(int level) {
        if (level == 1) {
            tvLevel1.setTextColor(context.getResources().getColor(R.color.ces_main_red));
            tvLevel2.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
            tvLevel3.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
        } else if (level == 2) {
            tvLevel1.setTextColor(context.getResources().getColor(R.color.ces_main_red));
            tvLevel2.setTextColor(context.getResources().getColor(R.color.ces_main_red));
            tvLevel3.setTextColor(context.getResources().getColor(R.color.color_e2e2e2));
        } else if (level == 3) {
            tvLevel1.setTextColor(context.getResources().getColor(R.color.ces_main_red));
            tvLevel2.setTextColor(context.getResources().getColor(R.color.ces_main_red));
            tvLevel3.setTextColor(context.getResources().getColor(R.color.ces_main_red));
        }
    }
}
