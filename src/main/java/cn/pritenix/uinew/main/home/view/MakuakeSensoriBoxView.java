/*
 * Shows a time-limited announcement card with fixed title and body strings, and opens a link in
 * the browser when it is tapped. It reuses the logo card layout but hides that layout's image.
 * Callers check shouldShow first. The cross button records the id "makuake_sensori" as read, which
 * makes shouldShow return false afterwards.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.utils.ActivityUtils;

import app.util.DateHelper;
import app.prefs2.CustomPrefs;

public class MakuakeSensoriBoxView extends BaseHomeBoxLayout {

    @BindView(cn.pritenix.app.R.id.tv_discover)
    FontsTextView tvBody;
    @BindView(cn.pritenix.life.R.id.recapFTV)
    FontsTextView tvTitle;

    @BindView(R.id.partyIV)
    View ivLogo;

    public MakuakeSensoriBoxView(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Returns true only when all three checks pass: the current time is at or before the parsed
     * cutoff (equality still counts), the feature flag is on, and the announcement has not been
     * marked read.
     */
    public static boolean shouldShow(){
        boolean shouldShow = false;
        final long timeEnd = DateHelper.parseToMillis("2021-07-01 00:00:00");
        final long now = System.currentTimeMillis();
        if(now <= timeEnd) {
            shouldShow = true;
        }
        final boolean featureEnabled = AppUtils.isFeatureEnabled();
        // The literal id here must match getViewId, or a dismissal would not stop the card from
        // reappearing.
        return !CustomPrefs.isAnnouncementRead("makuake_sensori") && shouldShow && featureEnabled;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // The layout's image view is hidden, leaving a text-only card.
        ivLogo.setVisibility(View.GONE);

        com.sydalio.android.SydalioHelper.setText(tvTitle, cn.pritenix.app.R.string.top_info_title_makuake_sensori);
        com.sydalio.android.SydalioHelper.setText(tvBody, cn.pritenix.app.R.string.top_info_body_makuake_sensori);


    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.layout_home_box_logo;
    }

    @Override
    public String getViewId() {
        return "makuake_sensori";
    }

    @Override
    public int getViewOrder() {
        return 2;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    protected void onCardClick(boolean isCleared) {
        // The URL comes from a string resource, and nothing opens once the card is cleared.
        if (!isCleared)
            ActivityUtils.skipToBrowser(appContext, com.sydalio.android.SydalioHelper.getString(activity, cn.pritenix.app.R.string.top_info_link_makuake_sensori));
    }


    @OnClick(cn.pritenix.app.R.id.btn_cross)
    public void onViewClicked() {
        CustomPrefs.setAnnouncementRead(getViewId(),true);
        notifyVisibilityListener(false);
    }
}
