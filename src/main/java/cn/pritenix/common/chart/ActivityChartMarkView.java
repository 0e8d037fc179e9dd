/*
 * Chart marker that fills a time line and a content line from the data object attached to a
 * highlighted Entry. The layout of the text is picked by the object's runtime type: Profile,
 * ContactInfo, UserDetail or String. For Profile data it also fills a second row (cvExtra) with a
 * duration, a type word and a clock range taken from the nested UserDetail, and hides that row
 * when there is none. The MarkerView base class calls refreshContent before drawing, and the super
 * call at its end re-measures the view after the text changes. getOffset centres the marker on the
 * point and shifts it up by the chart's content bottom.
 */
package cn.pritenix.common.chart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.TimeFormatUtils;

import app.format.AppDateFormat;
import app.profile.ContactInfo;
import app.profile.Profile;
import app.profile.UserDetail;
import app.util.DateHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityChartMarkView extends MarkerView {

    private TextView timeView;
    private TextView contentView;
    /**
     * Container of the second row; only the Profile branch changes its visibility, so other data
     * types leave it as the last Profile entry set it.
     */
    private View cvExtra;
    private TextView extraTimeView;
    private TextView extraContentView;
    /**
     * Kept for the resource lookups in refreshContent, formatDuration and translateSleepType.
     */
    private Context context;

    public ActivityChartMarkView(Context context) {
        this(context, R.layout.view_common_marker);
    }

    public ActivityChartMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        // Views are looked up once here and only rewritten in refreshContent, so the layout passed
        // in must contain all five ids.
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        cvExtra=findViewById(R.id.vg_content1);
        extraTimeView = (TextView) findViewById(R.id.tv_time1);
        extraContentView = (TextView) findViewById(R.id.tv_content1);
    }

    @Override
    public MPPointF getOffset() {
        // With no chart attached, or a content bottom of 0, the fallback lifts the marker by its
        // own height so it sits just above the point. Example: width 200 and content bottom 600
        // give an offset of (-100, -600).
        float contentBottom = getChartView() != null ? getChartView().getViewPortHandler().contentBottom() : 0;
        if (contentBottom != 0) {
            return new MPPointF(-(getWidth() / 2), -contentBottom);
        } else {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Returning here also skips super.refreshContent, so the marker keeps its previous text
        // and size.
        if (e == null || e.getData() == null) return;
        Object data = e.getData();
        if (data instanceof Profile) {
            Profile profile = (Profile) data;
            ContactInfo contactInfo = profile.getContact();
            UserDetail userDetail = profile.getDetail();

            // The step label gets a space on both sides and the calorie label only a leading one,
            // so the parts below can be appended without separators.
            String txt_step = " " + SydalioHelper.getString(context.getResources(), R.string.txt_step) + " ";
            String txt_cal = " " + SydalioHelper.getString(context.getResources(), R.string.txt_cal);
            // Both numbers are formatted with 0 as the digit argument; the getAddress value feeds
            // the step part and the getPostcode value feeds the calorie part.
            String stepStr = NumberFormatter.formatStringDigits(contactInfo.getAddress(), 0);
            String calStr = NumberFormatter.formatStringDigits(contactInfo.getPostcode(), 0);
            if (contactInfo.isEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append(stepStr);
                // The extra space gives two spaces between the step label and the calorie value in
                // this branch only.
                sb.append(txt_step).append(" ");
                sb.append(calStr);
                sb.append(txt_cal);
                timeView.setText(DateHelper.formatShortDisplayDate(contactInfo.getLabel()));
                contentView.setText(sb.toString());
            } else {
                // each x step is half an hour
                final float xTime = e.getX();
                // The int cast applies before the division, so this is integer halving. Example: x
                // 15 gives "07" and, because 15 % 2 is 1, "07:30"; x 14 gives "07:00". A
                // fractional x such as 14.5 also takes ":30".
                String hour = ParseUtils.padTwoDigits((int) xTime / 2);
                String time = hour + ":00";
                if (xTime % 2 != 0) time = hour + ":30";
                // The "HH:mm" text is rewritten with the time pattern held by AppDateFormat.
                time = DateHelper.formatTimeWithPattern(time, AppDateFormat.getInstance().getTimePattern());

                StringBuilder sb = new StringBuilder();
                stepStr = NumberFormatter.formatStringDigits(contactInfo.getAddress(), 0);
                // A y below 1 shows a literal "0" instead of the formatted value.
                if (e.getY() < 1) {
                    sb.append("0").append(txt_step);
                } else {
                    sb.append(stepStr);
                    sb.append(txt_step);
                }
                sb.append(calStr);
                sb.append(txt_cal);
                timeView.setText(time);
                contentView.setText(sb.toString());
            }
            // The second row is shown only when the profile carries a UserDetail; otherwise it is
            // hidden, so a stale row from an earlier entry does not remain.
            if (userDetail != null) {
                // The getImageUrl and getNickname values are used as start and end timestamps for
                // both the duration and the displayed range.
                String sleepTimeStr = formatDuration(userDetail.getImageUrl(), userDetail.getNickname());
                String timeLeft = formatClockRange(userDetail.getImageUrl());
                String timeRight = formatClockRange(userDetail.getNickname());
                StringBuilder sb = new StringBuilder();
                sb.append(sleepTimeStr).append(" ").append(translateSleepType(userDetail.getRegion()));
                extraContentView.setText(sb.toString());
                extraTimeView.setText(timeLeft+"-"+timeRight);
                cvExtra.setVisibility(VISIBLE);
            } else {
                cvExtra.setVisibility(GONE);
            }

        } else if (data instanceof ContactInfo) {

            // A disabled ContactInfo leaves both views unchanged.
            ContactInfo contactInfo = (ContactInfo) data;
            if (contactInfo.isEnabled()) {
                String txt_step = " " + SydalioHelper.getString(context.getResources(), R.string.txt_step) + " ";
                String txt_cal = " " + SydalioHelper.getString(context.getResources(), R.string.txt_cal);
                String stepStr = NumberFormatter.formatStringDigits(contactInfo.getAddress(), 0);
                String calStr = NumberFormatter.formatStringDigits(contactInfo.getPostcode(), 0);
                StringBuilder sb = new StringBuilder();
                sb.append(stepStr);
                sb.append(txt_step).append(" ");
                sb.append(calStr);
                sb.append(txt_cal);
                timeView.setText(DateHelper.formatShortDisplayDate(contactInfo.getLabel()));

                contentView.setText(sb.toString());
            }
        } else if (data instanceof UserDetail) {

            UserDetail userDetail = (UserDetail) data;
            // As with ContactInfo, a disabled entry keeps whatever text was shown before.
            if (userDetail.isEnabled()) {
                timeView.setText(DateHelper.formatShortDisplayDate(userDetail.getLabel()));
                contentView.setText(TimeFormatUtils.formatSleepDuration(ParseUtils.formatDurationHm(userDetail.getUpdatedAt()), context));
            }
        } else if (data instanceof String) {
            // The count truncates y toward zero, so 3.9 shows "3".
            String count = String.valueOf((int) e.getY());
            String date = (String) data;
            timeView.setText(DateHelper.formatShortDisplayDate(date));
            contentView.setText(count);
        }

        super.refreshContent(e, highlight);
    }

    /**
     * Returns end minus start in milliseconds, formatted by ParseUtils and then TimeFormatUtils.
     * Start and end 7.5 hours apart give 27,000,000 ms; an end before the start gives a negative
     * difference.
     */
    private String formatDuration(String left, String right) {
        long from = DateHelper.parseToMillis(left);
        long to = DateHelper.parseToMillis(right);
        long duration = to - from;
        String stringDuration = ParseUtils.formatDurationHm(duration);
        return TimeFormatUtils.formatSleepDuration(stringDuration,context);
    }

    /**
     * Keeps only the hour and minute of a "yyyy-MM-dd HH:mm:ss" value, so a value ending in
     * 23:15:00 becomes "23:15" before the app time pattern is applied. On a parse failure the
     * input is returned unchanged.
     */
    private String formatClockRange(String value) {
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date date = sourceFormat.parse(value);
            String time = targetFormat.format(date);
            return DateHelper.formatTimeWithPattern(time, AppDateFormat.getInstance().getTimePattern());
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Matches three type strings case-insensitively to string resources and lowercases the result.
     * The -1 sentinel is never a resource id, so an unknown type, including null, is returned as
     * given.
     */
    private String translateSleepType(String type) {
        int resId = -1;
        if ("deep_sleep".equalsIgnoreCase(type)) {
            resId = R.string.txt_deep_time;
        } else if ("light_sleep".equalsIgnoreCase(type)) {
            resId = R.string.txt_tint_sleep;
        } else if ("wake".equalsIgnoreCase(type)) {
            resId = R.string.txt_sober;
        }
        return resId > 0
                ? SydalioHelper.getString(context.getResources(), resId).toLowerCase()
                : type;
    }
}
