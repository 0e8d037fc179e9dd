/*
 * Workout-only home card. It refreshes the same way as the combined card: a factory callback, then
 * a background build and descending sort of one item per workout type, then a UI-thread post that
 * fills a three-column grid and shows the more button only when HIIT is supported. Its order and
 * view type are constants rather than values looked up. Tapping the card opens a bottom menu whose
 * single entry opens the sport history list, with no visibility check.
 */
package cn.pritenix.uinew.main.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.common.widget.WorkoutMoreBox;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.home.sporthiit.tracesport.history.SportListActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.adapter.WorkoutBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;

import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.callback3.ResultListener;

import model.WorkoutData;

public class WorkoutHomeBoxView extends BaseHomeBoxLayout {


  /**
   * Larger sort keys sort first: for keys 3 and 7 the result is 7.compareTo(3) > 0, so 7 precedes
   * 3.
   */
  class WorkoutItemComparator implements Comparator<WorkoutBoxAdapter.WorkoutBoxItem> {

    @Override
    public int compare(WorkoutBoxAdapter.WorkoutBoxItem lhs, WorkoutBoxAdapter.WorkoutBoxItem rhs) {
      // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
      return rhs.getSortKey().compareTo(lhs.getSortKey());
    }
  }

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.vg_more)
  View vMore;
  /**
   * Created on the first data delivery, then reused.
   */
  private WorkoutBoxAdapter adapter;

  /**
   * Latest sorted list; null until the first refresh completes.
   */
  private List<WorkoutBoxAdapter.WorkoutBoxItem> workoutItems;
  private WorkoutMoreBox moreMenu;
  private BottomMenuBox bottomMenu;

  private ResultListener<WorkoutBoxAdapter.WorkoutBoxItem> itemClickListener;


  @Override
  protected boolean usesEventBus() {
    return true;
  }


  @OnClick(R.id.vg_more)
  public void onViewClicked() {
    // Created once, but refreshed with the current list on each open.
    if (moreMenu == null) {
      moreMenu = new WorkoutMoreBox(activity, itemClickListener);
    }
    moreMenu.updateWorkouts(workoutItems);
    moreMenu.show();
  }

  @Override
  public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated2(savedInstanceState);
    refreshData();
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    // Three columns, set before refreshData attaches an adapter.
    GridLayoutManager layoutManager = new GridLayoutManager(appContext, 3);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.layout_home_box_work_out;
  }

  @Override
  public int getSpanSize() {
    return 2;
  }

  @Override
  public int getViewOrder() {
    // A constant, unlike the cards that ask HomeOrderManager for their position.
    return 50;
  }

  @Override
  public int getViewType() {
    return 50;
  }

  @Override
  public void handleEventBusAction(MessageEvent event) {
    super.handleEventBusAction(event);
    // Training updates and watch-device changes both reload.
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
    // The menu and listener are built once; only position 0 has an action.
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
            // Items are built and sorted off the UI thread; the grid update is posted back to the
            // UI thread.
            TaskRunner.runTask(new Runnable() {
              @Override
              public void run() {
                List<WorkoutBoxAdapter.WorkoutBoxItem> items = new ArrayList<>();
                WorkoutBoxAdapter.WorkoutBoxItemType[] values = WorkoutBoxAdapter.WorkoutBoxItemType.values();
                for (int i = 0; i < values.length; i++) {
                  WorkoutBoxAdapter.WorkoutBoxItemType value = values[i];
                  WorkoutBoxAdapter.WorkoutBoxItem item = new WorkoutBoxAdapter.WorkoutBoxItem();
                  // getLastTimes() must have at least one value per enum constant, indexed in
                  // declaration order.
                  item.setId(data.getLastTimes()[i]);
                  item.setType(value);
                  items.add(item);

                }

                Collections.sort(items, new WorkoutItemComparator());

                // Assigned before the post so the more menu sees the new list.
                workoutItems = items;
                recyclerView.post(new Runnable() {
                  @Override
                  public void run() {
                    // The first delivery creates and attaches the adapter; later ones only replace
                    // items.
                    if (adapter == null) {
                      adapter = new WorkoutBoxAdapter(appContext);
                      adapter.setListener(itemClickListener);
                      recyclerView.setAdapter(adapter);
                      adapter.setItemsLimited(items, 3);
                    } else {
                      adapter.setItemsLimited(items, 3);
                    }
                    // The more button shows only when HIIT is supported.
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
   * Callable only by subclasses or same-package code; it passes null as the activity to the base
   * constructor.
   */
  protected WorkoutHomeBoxView() {
    super(null);
  }
}
