/*
 * Home-screen banner card that opens LizPlusBannerActivity on a plain tap and can be closed with
 * its cross button. shouldShowBanner lets callers decide whether to add the card: the
 * "liz_plus_banner" announcement must be unread and AppUtils must report the GB region. Closing
 * marks that announcement read, so shouldShowBanner returns false from then on, and asks the
 * visibility listener to hide the card.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.LizPlusBannerActivity;

import app.prefs2.CustomPrefs;

public class LizPlusBannerBoxView extends BaseHomeBoxLayout {

    public LizPlusBannerBoxView(@NonNull Activity activity) {
        super(activity);
    }

    // Shown until the user dismisses it with the close button
    public static boolean shouldShowBanner() {
        return !CustomPrefs.isAnnouncementRead("liz_plus_banner")
                && AppUtils.isRegionGb();
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_liz_plus_banner;
    }

    @Override
    public String getViewId() {
        return "liz_plus_banner";
    }

    @Override
    public int getViewOrder() {
        return Integer.MAX_VALUE - 8;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    protected void onCardClick(boolean longClicked) {
        // Long presses do nothing; only a plain tap opens the banner screen.
        if (!longClicked) {
            LizPlusBannerActivity.startActivity(activity);
        }
    }

    @OnClick(R.id.btn_cross)
    public void onViewClicked() {
        CustomPrefs.setAnnouncementRead("liz_plus_banner", true);
        notifyVisibilityListener(false);
    }
}
