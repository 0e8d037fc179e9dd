/*
 * Home card that pairs a tile opening another app with a workout section. refreshData asks the
 * home data factory for sport-trace data and builds one item per workout type on a background
 * task. It then sorts the items by descending sort key, keeps the list for the "more" menu and
 * posts the grid update back to the RecyclerView. Taps on items, from the grid or the more menu,
 * go through one shared listener: HIIT and yoga screens open directly, while a run, ride or walk
 * first needs location permission. Tapping the card itself opens a bottom menu with a sport
 * history entry, but only while the workout section is visible.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.PermissionDialogFragment;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.WorkoutMoreBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitCategoryActivity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportPathConfig;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportListActivity;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportType;
import cn.pritenix.uices.main.home.sporthiit.tracesport.main.TraceSportActivity;
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaCategoryActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.adapter.WorkoutBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;

import app.util.TaskRunner;

import homeorder.HomeOrderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rebus.permissionutils.PermissionEnum;

import app.callback3.ResultListener;

import model.WorkoutData;

public class WorkoutBimHomeBoxView extends BaseHomeBoxLayout {


  @BindView(R.id.vg_bim)
  View vgBim;
  @BindView(R.id.vg_work_out)
  View vgWorkOut;
  @BindView(R.id.v_line)
  View vLine;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.vg_more)
  View vMore;
  /**
   * Created on the first data delivery, then reused by later refreshes.
   */
  private WorkoutBoxAdapter adapter;

  /**
   * Latest sorted list, written by refreshData; it is null until the first refresh completes, and
   * the more menu receives whatever it holds when opened.
   */
  private List<WorkoutBoxAdapter.WorkoutBoxItem> workoutItems;
  /**
   * Built on the first tap of the more button and kept afterwards.
   */
  private WorkoutMoreBox moreMenu;
  /**
   * Built on the first card tap and kept afterwards.
   */
  private BottomMenuBox bottomMenu;

  /**
   * Shared by the grid adapter and the more menu. After any choice, including a type with no case
   * here, it dismisses the more menu if one has been created.
   */
  private ResultListener<WorkoutBoxAdapter.WorkoutBoxItem> itemClickListener = new ResultListener<WorkoutBoxAdapter.WorkoutBoxItem>() {
    @Override
    public void onResult(int position, WorkoutBoxAdapter.WorkoutBoxItem item) {
      switch (item.getType()) {
        case HIIT:
          HiitCategoryActivity.startActivity(activity);
          break;
        case RUN:
          // Run, cycle and walk all go through the location-permission gate before the traced
          // sport screen opens.
          startSportWithPermission(SportType.INSTANCE.getRunType());
          break;
        case CYCLE:
          startSportWithPermission(SportType.INSTANCE.getCycleType());
          break;
        case WALK:
          startSportWithPermission(SportType.INSTANCE.getWalkType());
          break;
        case YOGA:
          YogaCategoryActivity.startActivity(activity);
          break;
      }
      if (moreMenu != null) {
        moreMenu.dismiss();
      }
    }
  };

  private void startSportWithPermission(final String sportType) {
    // Both fine and coarse location are requested. On success the chosen sport type is stored as
    // the default path config before TraceSportActivity starts. On failure only the base callback
    // runs.
    dialogActivity.requestPermission(new PermissionEnum[]{
        PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_COARSE_LOCATION},
        R.string.common_req_gps_permission,
        new PermissionDialogFragment.PermissionCallback() {
          @Override
          public void onFailed(int requestCode, Object data) {
            super.onFailed(requestCode, data);
          }

          @Override
          public void onSucceeded(int requestCode, Object data) {
            SportPathConfig.getInstance().setDefaultPath(sportType);
            TraceSportActivity.startActivity(activity);
          }
        });
  }

  /**
   * Hiding the workout section also makes onCardClick return early, so the history menu cannot
   * open.
   */
  public void showBimOnly(){
    vgBim.setVisibility(View.VISIBLE);
    vgWorkOut.setVisibility(View.GONE);
    vLine.setVisibility(View.GONE);
  }

  /**
   * Restores the workout section and divider that showBimOnly hides.
   */
  public void showAllWorkouts(){
    vgBim.setVisibility(View.VISIBLE);
    vgWorkOut.setVisibility(View.VISIBLE);
    vLine.setVisibility(View.VISIBLE);
  }


  public WorkoutBimHomeBoxView(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  protected boolean usesEventBus() {
    return true;
  }


  @OnClick(R.id.vg_more)
  public void onMoreClicked() {
    // The menu is created once with the shared listener, but it gets the current list on every
    // open, so it reflects the most recent refresh.
    if (moreMenu == null) {
      moreMenu = new WorkoutMoreBox(activity, itemClickListener);
    }
    moreMenu.updateWorkouts(workoutItems);
    moreMenu.show();
  }
  @OnClick(R.id.vg_bim)
  public void onBimClicked() {
    // Delegates to AppUtils with a fixed address; this tile has no other behaviour.
    AppUtils.openOtherApp(appContext, "https://partner.example/app");
  }

  @Override
  public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated2(savedInstanceState);
    refreshData();
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    // A three-column grid is set here, before refreshData attaches an adapter.
    GridLayoutManager layoutManager = new GridLayoutManager(appContext, 3);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.layout_home_box_work_out_bim;
  }

  @Override
  public int getSpanSize() {
    return 2;
  }

  @Override
  public int getViewOrder() {
    return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Workout.getName());
  }

  @Override
  public int getViewType() {
    return HomeBoxAdapter.workoutType;
  }

  @Override
  public void handleEventBusAction(MessageEvent event) {
    super.handleEventBusAction(event);
    // Training updates and watch-device changes both reload; other event types only reach the base
    // class.
    if (MessageEvent.MessageEventType.Train == event.getMsgType()) {
      refreshData();
    } else if (MessageEvent.MessageEventType.WatchDevice == event.getMsgType()) {
      refreshData();
    }
  }

  @Override
  protected void onCardClick(boolean isInEditMode) {
    if (isInEditMode) {
      return;
    }
    // Ignores the tap while the workout section is hidden, for example after showBimOnly.
    if (vgWorkOut.getVisibility() != View.VISIBLE) {
      return;
    }
    // The menu and its listener are built once; only position 0, the history entry, has an action.
    if (bottomMenu == null) {

      bottomMenu = new BottomMenuBox(activity);
      bottomMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
        @Override
        public void onResult(int position, BottomMenuBoxAdapter.BottomMenuItem t) {
          if (position == 0) {
            SportListActivity.Companion.start(activity);
          }
        }
      });
    }

    // The item list is rebuilt on every tap and holds a single history entry.
    List<BottomMenuBoxAdapter.BottomMenuItem> menuItems = new ArrayList<>();

    BottomMenuBoxAdapter.BottomMenuItem trackMenu = new BottomMenuBoxAdapter.BottomMenuItem();
    trackMenu.setTitleRes(R.string.tracesport_history_list);
    trackMenu.setGlyphRes(R.string.glyph_unicode_history);
    menuItems.add(trackMenu);

    bottomMenu.setItems(menuItems);

    bottomMenu.show();
  }

  public void refreshData() {
    post(new Runnable() {
      @Override
      public void run() {
        CESHomeDataFactory.getInstance().loadSportTrace(new CESHomeDataFactory.HomeDataCallback() {
          @Override
          public void onSportTraceData(final WorkoutData data) {
            // Building and sorting happen on a background task; only the adapter and visibility
            // changes are posted back to the UI thread.
            TaskRunner.runTask(new Runnable() {
              @Override
              public void run() {
                List<WorkoutBoxAdapter.WorkoutBoxItem> items = new ArrayList<>();
                WorkoutBoxAdapter.WorkoutBoxItemType[] values = WorkoutBoxAdapter.WorkoutBoxItemType.values();
                for (int i = 0; i < values.length; i++) {
                  WorkoutBoxAdapter.WorkoutBoxItemType value = values[i];
                  WorkoutBoxAdapter.WorkoutBoxItem item = new WorkoutBoxAdapter.WorkoutBoxItem();
                  // getLastTimes() must hold at least one value per enum constant, in declaration
                  // order; item i takes the i-th value as its id.
                  item.setId(data.getLastTimes()[i]);
                  item.setType(value);
                  items.add(item);

                }

                Collections.sort(items, new WorkoutBimItemComparator());

                // Assigned before the post, so a more menu opened afterwards already sees the new
                // list.
                workoutItems = items;
                recyclerView.post(new Runnable() {
                  @Override
                  public void run() {
                    // The first delivery creates the adapter and wires the shared listener; later
                    // deliveries only replace the items.
                    if (adapter == null) {
                      adapter = new WorkoutBoxAdapter(appContext);
                      adapter.setListener(itemClickListener);
                      recyclerView.setAdapter(adapter);
                      adapter.setItemsLimited(items, 3);
                    } else {
                      adapter.setItemsLimited(items, 3);
                    }
                    // The more button is shown only when the data reports HIIT support.
                    if (data.isHiitSupported()) {
                      vMore.setVisibility(View.VISIBLE);
                    } else {
                      vMore.setVisibility(View.GONE);
                    }
                  }
                });
              }
            });
          }
        });
      }
    });
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Orders items by descending sort key: for keys 3 and 7, compare(3, 7) returns 7.compareTo(3) >
   * 0, so 7 sorts first.
   */
  class WorkoutBimItemComparator implements Comparator<WorkoutBoxAdapter.WorkoutBoxItem> {

    @Override
    public int compare(WorkoutBoxAdapter.WorkoutBoxItem lhs, WorkoutBoxAdapter.WorkoutBoxItem rhs) {
      // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
      return rhs.getSortKey().compareTo(lhs.getSortKey());
    }
  }

}
