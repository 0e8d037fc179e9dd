/*
 * A row of three level icons. setLevel fills the first one, two or three icons with the current
 * level icon.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;

public class HiitLevelView extends LinearLayout {
    @BindView(R.id.iv_level_1)
    ImageView ivLevel1;
    @BindView(R.id.iv_level_2)
    ImageView ivLevel2;
    @BindView(R.id.iv_level_3)
    ImageView ivLevel3;
    private final Context context;
    /**
     * Read only when setLevel runs, so setLevelIcon must be called first to take effect.
     */
    private int levelIconRes = R.mipmap.ic_hiit_level_red;

    public HiitLevelView(Context context) {
        this(context, null);
    }

    public HiitLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflating into this view returns this view as the root, so the bind below targets the
        // HiitLevelView and fills its three ImageView fields.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_hiit_level, this);
        ButterKnife.bind(rootView);
    }

    /**
     * @param level 1~3
     */
    public void setLevel(int level) {
        // Icons are only ever set, never cleared. setLevel(2) after setLevel(3) leaves the third
        // icon filled, and values outside 1 to 3 change nothing.
        if (level == 1) {
            ivLevel1.setImageResource(levelIconRes);
        } else if (level == 2) {
            ivLevel1.setImageResource(levelIconRes);
            ivLevel2.setImageResource(levelIconRes);
        } else if (level == 3) {
            ivLevel1.setImageResource(levelIconRes);
            ivLevel2.setImageResource(levelIconRes);
            ivLevel3.setImageResource(levelIconRes);
        }
    }

    public void setLevelIcon(int levelIconRes) {
        this.levelIconRes = levelIconRes;
    }
}
