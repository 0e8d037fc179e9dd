/*
 * Renders a share card for step and distance totals inside a tilted group. setDataText shows the
 * distance string exactly as given. The four-argument setData instead parses it, converts it to
 * the user's distance unit with one decimal and compacts it. The three-argument setData takes that
 * converting path with a default day heading. Every path also sets the step and distance unit
 * labels, '@' plus the stored user name, and the date text.
 */
package cn.pritenix.uices.main.share;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.view.HollowTextView;

import com.sydalio.android.SydalioHelper;

import app.util.NumberFormatter;

import app.prefs2.UserInfoPrefs;

import app.format.UnitConverter;

public class CESSportShareView extends BaseViewLayout {

    @BindView(R.ViewId.tv_date_title_share)
    TextView tvDateTitle;
    @BindView(R.ViewId.tv_step_share)
    HollowTextView tvStep;
    @BindView(R.ViewId.tv_step_unit_share)
    HollowTextView tvStepUnit;
    @BindView(R.ViewId.tv_distance_share)
    HollowTextView tvDistance;
    @BindView(R.ViewId.tv_distance_unit_share)
    TextView tvDistanceUnit;
    @BindView(R.ViewId.tv_user_share)
    TextView tvUser;
    @BindView(R.ViewId.tv_date_time_share)
    TextView tvDateTime;
    @BindView(R.ViewId.vg_rotate_share)
    ViewGroup vgRotate;

    public CESSportShareView(Context context) {
        super(context);
    }

    public CESSportShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Zero duration means the group lands at -10 degrees at once; the one-argument constructor
        // does not tilt it.
        ObjectAnimator.ofFloat(vgRotate, "rotation",
                0, -10).setDuration(0).start();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_ces_sport_share;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The draw filter turns on anti-aliasing and bitmap filtering for everything drawn on this
        // canvas, which smooths the edges of content drawn at an angle.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);
    }

    public void setData(String stepValue, String distanceValue, String dateTime) {
        // Uses the sport_share_title_day string as the heading and takes the converting distance
        // path, not setDataText.
        setData(SydalioHelper.getString(getResources(), R.string.sport_share_title_day), stepValue, distanceValue, dateTime);
    }

    public void setDataText(String dateTitle, String stepValue, String distanceValue, String dateTime) {
        // An empty or null heading leaves whatever the title view already shows, rather than
        // writing a bare '#'.
        if (!TextUtils.isEmpty(dateTitle)) {
            tvDateTitle.setText("#" + dateTitle);
        }
        tvStep.setText(stepValue);
        SydalioHelper.setText(tvStepUnit, R.string.txt_step);
        // The distance is shown verbatim here, with no parsing or unit conversion; only the unit
        // label follows the current setting.
        tvDistance.setText(distanceValue);
        UnitConverter unitConverter = UnitConverter.getInstance();
        tvDistanceUnit.setText(unitConverter.getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE));
        tvUser.setText("@" + UserInfoPrefs.getName());
        tvDateTime.setText(dateTime);
    }

    public void setData(String dateTitle, String stepValue, String distanceValue, String dateTime) {
        if (!TextUtils.isEmpty(dateTitle)) {
            tvDateTitle.setText("#" + dateTitle);
        }
        tvStep.setText(stepValue);
        SydalioHelper.setText(tvStepUnit, R.string.txt_step);
        // The distance text is parsed to a float, formatted with one decimal in the distance unit
        // UnitConverter holds, and then compacted. The compact step receives true whenever the app
        // language is not Chinese.
        float distance = NumberFormatter.parseMillisToSeconds(distanceValue);
        UnitConverter unitConverter = UnitConverter.getInstance();
        String distanceS = unitConverter.formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_DISTANCE, distance);
        String formatDistance = NumberFormatter.formatStringCompact(distanceS, !AppUtils.isChineseLanguage(context));
        tvDistance.setText(formatDistance);
        tvDistanceUnit.setText(unitConverter.getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE));
        tvUser.setText("@" + UserInfoPrefs.getName());
        tvDateTime.setText(dateTime);
    }
}
