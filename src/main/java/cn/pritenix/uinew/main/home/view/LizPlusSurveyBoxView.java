/*
 * Home card that invites the user to the hydration survey. Static helpers keep the survey's done
 * flag under the same key this card returns from getViewId. shouldShowSurvey is true only while
 * that flag is unset and a bottle device exists. The card hides its close button and logo and
 * fills in its title and body. On a tap without a container, it opens a dialog whose confirm
 * action starts LizPlusSurveyActivity.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import app.prefs2.CustomPrefs;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.LizPlusSurveyActivity;

public class LizPlusSurveyBoxView extends BaseHomeBoxLayout {

    public LizPlusSurveyBoxView(@NonNull Activity context) {
        super(context);
    }

    /**
     * Setting the flag makes shouldShowSurvey false from then on; resetSurveyDone clears it again.
     */
    public static void markSurveyDone() {
        CustomPrefs.setAnnouncementRead("liz_plus_survey", true);
    }

    public static boolean shouldShowSurvey() {
        return !CustomPrefs.isAnnouncementRead("liz_plus_survey") && DeviceUtils.hasBottleDevice();
    }

    public static void resetSurveyDone() {
        CustomPrefs.setAnnouncementRead("liz_plus_survey", false);
    }

    @BindView(R.ViewId.partyIV)
    View ivLogo;
    /**
     * This id comes from the cn.pritenix.life resource class, while the other bound ids here come
     * from the app class.
     */
    @BindView(cn.pritenix.life.R.id.recapFTV)
    FontsTextView tvTitle;
    @BindView(R.ViewId.tv_discover)
    FontsTextView tvBody;
    @BindView(R.ViewId.btn_cross)
    View vCross;


    @Override
    protected void onViewReady() {
        // The base setup runs first. The close button and logo are then hidden with GONE, so they
        // take no space.
        super.onViewReady();
        vCross.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        com.sydalio.android.SydalioHelper.setText(tvTitle, R.string.hydration_top_info_title);
        com.sydalio.android.SydalioHelper.setText(tvBody, R.string.hydration_goal_top_info_body);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_logo;
    }

    @Override
    public String getViewId() {
        return "liz_plus_survey";
    }

    @Override
    public int getViewOrder() {
        return 2147483617;
    }

    @Override
    public int getViewType() {
        return 30;
    }

    @Override
    protected void onCardClick(boolean hasContainer) {
        // When hasContainer is true, this method does nothing.
        if (!hasContainer) {
            dialogActivity.showBlueBottomTitleMsgDialog(getString(R.string.hydration_goal_know_you_better_title),
                    "\u2764\uFE0F\n" + getString(R.string.hydration_goal_know_you_better_description),
                    getString(R.string.hydration_goal_know_you_better_go_cta),
                    getString(R.string.hydration_goal_know_you_better_later_cta),
                    new Alert.AlertCallback() {
                        @Override
                        public void onConfirm() {
                            LizPlusSurveyActivity.startActivity(activity);
                        }
                    });
        }
    }
}
