/*
 * Connects SportDetailActivity's fields to views found under the given root and wires click
 * listeners on ten views. Nine of them forward to onViewClicked and the share view to btn_share.
 * Each clickable view is also kept in a private field so unbind can detach its listener, including
 * the left, right and previous buttons, which have no field on the activity. The constructor needs
 * the fully inflated layout, and unbind may run only once, after which the activity's view fields
 * are null.
 */
package cn.pritenix.uices.main.home.sport;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uices.main.share.CESSportShareView;

import com.dinuscxj.progressbar.CircleProgressBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SportDetailActivity_ViewBinding implements Unbinder {
  private SportDetailActivity target;

  /**
   * This field and the nine View fields after it hold the clickable views only so that unbind can
   * remove their listeners.
   */
  private View dayButtonView;

  private View weekButtonView;

  private View monthButtonView;

  private View yearButtonView;

  private View aimWalkView;

  private View nextButtonView;

  private View shareButtonView;

  private View leftButtonView;

  private View rightButtonView;

  private View prevButtonView;

  @UiThread
  public SportDetailActivity_ViewBinding(SportDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has another type,
    // and the message names the field, so a layout change fails here rather than later.
    target._rv_day = Utils.findRequiredViewAsType(source, R.id.rv_day, "field '_rv_day'", RecyclerView.class);
    target._ll_week = Utils.findRequiredViewAsType(source, R.id.ll_week, "field '_ll_week'", LinearLayout.class);
    target._viewPager = Utils.findRequiredViewAsType(source, R.id.vp_week, "field '_viewPager'", ViewPager.class);
    target._tv_walk_target = Utils.findRequiredViewAsType(source, R.id.tv_walk_target, "field '_tv_walk_target'", TextView.class);
    // The edit-walk view is optional and stays null when the layout lacks it, so code using
    // _ibtn_edit_walk must check for null; it is cast as a TextView.
    target._ibtn_edit_walk = Utils.findOptionalViewAsType(source, R.id.ibtn_edit_walk, "field '_ibtn_edit_walk'", TextView.class);
    target._tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field '_tv_step'", TextView.class);
    target._tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field '_tv_distance'", TextView.class);
    target._tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field '_tv_distance_unit'", TextView.class);
    target._tv_Cal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field '_tv_Cal'", TextView.class);
    target._tv_walk_distance = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance, "field '_tv_walk_distance'", TextView.class);
    target._tv_walk_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance_unit, "field '_tv_walk_distance_unit'", TextView.class);
    target._tv_run_distance = Utils.findRequiredViewAsType(source, R.id.tv_run_distance, "field '_tv_run_distance'", TextView.class);
    target._tv_run_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_run_distance_unit, "field '_tv_run_distance_unit'", TextView.class);
    // Each clickable view follows the same steps: look it up, cast it into the activity field,
    // remember it for unbind, then attach a debouncing listener that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_day, "field '_btn_day' and method 'onViewClicked'");
    target._btn_day = Utils.castView(view, R.id.btn_day, "field '_btn_day'", Button.class);
    dayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so the view keeps the activity reachable until unbind
        // removes the listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week, "field '_btn_week' and method 'onViewClicked'");
    target._btn_week = Utils.castView(view, R.id.btn_week, "field '_btn_week'", Button.class);
    weekButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "field '_btn_month' and method 'onViewClicked'");
    target._btn_month = Utils.castView(view, R.id.btn_month, "field '_btn_month'", Button.class);
    monthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_year, "field '_btn_year' and method 'onViewClicked'");
    target._btn_year = Utils.castView(view, R.id.btn_year, "field '_btn_year'", Button.class);
    yearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four ViewStubs are bound uninflated; this class never inflates them.
    target.vsSportDay = Utils.findRequiredViewAsType(source, R.id.vs_sport_day, "field 'vsSportDay'", ViewStub.class);
    target.vsSportWeek = Utils.findRequiredViewAsType(source, R.id.vs_sport_week, "field 'vsSportWeek'", ViewStub.class);
    target.vsSportMonth = Utils.findRequiredViewAsType(source, R.id.vs_sport_month, "field 'vsSportMonth'", ViewStub.class);
    target.vsSportYear = Utils.findRequiredViewAsType(source, R.id.vs_sport_year, "field 'vsSportYear'", ViewStub.class);
    // The aim-walk progress bar is both a field and a click target, routed to the same
    // onViewClicked as the buttons, so that method has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.pb_aim_walk, "field 'pbAimWalk' and method 'onViewClicked'");
    target.pbAimWalk = Utils.castView(view, R.id.pb_aim_walk, "field 'pbAimWalk'", CircleProgressBar.class);
    aimWalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.prtSport = Utils.findRequiredViewAsType(source, R.id.prt_sport, "field 'prtSport'", PtrClassicFrameLayout.class);
    // The next, left and right ids come from cn.pritenix.life.R, not the app's R class, so the
    // layout must use those ids.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, cn.pritenix.life.R.id.btn_next, "field 'mBtnNext'", ImageButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share view is stored as a plain View with no cast, and its clicks call btn_share instead
    // of onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'btn_share'");
    target.btn_share = view;
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share(p0);
      }
    });
    // vChartRoot is also stored as a plain View with no type check.
    target.vChartRoot = Utils.findRequiredView(source, R.id.v_chart_root, "field 'vChartRoot'");
    target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    target.cesShareView = Utils.findRequiredViewAsType(source, R.id.csv_share, "field 'cesShareView'", CESSportShareView.class);
    // The left, right and previous buttons have no activity field; only their listeners are set,
    // and the private fields are the binding's only reference to them.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onViewClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike next, left and right, the previous button uses the app's own R id.
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onViewClicked'");
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field cleared first, so a second call finds null and
    // throws.
    SportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it holding views after unbind; this includes the
    // optional edit-walk field, even if it was never found.
    target._rv_day = null;
    target._ll_week = null;
    target._viewPager = null;
    target._tv_walk_target = null;
    target._ibtn_edit_walk = null;
    target._tv_step = null;
    target._tv_distance = null;
    target._tv_distance_unit = null;
    target._tv_Cal = null;
    target._tv_walk_distance = null;
    target._tv_walk_distance_unit = null;
    target._tv_run_distance = null;
    target._tv_run_distance_unit = null;
    target._btn_day = null;
    target._btn_week = null;
    target._btn_month = null;
    target._btn_year = null;
    target.vsSportDay = null;
    target.vsSportWeek = null;
    target.vsSportMonth = null;
    target.vsSportYear = null;
    target.pbAimWalk = null;
    target.prtSport = null;
    target.mBtnNext = null;
    target.btn_share = null;
    target.vChartRoot = null;
    target.flShare = null;
    target.cesShareView = null;

    // Removing each listener drops the view's reference to the activity that the anonymous
    // listener holds; the remembered view is released afterwards.
    dayButtonView.setOnClickListener(null);
    dayButtonView = null;
    weekButtonView.setOnClickListener(null);
    weekButtonView = null;
    monthButtonView.setOnClickListener(null);
    monthButtonView = null;
    yearButtonView.setOnClickListener(null);
    yearButtonView = null;
    aimWalkView.setOnClickListener(null);
    aimWalkView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
  }
}
