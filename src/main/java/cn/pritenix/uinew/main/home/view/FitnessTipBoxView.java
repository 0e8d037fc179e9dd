/*
 * Dismissible home-screen tip card about Health Connect being disabled. onViewReady fills the
 * title, logo and body from fixed resources. A plain tap shows an alert whose positive button
 * opens HCSettingsActivity. The close button records the "fitness_tip" announcement as read and
 * tells the visibility listener to hide the card.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.health.HCSettingsActivity;

import com.sydalio.android.SydalioHelper;

import app.prefs2.CustomPrefs;

public class FitnessTipBoxView extends BaseHomeBoxLayout {
    /**
     * tvBody is bound to R.id.tv_discover and tvTitle to the life module's recapFTV id; the field
     * names, not the ids, say what each view shows.
     */
    @BindView(R.id.tv_discover)
    FontsTextView tvBody;
    @BindView(R.id.partyIV)
    ImageView ivLogo;
    @BindView(cn.pritenix.life.R.id.recapFTV)
    FontsTextView tvTitle;
    @BindView(R.id.btn_cross)
    View vCross;

    public FitnessTipBoxView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        SydalioHelper.setText(tvTitle, R.string.health_connect_disabled_title);

        ivLogo.setImageResource(R.drawable.ic_health_connect_logo);

        SydalioHelper.setText(tvBody, R.string.health_connect_disabled_description);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_home_box_logo;
    }

    @Override
    public String getViewId() {
        // Same key that onViewClicked writes to CustomPrefs as read, so the two strings have to
        // match.
        return "fitness_tip";
    }

    @Override
    public int getViewOrder() {
        return Integer.MAX_VALUE - 1;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    protected void onCardClick(boolean longClicked) {
        // Long presses are ignored; only a plain tap shows the alert.
        if (!longClicked) {
            dialogActivity.showBlueAlertTitleMsgDialog(R.string.health_connect_disabled_title,
                    R.string.health_connect_disabled_description,
                    R.string.activate_health_connect, R.string.close,
                    new Alert.AlertCallback() {
                        @Override
                        public void onPositiveClick() {
                            HCSettingsActivity.startActivity(activity);
                        }
                    });
        }
    }


    @OnClick(R.id.btn_cross)
    public void onViewClicked() {
        // The dismissal is stored under "fitness_tip" first, and then the visibility listener is
        // asked to hide the card.
        CustomPrefs.setAnnouncementRead("fitness_tip", true);
        notifyVisibilityListener(false);
    }
}
