/*
 * Home-screen card that shows a promotional offer banner on the Google Play channel until the user
 * dismisses it. shouldShowBanner checks both the channel and a saved "bim_banner" read flag. A
 * single tap on the card opens the offer URL in a browser. The close button saves the read flag
 * and tells the visibility listener to hide the card, so shouldShowBanner returns false from then
 * on.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import app.prefs2.CustomPrefs;
import cn.pritenix.app.R;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.utils.ActivityUtils;

public class BimBannerBoxView extends BaseHomeBoxLayout {
    private String offerUrl;

    public static boolean shouldShowBanner() {
        return AppUtils.isGooglePlayChannel() && !CustomPrefs.isAnnouncementRead("bim_banner");
    }

    public BimBannerBoxView(@NonNull Activity context) {
        super(context);
        // The offer URL is resolved once, when the card is built, and reused for every tap.
        offerUrl = com.sydalio.android.SydalioHelper.getString(context, R.string.bim_30_days_offer_url);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_bim_banner;
    }

    @Override
    public String getViewId() {
        return "bim_banner";
    }

    @Override
    public int getViewOrder() {
        return Integer.MAX_VALUE - 9;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    protected void onCardClick(boolean isDoubleClick) {
        // Double taps are ignored, so only a single tap opens the browser.
        if (!isDoubleClick) {
            ActivityUtils.skipToBrowser(activity, offerUrl);
        }
    }

    @OnClick(R.id.btn_cross)
    public void onViewClicked() {
        // The flag must use the same "bim_banner" key that shouldShowBanner reads, or the
        // dismissal would not stick.
        CustomPrefs.setAnnouncementRead("bim_banner", true);
        notifyVisibilityListener(false);
    }
}
