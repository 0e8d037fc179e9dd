/*
 * Home-screen card that shows the current UV value and a suggestion, reloading them from the home
 * data factory once the activity is created and again on each UV or watch-device event. A
 * TakePhoto event that carries an int array resizes the card instead. Tapping the card opens the
 * UV detail screen unless the grid is in edit mode. Tapping the measure area checks the connected
 * device first, then either shows a toast or opens the measurement tip screen.
 */
package cn.pritenix.uinew.main.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.uices.main.home.uv.UvDetailActivity;
import cn.pritenix.uices.main.home.uv.UvTestTipActivity;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout;
import cn.pritenix.uinew.main.home.adapter.HomeBoxAdapter;
import cn.pritenix.uinew.main.home.data.CESHomeDataFactory;
import cn.pritenix.uinew.main.home.selection.recorder.HomeSelectionType;

import device.core.DeviceManager;
import homeorder.HomeOrderManager;

import model.UvData;

public class UvHomeBoxView extends BaseHomeBoxLayout {

  @BindView(R.id.tv_uv_value)
  FontsTextView tvUvValue;
  @BindView(R.id.tv_uv_tip)
  FontsTextView tvUvTip;

  public UvHomeBoxView(@NonNull Activity activity) {
    super(activity);
  }

  @Override
  protected boolean usesEventBus() {
    return true;
  }


  @Override
  public void onActivityCreated2(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated2(savedInstanceState);
    // Loads once at creation so the card has content before any event arrives.
    refreshData();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.layout_home_box_uv;
  }

  @Override
  public int getSpanSize() {
    return 2;
  }

  @Override
  public int getViewOrder() {
    // The position is looked up under the UV selection name rather than fixed, so it follows
    // whatever the order manager holds for that key.
    return HomeOrderManager.getInstance().getOrder(HomeSelectionType.Uv.getName());
  }

  @Override
  public int getViewType() {
    return HomeBoxAdapter.uvType;
  }

  @Override
  public void handleEventBusAction(MessageEvent event) {
    super.handleEventBusAction(event);
    // UV updates and watch-device changes both trigger a full reload; any other type except
    // TakePhoto is ignored here after the base class has seen it.
    if (MessageEvent.MessageEventType.Uv == event.getMsgType()) {
      refreshData();
    } else if (MessageEvent.MessageEventType.WatchDevice == event.getMsgType()) {
      refreshData();
    } else if (MessageEvent.MessageEventType.TakePhoto == event.getMsgType()) {
      Object data = event.getData();
      // Only an int[] payload is used, and its first two entries become the card size, so the
      // sender must supply at least two values: {300, 200} gives setCardSize(300, 200).
      if (data != null && data instanceof int[]) {
        int[] arrays = (int[]) data;
        setCardSize(arrays[0], arrays[1]);
      }
    }
  }

  @Override
  protected void onCardClick(boolean isInEditMode) {
    // In edit mode a tap does nothing here.
    if (isInEditMode) {
      return;
    }
    UvDetailActivity.startActivity(activity);
  }


  public void refreshData() {
    // Posting runs the load on the UI thread after pending view work, so the callback can set text
    // on the bound views.
    post(new Runnable() {
      @Override
      public void run() {
        CESHomeDataFactory.getInstance().loadUvData(new CESHomeDataFactory.HomeDataCallback() {
          @Override
          public void onUvData(UvData data) {
            tvUvValue.setText(data.getUvValue());
            tvUvTip.setText(data.getSuggestion());
            // An empty reading still writes the value text, but the suggestion is blanked so no
            // tip is shown without data.
            if (data.isEmpty()) {
              tvUvTip.setText("");
            }
          }
        });
      }
    });
  }


  @OnClick(R.id.vg_measure)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.vg_measure) {
      onMeasureRequested();
    }
  }

  private void onMeasureRequested() {
    // Checks run in order: without a connection only the connect-first toast appears; then three
    // watch models get the not-supported toast; any other connected device opens the tip screen.
    if (!DeviceManager.getInstance().isDeviceConnected()) {
      ToastUtils.showToastRes(appContext, R.string.op_device_connect_device_first);
      return;
    }
    DeviceTypeName currentDeviceTypeName = DeviceUtils.getCurrentDeviceTypeName();
    if (currentDeviceTypeName == DeviceTypeName.WATCH_C06) {
      ToastUtils.showToastRes(appContext, R.string.uv_detail_device_not_support);
      return;
    }
    if (currentDeviceTypeName == DeviceTypeName.WATCH_LIFE2) {
      ToastUtils.showToastRes(appContext, R.string.uv_detail_device_not_support);
      return;
    }
    if (currentDeviceTypeName == DeviceTypeName.WATCH_MATE2) {
      ToastUtils.showToastRes(appContext, R.string.uv_detail_device_not_support);
      return;
    }
    UvTestTipActivity.startActivity(activity);
  }
}
