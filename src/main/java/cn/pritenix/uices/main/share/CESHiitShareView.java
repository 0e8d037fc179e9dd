/*
 * Renders a share card for a finished HIIT session. The base class supplies the layout from
 * getLayoutResId and the views are bound into the fields. setData then fills in a '#'-tagged
 * heading, the session title, the repetition count, the formatted time, '@' plus the stored user
 * name, and the date text.
 */
package cn.pritenix.uices.main.share;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.HollowTextView;

import com.sydalio.android.SydalioHelper;

import app.util.NumberFormatter;

import app.prefs2.UserInfoPrefs;

public class CESHiitShareView extends BaseViewLayout {

    @BindView(R.ViewId.tv_date_title_share)
    FontsTextView tvDateTitle;
    @BindView(R.ViewId.tv_train_title_share)
    HollowTextView tvTrainTitle;
    @BindView(R.ViewId.tv_rep_count_share)
    HollowTextView tvRepCount;
    @BindView(R.ViewId.tv_ses_time_share)
    HollowTextView tvSesTime;
    @BindView(R.ViewId.tv_ses_unit_share)
    HollowTextView tvSesUnit;
    @BindView(R.ViewId.vg_rotate_share)
    ViewGroup vgRotate;
    @BindView(R.ViewId.tv_user_share)
    FontsTextView tvUser;
    @BindView(R.ViewId.tv_date_time_share)
    FontsTextView tvDateTime;

    public CESHiitShareView(Context context) {
        super(context);
    }

    public CESHiitShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A zero-length rotation animator jumps the group straight to -10 degrees, so it is shown
        // tilted with no visible motion. Only this constructor applies the tilt; the one-argument
        // constructor leaves the group upright.
        ObjectAnimator.ofFloat(vgRotate, "rotation",
                0, -10).setDuration(0).start();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_ces_hiit_share;
    }

    public void setData(String title, String count, int duration, String date) {
        tvDateTitle.setText("#"+ SydalioHelper.getString(getResources(), R.string.hiit_share_title));
        // An empty or null title falls back to the hiit_category_level_0 string resource instead
        // of leaving the caller's value in place.
        tvTrainTitle.setText(TextUtils.isEmpty(title) ? SydalioHelper.getString(getResources(), R.string.hiit_category_level_0) : title);
        tvRepCount.setText(count);
        // Unlike the other values, duration arrives as an int and is turned into text by
        // formatMinSecLong.
        tvSesTime.setText(NumberFormatter.formatMinSecLong(duration));
        tvUser.setText("@" + UserInfoPrefs.getName());
        tvDateTime.setText(date);
    }

}
