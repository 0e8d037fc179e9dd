/*
 * A category box that reuses the parent's title and article row but sends its menu to the common
 * options screen instead of the category's article list. Its id is fixed and its order is -1,
 * while category boxes take both from their category data, so its order is below any category
 * whose priority is zero or more.
 */
package cn.pritenix.uinew.main.home.selection;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Map;

import cn.pritenix.common.widget.GlowModeChangedListener;
import cn.pritenix.storage.firestore.model.GlowCategoryArticle;
import cn.pritenix.uinew.main.device.view.CommonOptionsActivity;

/**
 * The category of the user's glow mode, shown first; its menu lets the user pick another mode.
 */
public class IntimateForYouSelectionView extends IntimateSelectionView {
    private GlowModeChangedListener glowModeChangedListener;

    public IntimateForYouSelectionView(@NonNull Activity activity, Map<String, GlowCategoryArticle> articleMap, GlowCategoryArticle forYouArticle) {
        super(activity, articleMap, forYouArticle);
    }

    public void setGlowModeChangedListener(GlowModeChangedListener listener) {
        this.glowModeChangedListener = listener;
    }

    @Override
    protected void onMenuClicked() {
        CommonOptionsActivity.startActivity(activity);
    }

    @Override
    public String getViewId() {
        return "for_you";
    }

    @Override
    public int getViewOrder() {
        return -1;
    }
}
