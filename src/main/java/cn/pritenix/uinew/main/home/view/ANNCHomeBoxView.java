/*
 * Hosts a horizontal strip of announcement boxes on the home page and reports whether the strip
 * has anything to show. The constructor gives each box a visibility listener that adds that box to
 * the strip's adapter or removes it. onViewReady decides inside a task which boxes start visible,
 * then on the UI thread it fills or refreshes the adapter and calls refreshAll. refreshAll adds
 * the unfamiliar box, unread notifications from NotificationRepository and the fitness tip as
 * their checks succeed. Every add or remove reschedules a single delayed hasItems report to
 * itemChangedCallback.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.RecapUtils;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.response.home.NotificationResponse;
import cn.pritenix.request.response.home.NotificationResponse.Notification;
import cn.pritenix.uinew.main.base.BaseBoxLayout;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.home.adapter.ANNCBoxAdapter;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;

import homeorder.HomeOrderManager;

import app.util.TaskRunner;

import app.prefs2.CustomPrefs;
import app.prefs2.FitnessPrefs;
import app.prefs2.AccountPrefs;

import app.callback3.ResultListener;

import app.bottle.ScaleDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.repository.NotificationRepository;

/**
 * As a notification listener it receives loaded notifications. As a ResultListener it receives
 * taps on notification boxes, and onResult marks the tapped one read.
 */
public class ANNCHomeBoxView extends BaseBoxLayout implements NotificationRepository.NotificationListener, ResultListener<Notification> {

  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  private ANNCBoxAdapter boxAdapter;
  private FitnessTipBoxView fitnessTipBox;
  private LogoHomeBoxView logoBox;
  private LizPlusBannerBoxView lizPlusBannerBox;
  private BimBannerBoxView bimBannerBox;
  private UnfamiliarHomeBoxView unfamiliarBox;
  private MakuakeSensoriBoxView makuakeSensoriBox;
  private LizPlusSurveyBoxView lizPlusSurveyBox;
  private RecapHomeBoxView recapBox;

  /**
   * This main-looper handler is used only to debounce the itemChangedCallback report, so clearing
   * all its callbacks affects nothing else.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private ItemChangedCallback itemChangedCallback;
  private NotificationRepository notificationRepository;


  public ANNCHomeBoxView(@NonNull Activity activity) {
    super(activity);
    lizPlusBannerBox = new LizPlusBannerBoxView(activity);
    // Each listener adds or removes its own box. Before the adapter exists the add or remove is
    // skipped, but the report is still rescheduled.
    lizPlusBannerBox.setVisibilityListener(visible -> {
      if(visible) addBox(lizPlusBannerBox);
      else removeBox(lizPlusBannerBox);
    });
    bimBannerBox = new BimBannerBoxView(activity);
    bimBannerBox.setVisibilityListener(visible -> {
      if(visible) addBox(bimBannerBox);
      else removeBox(bimBannerBox);
    });
    fitnessTipBox = new FitnessTipBoxView(activity);
    fitnessTipBox.setVisibilityListener(visible -> {
      if (visible) addBox(fitnessTipBox);
      else removeBox(fitnessTipBox);
    });
    // logoBox, fitnessTipBox and unfamiliarBox are not in the initial list built by
    // setupBoxAdapter. They enter only through their listeners, addBoxType or the refresh checks.
    logoBox = new LogoHomeBoxView(activity);
    logoBox.setVisibilityListener(visible -> {
      if(visible) addBox(logoBox);
      else removeBox(logoBox);
    });
    recapBox = new RecapHomeBoxView(dialogActivity);
    recapBox.setVisibilityListener(visible -> {
      if(visible) addBox(recapBox);
      else removeBox(recapBox);
    });
    unfamiliarBox = new UnfamiliarHomeBoxView(this.activity);
    unfamiliarBox.setVisibilityListener(visible -> {
      if(visible) addBox(unfamiliarBox);
      else removeBox(unfamiliarBox);
    });
    makuakeSensoriBox = new MakuakeSensoriBoxView(this.activity);
    makuakeSensoriBox.setVisibilityListener(visible -> {
      if (visible) addBox(makuakeSensoriBox);
      else removeBox(makuakeSensoriBox);
    });
    lizPlusSurveyBox = new LizPlusSurveyBoxView(this.activity);
    lizPlusSurveyBox.setVisibilityListener(visible -> {
      if (visible) addBox(lizPlusSurveyBox);
      else removeBox(lizPlusSurveyBox);
    });
  }

  @Override protected boolean usesEventBus() {
    return true;
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // The layout manager is set here, before setupBoxAdapter attaches the adapter later inside a
    // posted Runnable.
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    setupBoxAdapter();
  }

  private void setupBoxAdapter() {
    // The show checks run inside TaskRunner.runTask, and their results are applied in
    // recyclerView.post, so adapter and view changes run on the UI thread.
    TaskRunner.runTask(new Runnable() {
      @Override public void run() {
        boolean lizPlusBannerNeedsShow = LizPlusBannerBoxView.shouldShowBanner();
        boolean bimBannerNeedsShow = BimBannerBoxView.shouldShowBanner();
        RecapUtils recapUtils = new RecapUtils(appContext, 2021);
        boolean recapNeedsShow = recapUtils.shouldShowRecap();
        boolean makuakeNeedsShow = MakuakeSensoriBoxView.shouldShow();
        boolean showSurvey = LizPlusSurveyBoxView.shouldShowSurvey();
        recyclerView.post(new Runnable() {
          @Override public void run() {
            // The order of the adds sets the initial left-to-right order: lizPlusBannerBox,
            // bimBannerBox, recapBox, makuakeSensoriBox, lizPlusSurveyBox.
            List<BaseBoxLayout> boxLayoutList = new ArrayList<>();
            if(lizPlusBannerNeedsShow) boxLayoutList.add(lizPlusBannerBox);
            if(bimBannerNeedsShow) boxLayoutList.add(bimBannerBox);
            if (recapNeedsShow) boxLayoutList.add(recapBox);
            if (makuakeNeedsShow) boxLayoutList.add(makuakeSensoriBox);
            if (showSurvey) boxLayoutList.add(lizPlusSurveyBox);
            // The first pass creates and attaches the adapter and registers the observer once. A
            // later pass only replaces the adapter's layouts.
            if (boxAdapter == null) {
              boxAdapter = new ANNCBoxAdapter(appContext, boxLayoutList);
              boxAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                // Any changed range scrolls the strip so that its first changed item sits at the
                // left edge. For example, a change starting at position 2 scrolls to item 2 with
                // offset 0.
                @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                  super.onItemRangeChanged(positionStart, itemCount);
                  LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                  layoutManager.scrollToPositionWithOffset(positionStart, 0);
                }
              });
              recyclerView.setAdapter(boxAdapter);
            } else boxAdapter.setLayouts(boxLayoutList);
            // The report is scheduled first, and refreshAll may then add more boxes, each of which
            // pushes the report back again.
            scheduleItemChangedCallback();
            refreshAll();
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
    // The strip's place among home sections comes from the saved order for the Notification
    // section, which is the order that ReorderHomepageActivity writes.
    return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Notification.getName());
  }

  @Override public int getViewType() {
    return HomeBoxAdapter.notificationType;
  }

  @Override
  public void handleEventBusAction(MessageEvent event) {
    super.handleEventBusAction(event);
    // Only a PushData event whose message equals scale_push, ignoring case, rechecks the
    // unfamiliar box.
    if(MessageEvent.MessageEventType.PushData == event.getMsgType()) {
      if("scale_push".equalsIgnoreCase(event.getMsg())) {
        refreshUnfamiliarBox();
      }
    }
  }

  private NotificationRepository getNotificationDataRepository() {
    // The repository is created on first use, with this view as its listener, so later loads and
    // markNotificationRead share one repository.
    if(notificationRepository == null) {
      notificationRepository = new NotificationRepository();
      notificationRepository.setListener(this);
    }
    return notificationRepository;
  }

  private void fetchNotifications() {
    getNotificationDataRepository().loadNotifications();
  }

  @Override public void onNotifications(NotificationResponse response, boolean cached) {
    // A null response adds nothing, and onEmpty also does nothing, so boxes that are already shown
    // stay.
    if(response != null) {
      addNotificationBoxes(createNotificationBoxes(response.getData_list()));
    }
  }

  @Override public void onEmpty() {
  }

  private List<NotificationHomeBoxView> createNotificationBoxes(List<Notification> notifications) {
    // Returns null, not an empty list, when there are no notifications.
    if(notifications == null || notifications.isEmpty()) return null;
    List<NotificationHomeBoxView> notificationBoxes = new ArrayList<>();
    for(Notification notification : notifications) {
      // Notifications already marked read in CustomPrefs are skipped. For example, 3 notifications
      // with 1 read give 2 boxes.
      if(CustomPrefs.isAnnouncementRead(notification.getId())) continue;
      NotificationHomeBoxView notificationHomeBoxView = new NotificationHomeBoxView(activity, notification);
      // A tap on this box reaches onResult in this class.
      notificationHomeBoxView.setOnItemClickListener(this);
      notificationHomeBoxView.setVisibilityListener(visible -> {
        if(visible) addBox(notificationHomeBoxView);
        else removeBox(notificationHomeBoxView);
      });
      notificationBoxes.add(notificationHomeBoxView);
    }
    return notificationBoxes;
  }

  public void setItemChangedCallback(ItemChangedCallback itemChangedCallback) {
    this.itemChangedCallback = itemChangedCallback;
  }

  private void addBox(BaseBoxLayout baseBoxLayout) {
    // Before the adapter exists, the box is not added, but the report is still rescheduled.
    if(boxAdapter != null) boxAdapter.addLayout(baseBoxLayout);
    scheduleItemChangedCallback();
  }

  private void removeBox(BaseBoxLayout baseBoxLayout) {
    if(boxAdapter != null) boxAdapter.removeLayout(baseBoxLayout);
    scheduleItemChangedCallback();
  }

  private void addNotificationBoxes(List<NotificationHomeBoxView> boxes) {
    if(boxAdapter != null) boxAdapter.addLayouts(boxes);
    scheduleItemChangedCallback();
  }

  private void showFitnessTipIfNeeded() {
    // Runs only for the account's own user, only after the adapter exists, and only while the
    // fitness_tip announcement is unread. Otherwise nothing is fetched.
    if(AppUserHelper.isAccountSelf() && boxAdapter != null && !CustomPrefs.isAnnouncementRead("fitness_tip")) {
      HealthConnectHelper healthConnectHelper = HealthConnectHelper.getInstance();
      if(healthConnectHelper.isRationaleAvailable()) {
        healthConnectHelper.fetchGrantedPermissions(new HealthConnectHelper.PermissionsCallback() {
          @Override public void onPermissionsResult(Set<String> grantedPermissions) {
            String accountConfigKey = AccountPrefs.getAccountId();
            String bleDeviceId = DeviceUtils.getCurrentDeviceId();
            String bottleDeviceId = DeviceUtils.getCurrentBottleId();
            String watchDeviceId = DeviceUtils.getCurrentWatchDeviceId();
            // The tip is shown when a bound device is not activated for Health Connect or lacks its permissions
            boolean showFitnessTip = false;
            // bleDeviceId and bottleDeviceId are checked for activation by their own ids, while
            // the watchDeviceId check uses the account id as the activation key.
            if(!TextUtils.isEmpty(bleDeviceId) && (!FitnessPrefs.isCurrentUserHealthConnectActivated(bleDeviceId) || !healthConnectHelper.hasPermissions(96, grantedPermissions))) {
              showFitnessTip = true;
            }
            if(!TextUtils.isEmpty(bottleDeviceId) && (!FitnessPrefs.isCurrentUserHealthConnectActivated(bottleDeviceId) || !healthConnectHelper.hasPermissions(97, grantedPermissions))) {
              showFitnessTip = true;
            }
            if(!TextUtils.isEmpty(watchDeviceId) && (!FitnessPrefs.isCurrentUserHealthConnectActivated(accountConfigKey) || !healthConnectHelper.hasPermissions(99, grantedPermissions))) {
              showFitnessTip = true;
            }
            // Copied into an effectively final local so that the posted Runnable can read it.
            boolean finalShowFitnessTip = showFitnessTip;
            recyclerView.post(new Runnable() {
              @Override public void run() {
                // This check only ever adds the tip. Removing it is left to its visibility
                // listener or to removeBoxType(1).
                if(finalShowFitnessTip) addBox(fitnessTipBox);
              }
            });
          }
        });
      }
    }
  }

  private void scheduleItemChangedCallback() {
    // Cancels any pending report, so a burst of adds and removes within 300 ms gives one
    // onItemChanged call carrying the final hasItems value.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        if(itemChangedCallback != null) itemChangedCallback.onItemChanged(hasItems());
      }
    }, 300);
  }

  private void refreshUnfamiliarBox() {
    if(AppUserHelper.isAccountSelf() && boxAdapter != null) {
      // If the box is already in the strip, its data is refreshed in place. Otherwise a scale
      // listener decides whether to add it.
      if(unfamiliarBox != null && boxAdapter.containsLayout(unfamiliarBox)) {
        unfamiliarBox.refreshData();
      } else {
        ScaleDataProvider.UnassignedResultCallback unassignedResultCallback = new ScaleDataProvider.UnassignedResultCallback() {
          @Override public void onResult(boolean hasUnassigned) {
            // Adding is posted to recyclerView so that the adapter changes on the UI thread,
            // whichever thread delivers the result.
            recyclerView.post(new Runnable() {
              @Override public void run() {
                if(hasUnassigned) {
                  addBox(unfamiliarBox);
                  unfamiliarBox.refreshData();
                }
              }
            });
          }
        };
        CESHomeDataFactory.getInstance().addScaleListener(unassignedResultCallback);
      }
    }
  }

  public boolean hasItems() {
    // Returns false until the adapter exists, so an early report says there is nothing to show.
    return boxAdapter != null && boxAdapter.getItemCount() > 0;
  }

  public void addBoxType(int boxType) {
    BaseBoxLayout boxLayout = getBoxForType(boxType);
    addBox(boxLayout);
  }

  public void removeBoxType(int boxType) {
    BaseBoxLayout boxLayout = getBoxForType(boxType);
    removeBox(boxLayout);
  }

  /**
   * Maps each box type to its box: 0 recapBox, 1 fitnessTipBox, 8 lizPlusBannerBox, 9
   * bimBannerBox, 20 logoBox, 30 lizPlusSurveyBox, 40 unfamiliarBox. Any other value, for example
   * 5, gives null.
   */
  private BaseBoxLayout getBoxForType(int boxType) {
    switch (boxType) {
      case 0:
        return recapBox;
      case 1:
        return fitnessTipBox;
      case 8:
        return lizPlusBannerBox;
      case 9:
        return bimBannerBox;
      case 20:
        return logoBox;
      case 30:
        return lizPlusSurveyBox;
      case 40:
        return unfamiliarBox;
    }
    return null;
  }

  @Override public void onResult(int position, Notification result) {
    // Marks the tapped notification read by its notification id. The position argument is not
    // used.
    getNotificationDataRepository().markNotificationRead(result.getNotification_id());
  }

  public void refreshAll() {
    // The unfamiliar-box check runs first, then the notification fetch, then the fitness tip. Each
    // of them adds its box when its own result arrives.
    refreshUnfamiliarBox();
    fetchNotifications();
    showFitnessTipIfNeeded();
  }

  /**
   * Receives true when the strip holds at least one box, reported 300 ms after the latest change.
   */
  public interface ItemChangedCallback {
    void onItemChanged(boolean hasItems);
  }
}
