/*
 * A home box variant that shows its pages in a horizontal paging RecyclerView once its view is
 * ready. loadPagerBoxes checks three conditions inside a task, then posts back to build a page id
 * list in the fixed order 20, 0, 40. The first pass creates and attaches an ANNCBoxPagerAdapter,
 * and later passes only replace its page ids. The box spans two columns and reports 0 for both its
 * view order and its view type.
 */
package cn.pritenix.uinew.main.home.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.RecapUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.viewpager.ViewPagerLayoutManager;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.home.adapter.ANNCBoxPagerAdapter;

import app.util.TaskRunner;

import app.prefs2.CustomPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ANNCHomeBoxView_pager extends BaseBoxLayout {
  ViewPager viewPager;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  private ANNCBoxPagerAdapter pagerAdapter;
  private HashMap<Integer, BaseBoxLayout> layouts;

  protected ANNCHomeBoxView_pager() {
    super(null);
  }

  @Override protected boolean usesEventBus() {
    return true;
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(appContext, LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    // With nested scrolling off, swipes inside the box are not passed to a scrolling parent.
    recyclerView.setNestedScrollingEnabled(false);
    loadPagerBoxes();
  }

  private void loadPagerBoxes() {
    TaskRunner.runTask(new Runnable() {
      @Override public void run() {
        // The logo page is shown while the new_logo announcement is unread.
        boolean showLogo = !CustomPrefs.isAnnouncementRead("new_logo");
        RecapUtils recapUtils = new RecapUtils(appContext, 2021);
        boolean showRecap = recapUtils.shouldShowRecap();
        boolean showSensori = DeviceUtils.hasSensoriScale();
        viewPager.post(new Runnable() {
          @Override public void run() {
            List<Integer> ids = new ArrayList<>();
            // Ids are added in a fixed order, so the logo page comes first whenever it is shown.
            if(showLogo) ids.add(20);
            if(showRecap) ids.add(0);
            if (showSensori) ids.add(40);
            if(pagerAdapter == null) {
              pagerAdapter = new ANNCBoxPagerAdapter(layouts);
              viewPager.setAdapter(pagerAdapter);
              // On the first pass the ids are set after the adapter is attached, and later passes
              // only swap the id list.
              pagerAdapter.setPageIds(ids);
            } else pagerAdapter.setPageIds(ids);
          }
        });
      }
    });
  }

  @Override protected int getLayoutResId() {
    return R.layout.layout_home_box_annc;
  }

  @Override public int getSpanSize() {
    return 2;
  }

  @Override public int getViewOrder() {
    return 0;
  }

  @Override public int getViewType() {
    return 0;
  }

  @Override
  public void handleEventBusAction(MessageEvent event) {
    super.handleEventBusAction(event);
  }
}
