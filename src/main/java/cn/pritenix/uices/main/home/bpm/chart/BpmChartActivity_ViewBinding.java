/*
 * Binds the views of an inflated BPM chart screen to fields of a BpmChartActivity and routes their
 * clicks to the activity's single onClick handler. The constructor looks up each view in source by
 * id, casts it to the field's type and, for clickable views, installs a DebouncingOnClickListener
 * that forwards to target.onClick. Views with listeners are also kept in this object's own fields
 * so unbind can detach them. unbind must follow the constructor and may run only once: it clears
 * every bound field on the activity and every listener, and a second call throws.
 */
package cn.pritenix.uices.main.home.bpm.chart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.uices.main.home.bpm.view.BpmChartGroupView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BpmChartActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private BpmChartActivity target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners; four of them,
     * ibtnLeft, ibtnRight, btnPrev and btnNext, have no matching field on the activity.
     */
    private View llUserView;
    private View btnDayView;
    private View btnWeekView;
    private View btnMonthView;
    private View btnYearView;
    private View ibtnLeftView;
    private View ibtnRightView;
    private View btnPrevView;
    private View btnNextView;

    @UiThread
    public BpmChartActivity_ViewBinding(BpmChartActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the described field, if the id is absent or the view
        // has another type, so the layout must contain every id used below.
        target.ctvBpm = Utils.findRequiredViewAsType(source, R.id.ctv_bpm, "field 'ctvBpm'", CustomTitleView.class);
        // llUser is both a field and a click source, so it is found as a plain View first, cast
        // for the field, and kept uncast for the listener.
        View llUser = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onClick'");
        target.llUser = Utils.castView(llUser, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        this.llUserView = llUser;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener; the debouncing base ignores clicks that arrive before it
        // re-enables itself after the previous click.
        llUser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards the clicked view itself, so onClick must tell the nine
                // sources apart by the view it is given, such as its id.
                target.onClick(p0);
            }
        });
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.viewPagerTime = Utils.findRequiredViewAsType(source, R.id.view_pager_time, "field 'viewPagerTime'", ViewPager.class);
        target.llWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
        View btnDay = Utils.findRequiredView(source, R.id.btn_day, "field 'btnDay' and method 'onClick'");
        target.btnDay = Utils.castView(btnDay, R.id.btn_day, "field 'btnDay'", Button.class);
        this.btnDayView = btnDay;
        btnDay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btnWeek = Utils.findRequiredView(source, R.id.btn_week, "field 'btnWeek' and method 'onClick'");
        target.btnWeek = Utils.castView(btnWeek, R.id.btn_week, "field 'btnWeek'", Button.class);
        this.btnWeekView = btnWeek;
        btnWeek.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btnMonth = Utils.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'onClick'");
        target.btnMonth = Utils.castView(btnMonth, R.id.btn_month, "field 'btnMonth'", Button.class);
        this.btnMonthView = btnMonth;
        btnMonth.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btnYear = Utils.findRequiredView(source, R.id.btn_year, "field 'btnYear' and method 'onClick'");
        target.btnYear = Utils.castView(btnYear, R.id.btn_year, "field 'btnYear'", Button.class);
        this.btnYearView = btnYear;
        btnYear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are bound without listeners and so need no entry among the stored
        // views.
        target.prtLayout = Utils.findRequiredViewAsType(source, R.id.prt_bpm, "field 'prtLayout'", PtrClassicFrameLayout.class);
        target.bcgvChart = Utils.findRequiredViewAsType(source, R.id.bcgv_chart, "field 'bcgvChart'", BpmChartGroupView.class);
        target.tvCurTip = Utils.findRequiredViewAsType(source, R.id.tv_cur_tip, "field 'tvCurTip'", TextView.class);
        target.tvHighPrs = Utils.findRequiredViewAsType(source, R.id.tv_high_prs, "field 'tvHighPrs'", TextView.class);
        target.tvHighUnit = Utils.findRequiredViewAsType(source, R.id.tv_high_unit, "field 'tvHighUnit'", TextView.class);
        target.tvLowPrs = Utils.findRequiredViewAsType(source, R.id.tv_low_prs, "field 'tvLowPrs'", TextView.class);
        target.tvLowUnit = Utils.findRequiredViewAsType(source, R.id.tv_low_unit, "field 'tvLowUnit'", TextView.class);
        target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
        target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
        target.ivHighPrs = Utils.findRequiredViewAsType(source, R.id.iv_high_prs, "field 'ivHighPrs'", ImageView.class);
        target.ivLowPrs = Utils.findRequiredViewAsType(source, R.id.iv_low_prs, "field 'ivLowPrs'", ImageView.class);
        target.ivHeartRate = Utils.findRequiredViewAsType(source, R.id.iv_heart_rate, "field 'ivHeartRate'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        // This id comes from cn.pritenix.life.R rather than the app's R, yet must still be
        // present in the inflated layout or binding fails.
        View ibtnLeft = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClick'");
        // Kept only for unbinding; the activity sees this view only as the argument of onClick.
        this.ibtnLeftView = ibtnLeft;
        ibtnLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ibtnRight = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onClick'");
        this.ibtnRightView = ibtnRight;
        ibtnRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btnPrev = Utils.findRequiredView(source, R.id.btn_prev, "method 'onClick'");
        this.btnPrevView = btnPrev;
        btnPrev.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like ibtn_left and ibtn_right, btn_next is looked up through cn.pritenix.life.R, while
        // btn_prev uses the app's R.
        View btnNext = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onClick'");
        this.btnNextView = btnNext;
        btnNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the activity's fields can still be
        // reset after this.target is null.
        BpmChartActivity target = this.target;
        // A null target means unbind already ran; the check makes a second call fail instead of
        // touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these drops the activity's references to the layout, so any of these fields
        // read after unbind is null.
        target.ctvBpm = null;
        target.llUser = null;
        target.tvUser = null;
        target.viewPagerTime = null;
        target.llWeek = null;
        target.btnDay = null;
        target.btnWeek = null;
        target.btnMonth = null;
        target.btnYear = null;
        target.prtLayout = null;
        target.bcgvChart = null;
        target.tvCurTip = null;
        target.tvHighPrs = null;
        target.tvHighUnit = null;
        target.tvLowPrs = null;
        target.tvLowUnit = null;
        target.tvHeartRate = null;
        target.tvLevelTip = null;
        target.ivHighPrs = null;
        target.ivLowPrs = null;
        target.ivHeartRate = null;
        target.ivArrow = null;

        // Removing each listener breaks the view-to-activity link held by the captured target
        // before the stored view is dropped; this relies on the constructor having set all nine
        // fields.
        this.llUserView.setOnClickListener(null);
        this.llUserView = null;
        this.btnDayView.setOnClickListener(null);
        this.btnDayView = null;
        this.btnWeekView.setOnClickListener(null);
        this.btnWeekView = null;
        this.btnMonthView.setOnClickListener(null);
        this.btnMonthView = null;
        this.btnYearView.setOnClickListener(null);
        this.btnYearView = null;
        this.ibtnLeftView.setOnClickListener(null);
        this.ibtnLeftView = null;
        this.ibtnRightView.setOnClickListener(null);
        this.ibtnRightView = null;
        this.btnPrevView.setOnClickListener(null);
        this.btnPrevView = null;
        this.btnNextView.setOnClickListener(null);
        this.btnNextView = null;
    }
}
